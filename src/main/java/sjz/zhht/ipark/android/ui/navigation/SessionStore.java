/*
 * Static helpers that read and write the login token, phone, balance, location and user info in
 * preferences through SharedPrefsHelper. Login state is judged from the token alone.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.content.Context;
import android.text.TextUtils;

import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.model.PlateInfo;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class SessionStore {
    public static String getToken(Context context) {
        // Returns an empty string when no token is stored, which isLoggedIn treats as logged out.
        return SharedPrefsHelper.getInstance(context).getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        SharedPrefsHelper.getInstance(context).putString("token", token);
    }

    public static String getPhone(Context context) {
        return SharedPrefsHelper.getInstance(context).getString("phone", "");
    }

    public static void savePhone(Context context, String phone) {
        SharedPrefsHelper.getInstance(context).putString("phone", phone);
    }

    /**
     * The balance is only written here; UserInfoLoader stores the formatted value.
     */
    public static void saveBalance(Context context, String balance) {
        SharedPrefsHelper.getInstance(context).putString("balance", balance);
    }

    public static LocationInfo getLocation(Context context) {
        return SharedPrefsHelper.getInstance(context).getObject("location", LocationInfo.class);
    }

    public static void saveLocation(Context context, LocationInfo location) {
        SharedPrefsHelper.getInstance(context).putObject("location", location);
    }

    public static PlateInfo getUserInfo(Context context) {
        return SharedPrefsHelper.getInstance(context).getObject("userInfo", PlateInfo.class);
    }

    public static void saveUserInfo(Context context, PlateInfo userInfo) {
        SharedPrefsHelper.getInstance(context).putObject("userInfo", userInfo);
    }

    /**
     * A token made only of whitespace still counts as logged in, since only null or zero length is
     * checked.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * Removes only the token, user info and location; the phone and balance entries stay stored.
     */
    public static void clearSession(Context context) {
        SharedPrefsHelper.getInstance(context).remove2("token");
        SharedPrefsHelper.getInstance(context).remove2("userInfo");
        SharedPrefsHelper.getInstance(context).remove2("location");
    }
}
