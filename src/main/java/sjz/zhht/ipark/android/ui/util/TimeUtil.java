package sjz.zhht.ipark.android.ui.util;

import android.content.pm.PackageInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sjz.zhht.ipark.android.IparkApplication;

/**
 * Parking times as the server writes them, yyyy-MM-dd HH:mm:ss.
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String now() {
        return new SimpleDateFormat(PATTERN).format(new Date());
    }

    /** The time between two such times, e.g. "1小时5分钟"; empty when either cannot be read. */
    public static String duration(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        try {
            long minutes = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000;
            return (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟";
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** The version code of the apk file at the path; 0 when it is no readable apk. */
    public static int toVersionCode(String apkPath) {
        PackageInfo info = IparkApplication.getInstance().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? 0 : info.versionCode;
    }
}
