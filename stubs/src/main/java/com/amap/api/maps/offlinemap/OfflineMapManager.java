/* Stand-in for the AMap SDK's OfflineMapManager: it offers the one city the app serves, and no offline maps are
   downloaded here, so its list of downloaded cities is empty. */
package com.amap.api.maps.offlinemap;

import android.content.Context;

import java.util.ArrayList;

public class OfflineMapManager {
    /**
     * Download progress listener; no downloads happen here, so nothing is ever reported.
     */
    public interface OfflineMapDownloadListener {
    }

    private final Context context;
    private final OfflineMapDownloadListener listener;
    private final ArrayList<OfflineMapCity> downloadedCities = new ArrayList<>();

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<>();
        cities.add(new OfflineMapCity("石家庄市"));
        return cities;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return new ArrayList<>(downloadedCities);
    }
}
