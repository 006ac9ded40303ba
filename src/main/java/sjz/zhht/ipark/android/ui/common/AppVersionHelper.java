package sjz.zhht.ipark.android.ui.common;

import android.content.Context;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class AppVersionHelper {

    /** True once the guide of this version has been shown (AppUtils.setGuideShown, as SplashActivity reads it). */
    public static boolean hasShownGuide() {
        Context context = IparkApplication.getInstance();
        return SharedPrefsHelper.getInstance(context).getInt("versionCode", 0) >= AppUtils.getVersionCode(context);
    }
}
