package sjz.zhht.ipark.android.ui.util;

import java.util.regex.Pattern;

/**
 * Checks a plate: a province character, a letter, then five letters or digits (six for a
 * new-energy plate).
 */
public class PlateNumberUtil {

    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}$");
    private static final Pattern NEW_ENERGY_PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{6}$");

    public static boolean isValid(String plateNumber, boolean newEnergy) {
        if (plateNumber == null) {
            return false;
        }
        String plate = plateNumber.toUpperCase();
        return (newEnergy ? NEW_ENERGY_PLATE : PLATE).matcher(plate).matches();
    }
}
