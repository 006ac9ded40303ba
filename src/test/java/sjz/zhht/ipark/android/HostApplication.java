package sjz.zhht.ipark.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The app as Robolectric hosts it. On a device ARouter finds its route tables by scanning the
 * installed dex files, which Robolectric does not have; this hands ARouter the table classes
 * through its own cache, as a device's first scan leaves it, before the app starts.
 * <p>
 * A device starts a new process for each run of the app; Robolectric starts a new application
 * for each test in the same class loader, so the process-wide singletons of the app and of
 * ARouter, ButterKnife and EventBus are put back to their first state before each start. The app talks to
 * the stand-in server of the test run.
 */
public class HostApplication extends IparkApplication {

    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        resetSingletons();
        seedRouteCache(this);
        AppTestSupport.server();
        super.onCreate();
    }

    private void resetSingletons() {
        try {
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
            setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
            setStatic("de.greenrobot.event.EventBus", "defaultInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            Enumeration<URL> roots = HostApplication.class.getClassLoader().getResources("sjz/zhht/ipark");
            while (roots.hasMoreElements()) {
                resetAppSingletons(new File(roots.nextElement().getPath()), "sjz.zhht.ipark");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the static instance, and any static Context, of each class of the app. */
    private void resetAppSingletons(File dir, String pkg) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                resetAppSingletons(file, pkg + "." + name);
            } else if (name.endsWith(".class")) {
                try {
                    Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        boolean singleton = field.getName().equals("instance") || field.getType() == type
                                || Context.class.isAssignableFrom(field.getType());
                        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && singleton
                                && !field.getType().isPrimitive() && type != HostApplication.class) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                } catch (Throwable e) {
                    // a class that cannot be loaded here holds no state to reset
                }
            }
        }
    }

    private static void setStatic(String className, String fieldName, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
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
