/*
 * An activity that receives WeChat callbacks. onCreate and onNewIntent pass the launching intent
 * to the WeChat API, which calls back onReq for requests from WeChat and onResp for results of
 * earlier calls. A handled request either closes the activity at once or is read first and then
 * closed. Denied or cancelled results show a toast and close, and a successful result sends the
 * broadcast action.share.success before closing.
 */
package sjz.zhht.ipark.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.AppLog;
import sjz.zhht.ipark.android.util.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    private void closeActivity()
    {
        finish();
    }

    /**
     * Expects the message's media object to be a WXAppExtendObject; any other type makes the cast
     * throw ClassCastException. The method ends by finishing the activity.
     */
    private void showMessage(final ShowMessageFromWX.Req req)
    {
        WXMediaMessage wxMsg = req.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

       // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // Handing over the intent makes the API call onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, since this activity may be
        // reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
        // Only two request types are handled. Any other type is ignored and the activity stays
        // open.
        switch (req.getType())
        {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
            {
                closeActivity();
                break;
            }
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
            {
                showMessage((ShowMessageFromWX.Req) req);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onResp(BaseResp resp)
    {
        AppLog.info(TAG + " onFinish, errCode = " + resp.errCode);
        switch (resp.errCode)
        {
            // Denied and cancelled results are treated alike: the same toast, then finish.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.show(this, getString(R.string.cancle_share));
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show(this, getString(R.string.cancle_share));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The broadcast carries only the action and no extras, so receivers get nothing
                // but the action string.
                Intent intent0 = new Intent();
                intent0.setAction("action.share.success");
                WXEntryActivity.this.sendBroadcast(intent0);
                finish();
        }
    }
}
