/*
 * A broadcast receiver that, on any broadcast it receives, creates a WeChat API instance and
 * registers the app id string with it.
 */
package sjz.zhht.ipark.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
    }
}
