package sjz.zhht.ipark.android.ui.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import retrofit2.Response;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.UpdateResp;
import sjz.zhht.ipark.android.entity.response.entity.UpdateEntity;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

/**
 * Asks the server for the latest version and tells the update service's handler: 4000 checking
 * (asked by the user), 5000 already the latest (asked by the user), 7000 a newer version (obj:
 * whether the user asked), 8000 no answer. A version the user put off is not offered again
 * unless asked or required.
 */
public class UpdateChecker extends AsyncTask<Boolean, Void, Void> {

    private final Context context;
    private final Handler handler;
    private final boolean manual;

    private UpdateChecker(Context context, Handler handler, boolean manual) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.manual = manual;
    }

    public static UpdateChecker check(Context context, Handler handler, boolean manual) {
        return new UpdateChecker(context, handler, manual);
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        if (manual) {
            handler.sendEmptyMessage(4000);
        }
        Response<RespData<UpdateResp>> response;
        try {
            response = IparkApplication.getInstance().getAppComponent().checkUpdate().execute();
        } catch (IOException e) {
            handler.sendEmptyMessage(8000);
            return null;
        }
        RespData<UpdateResp> body = response.body();
        if (body == null || body.code != 0 || body.data == null || body.data.versionVO == null) {
            handler.sendEmptyMessage(8000);
            return null;
        }
        UpdateEntity version = body.data.versionVO;
        AppVersionHelper.saveVersion(context, version);
        if (version.versionNum > AppUtils.getVersionCode(context)) {
            SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(context);
            boolean putOff = prefs.getBoolean("noPromp", false) && prefs.getInt("version", 0) == version.versionNum;
            if (manual || !putOff || version.isMustUpdate == 1) {
                handler.sendMessage(Message.obtain(handler, 7000, manual));
            }
        } else if (manual) {
            handler.sendEmptyMessage(5000);
        }
        return null;
    }
}
