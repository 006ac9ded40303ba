/*
 * Keeps the version record from the last update check as JSON in shared preferences under one key.
 * saveVersion is package-private so only the update code writes it, and getCachedVersion reads it
 * back as a VersionEntity. It also reports whether an active network is connected.
 */
package sjz.zhht.ipark.android.ui.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.logic.entity.VersionEntity;

/**
 * The version record the last update check fetched, and whether the device is online.
 */
public class AppVersionHelper {

    static final String KEY = "versionInfo";

    /** The cached record, or null before the first check. */
    public static VersionEntity getCachedVersion(Context context) {
        String json = SharedPrefsHelper.getInstance(context).getString(KEY, "");
        // A missing key gives the default, which is read as "no record" and returns null.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, VersionEntity.class);
    }

    static void saveVersion(Context context, Object version) {
        // Any object is stored; fastjson later maps fields by name into VersionEntity, so fields
        // without a match are lost.
        SharedPrefsHelper.getInstance(context).putString(KEY, JSON.toJSONString(version));
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network counts as offline.
        return info != null && info.isConnected();
    }
}
