package sjz.zhht.ipark.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The app as Robolectric hosts it. On a device ARouter finds its route tables by scanning the
 * installed dex files, which Robolectric does not have; this hands ARouter the table classes
 * through its own cache, as a device's first scan leaves it, before the app starts.
 */
public class HostApplication extends IparkApplication {

    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        seedRouteCache(this);
        super.onCreate();
    }

    private static void seedRouteCache(Context context) {
        Set<String> tables = new HashSet<>();
        URL url = HostApplication.class.getClassLoader().getResource(ROUTES.replace('.', '/'));
        File[] files = url == null ? null : new File(url.getPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".class") && !name.contains("$$Group$$")) {
                    tables.add(ROUTES + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences cache = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            cache.edit().putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
