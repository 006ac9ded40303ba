/*
 * Writes info and error lines to the Android log under the tag "test", but only when the debug
 * flag from the app config is on.
 */
package sjz.zhht.ipark.android.util;

import android.util.Log;

import sjz.zhht.ipark.android.config.AppConfig;

public class AppLog {

    /**
     * The flag is copied once, when the class loads, so later changes to AppConfig.debug are not
     * seen here.
     */
    private static boolean enabled = AppConfig.debug;

    public static void info(String content) {
        if(!enabled) {
            return;
        }
        // A null message is replaced by a fixed placeholder string.
        Log.i("test", content == null ? "无日志信息" : content);
    }

    public static void error(String content) {
        if(!enabled) {
            return;
        }
        Log.e("test", content == null ? "无日志信息" : content);
    }
}
