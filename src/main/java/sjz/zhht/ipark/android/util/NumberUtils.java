package sjz.zhht.ipark.android.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money and scale factors, rounding half up.
 */
public class NumberUtils {

    public static double divide(double value, double divisor, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Amounts kept in fen shown in yuan, e.g. scale(150, 100.0, 2) gives 1.5. */
    public static double scale(double value, double divisor, int scale) {
        return divide(value, divisor, scale);
    }

    /** The screen's scale against a reference density, e.g. 320 dpi against 480 gives 0.67. */
    public static double calcDensity(int densityDpi, double referenceDpi, int scale) {
        return divide(densityDpi, referenceDpi, scale);
    }

    public static double subtract(double value, double subtrahend) {
        return BigDecimal.valueOf(value).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
    }

    public static int compare(double value, double other) {
        return BigDecimal.valueOf(value).compareTo(BigDecimal.valueOf(other));
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The amount with exactly scale decimals, e.g. formatAmount(3.5, 2) gives "3.50". */
    public static String formatAmount(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
