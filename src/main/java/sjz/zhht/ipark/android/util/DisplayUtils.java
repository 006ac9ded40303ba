/*
 * Reads the screen's pixel height from the display metrics and turns the default display's
 * rotation constant into degrees (0, 90, 180 or 270).
 */
package sjz.zhht.ipark.android.util;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Screen size and rotation.
 */
public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's rotation in degrees, to add to a sensor heading. */
    public static int getScreenRotationAngle(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (manager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0, and any value the switch does not list, counts as no rotation.
            default:
                return 0;
        }
    }
}
