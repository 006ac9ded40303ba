/*
 * Writes error-level debug lines prefixed with the caller's source file and line number, only when
 * the debug flag copied from the app config is on.
 */
package sjz.zhht.ipark.android.util;

import android.util.Log;

import sjz.zhht.ipark.android.config.AppConfig;

public class TraceLog {

    public static boolean enabled = AppConfig.debug;

    public static void log(String message) {
        logWithLocation("test", message);
    }

    public static void logWithLocation(String tag, String message) {

        if(!enabled) {
            return;
        }
        Throwable run = new Throwable();
        StackTraceElement[] elements = run.getStackTrace();
        // elements[0] is this method, so index 1 is its direct caller. When entered through log,
        // that caller is log itself. The message follows the line number with no separator.
        StackTraceElement e = elements[1];
        Log.e(tag, e.getFileName() + ": Line:" + e.getLineNumber() + message);
    }
}
