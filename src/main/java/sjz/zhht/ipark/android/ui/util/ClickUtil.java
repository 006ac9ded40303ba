package sjz.zhht.ipark.android.ui.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Clicks made by the code and counted clicks.
 */
public class ClickUtil {

    /** Sends a touch down and up at the given point to the view, as a tap there would. */
    public static void simulateClick(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Counts a click on the screen with the analytics agent, under the screen's name. */
    public static void trackClick(Activity activity) {
        MobclickAgent.onEvent(activity, activity.getClass().getSimpleName());
    }
}
