/*
 * Watches the results of JPush alias operations. When a result reports a nonzero error code, it
 * schedules the same alias to be set again 60 * 1000 ms (one minute) later, using sequence 1. Each
 * further failed result schedules another retry. Tag-operation callbacks only pass through to the
 * superclass.
 */
package sjz.zhht.ipark.android.ui.receiver;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import sjz.zhht.ipark.android.util.AppLog;

public class JpushRegReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(final Context context, final JPushMessage message) {
        AppLog.error(message.toString());
        if (message.getErrorCode() != 0) {
            // new Handler() binds to the looper of the thread running this callback, and the retry
            // runs on that looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.setAlias(context, 1, message.getAlias());
                }
            }, 60 * 1000);
        }
        super.onAliasOperatorResult(context, message);
    }


    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
