package sjz.zhht.ipark.android.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses. They are read from the setting file assets/server.properties; a system
 * property of the same name overrides it.
 */
public class ApiConfig {

    /** Base url of the parking server, ends with "/". */
    public static String IPARK_URL;
    /** Base url of the image server, ends with "/". */
    public static String IMAGE_URL;
    /** Url the analytics reports are sent to. */
    public static String reportUrl;

    public static void init(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open("server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // no setting file: the system properties alone count
        }
        IPARK_URL = setting(settings, "ipark.url");
        IMAGE_URL = setting(settings, "image.url");
        reportUrl = setting(settings, "report.url");
    }

    private static String setting(Properties settings, String name) {
        return System.getProperty(name, settings.getProperty(name));
    }
}
