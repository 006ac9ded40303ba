/*
 * Static helpers over the package manager, build info, system settings and the input method
 * service. Version lookups go through packageInfo and fall back to an empty name or 0 when the
 * package cannot be found. The click guards keep their timestamps in static fields shared by every
 * caller in the process, so all buttons that use one guard throttle each other.
 */
package sjz.zhht.ipark.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import sjz.zhht.ipark.android.R;

/**
 * App, device and input helpers.
 */
public class AppUtils {

    private static final int FAST_CLICK_MS = 500;
    private static final int FAST_DOUBLE_CLICK_MS = 1000;
    /**
     * Both start at 0, so the first call of each guard always returns false.
     */
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers map a null info to an empty name or a version code of 0.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The version reported to analytics. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** The distribution channel, from the manifest's meta-data "CHANNEL". */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle gives an empty string; a bundle without the key gives the
            // text "null", because String.valueOf is then given a null object.
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getEquipmentId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Marks the guide of this version as shown, so the splash screen skips it. */
    public static void setGuideShown(Context context, boolean shown) {
        // Stores the installed version code under "versionCode", or 0 to clear the mark.
        SharedPrefsHelper.getInstance(context).putInt("versionCode", shown ? getVersionCode(context) : 0);
    }

    /** True when called again within half a second. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Calls at t and t+300 ms make the second one return true; a third call at t+700 is
        // compared with t+300, not t, so 400 < 500 makes it true as well.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        // Updated even when the click is rejected, so steady tapping faster than the limit keeps
        // being rejected.
        lastClickTime = now;
        return fast;
    }

    /** True when called again within a second. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime < FAST_DOUBLE_CLICK_MS;
        lastDoubleClickTime = now;
        return fast;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many running services as the system will report; a match
        // needs the exact class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Nothing is hidden when no view has focus.
        if (view != null) {
            hideSoftInput(activity, view);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        showSoftInput(activity, view);
    }

    public static void showSoftInput(Activity activity, View view) {
        // Focus is requested first so that the input method opens for this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The slide-out animation of a closing screen. */
    public static void applyCloseTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
