/* Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding answered from the stand-ins' place list
   (amap/places.json). The address takes city and district from the nearest place; its roads and business areas
   are those of the places within the query radius, nearest first, and always the nearest place's. The answer is
   posted on the main looper. Both coordinate types are taken as they are. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    /** Result codes: success, and a query without a point. */
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                listener.onRegeocodeSearched(new RegeocodeResult(query, describe(query)), CODE_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress describe(RegeocodeQuery query) {
        LocalPlaces data = LocalPlaces.get();
        LatLonPoint point = query.getPoint();
        List<LocalPlaces.Place> nearby = data.byDistance(point);
        LocalPlaces.Place nearest = nearby.get(0);
        List<RegeocodeRoad> roads = new ArrayList<>();
        List<BusinessArea> areas = new ArrayList<>();
        List<String> roadNames = new ArrayList<>();
        List<String> areaNames = new ArrayList<>();
        for (LocalPlaces.Place place : nearby) {
            double distance = LocalPlaces.distance(point, place.point);
            if (place != nearest && distance > query.getRadius()) {
                break;
            }
            if (!roadNames.contains(place.road)) {
                roadNames.add(place.road);
                roads.add(new RegeocodeRoad(place.road, (float) distance));
            }
            if (!areaNames.contains(place.businessArea)) {
                areaNames.add(place.businessArea);
                areas.add(new BusinessArea(place.businessArea));
            }
        }
        return new RegeocodeAddress(data.city, nearest.district, roads, areas);
    }
}
