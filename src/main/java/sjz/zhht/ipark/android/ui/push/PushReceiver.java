/*
 * Turns push SDK broadcasts into app events and log lines. When the intent carries a non-empty
 * extra payload, it posts a payload-free PushEvent on the default EventBus. It then logs the
 * broadcast according to its action. The receiver registers itself on the bus at the start of each
 * onReceive and unregisters at the end, so it is subscribed only while one broadcast is being
 * handled.
 */
package sjz.zhht.ipark.android.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import sjz.zhht.ipark.android.model.ParkItem;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.util.AppLog;

public class PushReceiver  extends BroadcastReceiver{
    // EventBus 按方法名查找的订阅方法
    public void onEvent(ParkItem item) {}

    @Override
    public void onReceive(final Context context, Intent intent) {
    	
    	// Registration requires at least one public onEvent method in this class, which is why the
    	// empty ParkItem handler exists; without it greenrobot EventBus 2 throws here.
    	EventBus.getDefault().register(this);
        Bundle bundle = intent.getExtras();

        String extras = bundle.getString("cn.jpush.android.EXTRA");

        // The event is posted before the action is examined, so any action whose extra string is
        // non-empty triggers it; subscribers receive no data from the intent.
        if(extras!=null&&!extras.equals("")){
        	EventBus.getDefault().post(new PushEvent());
        }

        // Parses the extra as JSON and reads action_type; a parse failure or missing key is caught
        // and printed, so the action dispatch below still runs.
        try {
			JSONObject param = new JSONObject(extras);
			String type = param.getString("action_type");
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Each branch only logs; none of them changes state or starts a component.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            AppLog.info("[PushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            AppLog.info("[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            AppLog.info("[PushReceiver] 接收到推送下来的通知");
            
            // Bundle.getInt returns 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            
            AppLog.info("[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            AppLog.info("[PushReceiver] 用户点击打开了通知");
            
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            AppLog.info("[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing connection-change extra is read as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            AppLog.info("[PushReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            AppLog.info("[PushReceiver] Unhandled intent - " + intent.getAction());
        }
        EventBus.getDefault().unregister(this);
    }
}
