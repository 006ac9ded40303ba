package sjz.zhht.ipark.logic.util;

import android.os.Environment;

/**
 * Where the app keeps its downloads.
 */
public class AppContextHolder {

    /** The public download folder, ending with "/"; the update service writes its apk there. */
    public static String getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    }
}
