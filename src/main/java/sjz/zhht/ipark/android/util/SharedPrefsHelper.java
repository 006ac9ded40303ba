/*
 * Process-wide wrapper around one private SharedPreferences file named by the app config. It
 * stores primitives directly and other objects as Gson JSON strings. getInstance creates the
 * single instance lazily under the class lock. The Context passed on the first call is the one
 * used, and later calls ignore their argument.
 */
package sjz.zhht.ipark.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import sjz.zhht.ipark.android.config.AppConfig;

public class SharedPrefsHelper {

    private Gson gson;
    private SharedPreferences prefs;

    private static SharedPrefsHelper instance;
    private SharedPrefsHelper(Context ctx) {
        prefs = ctx.getSharedPreferences(AppConfig.spName, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public static synchronized SharedPrefsHelper getInstance(Context ctx) {
        if(instance == null) {
            instance = new SharedPrefsHelper(ctx);
        }
        return instance;
    }


    public <T> T getObject(String key, Class<T> clazz) {

        String json = getString(key, "");
        // Gson maps the JSON text written by putObject back onto clazz, so the class must match
        // the shape that was stored under this key.
        return gson.fromJson(json, clazz);
    }

    public void putObject(String key, Object obj) {

        String json = gson.toJson(obj);
        putString(key, json);
    }

    public void remove2(String key) {
        // apply writes to disk asynchronously, while the put methods below use commit, which
        // blocks until the write finishes; its boolean result is ignored.
        prefs.edit().remove(key).apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

}
