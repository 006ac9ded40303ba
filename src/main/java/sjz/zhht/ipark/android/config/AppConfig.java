package sjz.zhht.ipark.android.config;

import android.Manifest;
import android.os.Environment;

/**
 * App-wide switches and constants.
 */
public class AppConfig {

    /** Debug switch for analytics, push, router and the app's logs. */
    public static boolean debug = false;

    /** Name of the app's SharedPreferences file. */
    public static String spName = "ipark";

    /** Folder for camera and crop images, ends with "/". */
    public static String imageDir = Environment.getExternalStorageDirectory().getPath() + "/ipark/image/";

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
