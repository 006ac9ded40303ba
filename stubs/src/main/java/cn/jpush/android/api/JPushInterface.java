/* Stand-in for the JPush SDK's JPushInterface: it keeps the push-stopped state and the alias in the
   app's preferences, and answers setAlias with a broadcast that the app's JPushMessageReceiver
   (declared for ACTION_RECEIVE_MESSAGE) turns into onAliasOperatorResult (error 6012 while push is
   stopped, as the SDK answers). init puts the app online with the push service stand-in
   (cn.jpush.api.JPushClient), whose messages it broadcasts as ACTION_MESSAGE_RECEIVED. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.api.JPushClient;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Action of the broadcast that carries alias operation results to a JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String OPERATION_ALIAS = "alias";
    /** The SDK's error code for an alias set while push is stopped. */
    private static final int ERROR_PUSH_STOPPED = 6012;

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        // Registers the device under the package name with JPushClient in this process, whereas
        // the SDK's init connects to the JPush servers using the app key from the manifest.
        JPushClient.register(app.getPackageName(), new JPushClient.Device() {
            @Override
            public String alias() {
                return isPushStopped(app) ? null : prefs(app).getString(KEY_ALIAS, null);
            }

            @Override
            public void deliver(String message, String extras) {
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.addCategory(app.getPackageName());
                intent.setPackage(app.getPackageName());
                intent.putExtra(EXTRA_MESSAGE, message);
                intent.putExtra(EXTRA_EXTRA, extras);
                app.sendBroadcast(intent);
            }
        });
        log("init, push " + (isPushStopped(context) ? "stopped" : "running"));
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
        log("push stopped");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
        log("push resumed");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // Stores the alias only in local preferences and answers at once by broadcast, whereas the
        // SDK sends the alias to the JPush servers and answers after they reply.
        int errorCode = isPushStopped(context) ? ERROR_PUSH_STOPPED : 0;
        if (errorCode == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).commit();
            log("alias set to " + alias);
        }
        Intent result = new Intent(ACTION_RECEIVE_MESSAGE);
        result.setPackage(context.getPackageName());
        result.putExtra(EXTRA_OPERATION, OPERATION_ALIAS);
        result.putExtra(EXTRA_ALIAS, alias);
        result.putExtra(EXTRA_SEQUENCE, sequence);
        result.putExtra(EXTRA_ERROR_CODE, errorCode);
        context.sendBroadcast(result);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
