/* Stand-in for the AMap navigation SDK's AMapNavi: one engine per process keeping its listeners. A drive route
   is the straight line through start, way points and end; results are posted to the listeners on the main
   looper. Starting navigation gives one navigation text, the route's length; there is no guidance after it. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;

    /** Error codes given to onCalculateRouteFailure. */
    public static final int ERROR_START_POINT = 3;
    public static final int ERROR_END_POINT = 6;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private List<NaviLatLng> route;
    private int routeCount;
    private boolean navigating;

    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The route strategy as one number, a flag per preference: avoid congestion 1, avoid highways 2,
     * avoid tolls 4, prefer highways 8, several routes 16.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean preferHighway, boolean multipleRoute) {
        int strategy = 0;
        if (avoidCongestion) strategy |= 1;
        if (avoidHighway) strategy |= 2;
        if (avoidCost) strategy |= 4;
        if (preferHighway) strategy |= 8;
        if (multipleRoute) strategy |= 16;
        return strategy;
    }

    /**
     * Starts from the first start point and ends at the first end point; way points may be null.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty()) {
            postFailure(ERROR_START_POINT);
            return false;
        }
        if (to == null || to.isEmpty()) {
            postFailure(ERROR_END_POINT);
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        route = points;
        routeCount++;
        final int[] routeIds = new int[]{routeCount};
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(routeIds);
                }
            }
        });
        return true;
    }

    private void postFailure(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteFailure(errorCode);
                }
            }
        });
    }

    /**
     * Needs a calculated route; a start while navigating does nothing.
     */
    public boolean startNavi(final int naviMode) {
        if (route == null || navigating) {
            return false;
        }
        navigating = true;
        float meters = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            meters += AMapUtils.calculateLineDistance(
                    new LatLng(route.get(i).getLatitude(), route.get(i).getLongitude()),
                    new LatLng(route.get(i + 1).getLatitude(), route.get(i + 1).getLongitude()));
        }
        final String text = "开始导航，全程" + Math.round(meters) + "米";
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onStartNavi(naviMode);
                    listener.onGetNavigationText(text);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }
}
