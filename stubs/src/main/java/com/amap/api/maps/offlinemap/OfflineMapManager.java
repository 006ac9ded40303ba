/* Stand-in for the AMap SDK's OfflineMapManager: it offers the city of the stand-ins' place list
   (amap/places.json), and no offline maps are downloaded here, so its list of downloaded cities is empty. */
package com.amap.api.maps.offlinemap;

import android.content.Context;

import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;

public class OfflineMapManager {
    /**
     * Download progress listener; no downloads happen here, so nothing is ever reported.
     */
    public interface OfflineMapDownloadListener {
    }

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<>();
        cities.add(new OfflineMapCity(LocalPlaces.get().city));
        return cities;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return new ArrayList<>();
    }
}
