/*
 * Converts dp to whole pixels: 10 dp at density 1.5 gives 15.5, truncated to 15.
 */
package sjz.zhht.ipark.android.util;

import android.content.Context;

/**
 * Converts between dp and pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
