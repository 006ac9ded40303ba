/*
 * Shows messages through one reused Toast, so a new message replaces the text on screen instead of
 * stacking. Each show reposts a task that cancels the toast five seconds later, and cancel removes
 * that task and hides the toast at once.
 */
package sjz.zhht.ipark.android.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import sjz.zhht.ipark.android.IparkApplication;

public class ToastUtils {

    private static Toast toast;
    /**
     * Bound to the Looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    public static void show(Context ctx, String msg) {
        show(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context ctx, String msg, int duration) {

        handler.removeCallbacks(hideTask);
        if(toast != null) {
            // Once created, the toast keeps the duration from its first call; later duration
            // arguments are not applied.
            toast.setText(msg);
        } else {
            toast = Toast.makeText(ctx, msg, duration);
        }
        handler.postDelayed(hideTask, 5000);
        toast.show();
    }

    public static void cancel() {
        handler.removeCallbacks(hideTask);
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void show(String msg) {
        show(IparkApplication.getInstance(), msg);
    }
}
