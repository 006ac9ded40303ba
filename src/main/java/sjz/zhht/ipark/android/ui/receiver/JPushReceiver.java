/*
 * Handles JPush SDK broadcasts whose extras carry a JSON payload. When the payload is non-empty
 * and parses, four events are posted to the default EventBus in a fixed order: a PushEvent holding
 * the numeric action_type, then a RefreshEvent, a StateEvent and a MessageEvent, none of which
 * carry data. After that, the method logs a line chosen by the intent action. A broadcast with no
 * payload returns early and gets only the raw-payload log line.
 */
package sjz.zhht.ipark.android.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import sjz.zhht.ipark.android.entity.request.BaseRequest;
import sjz.zhht.ipark.android.event.MessageEvent;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.event.RefreshEvent;
import sjz.zhht.ipark.android.event.StateEvent;
import sjz.zhht.ipark.android.util.AppLog;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * The body is empty, so an event delivered here has no effect.
     */
    @Subscribe
    public void onEvent(BaseRequest request) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only posts: not registered on the event bus, where each broadcast would register it again.
        Bundle bundle = intent.getExtras();

        // EXTRA_EXTRA is the custom JSON that travels with a push. A null or empty value leads to
        // the early return below.
        String jsonMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);


        AppLog.error("接收到推送的内容: " + jsonMessage);
        String action = intent.getAction();

        try {


            // This return leaves onReceive entirely, so the action-specific logging at the end is
            // skipped as well.
            if (TextUtils.isEmpty(jsonMessage)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonMessage);

            // The value is read as a string and then parsed, so "2" gives type 2. A JSONException
            // from malformed JSON or a missing key is caught below, and execution continues to the
            // logging.
            int action_type = Integer.parseInt(jsonObject.getString("action_type"));
            PushEvent pushEvent = new PushEvent();
            pushEvent.visible = true;
            pushEvent.type = action_type;
            EventBus.getDefault().post(pushEvent);
            EventBus.getDefault().post(new RefreshEvent());
            EventBus.getDefault().post(new StateEvent());
            EventBus.getDefault().post(new MessageEvent());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These branches only choose a log message; none of them changes what was posted above.
        String log = "";
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            log = "[PushReceiver] 接收Registration Id : " + regId;

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            log = "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            log = "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId;

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            log = "[PushReceiver] 用户点击打开了通知";


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
            log = "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA);

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
            // A missing flag is reported as false.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            log = "[PushReceiver]" + intent.getAction() + " connected state change to " + connected;
        } else {
            log = "[PushReceiver] Unhandled intent - " + intent.getAction();
        }
        AppLog.info(log);
    }
}
