/* Stand-in for the AMap search SDK's RouteSearch: a driving route is one path along straight lines from the
   start through the passed-by points to the target, cut into steps of at most 500 metres (at most five per
   leg). The answer is posted on the main looper. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    /** Result codes: success, and a query without a start or target. */
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1901;

    private static final double STEP_LENGTH = 500;
    private static final int MAX_STEPS_PER_LEG = 5;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private LatLonPoint from;
        private LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private FromAndTo fromAndTo;
        private List<LatLonPoint> passedByPoints;

        /**
         * Mode, avoid polygons and avoid road are dropped here, unlike AMap's query, which routes
         * by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
                if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
                    listener.onDriveRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                listener.onDriveRouteSearched(drive(query), CODE_SUCCESS);
            }
        });
    }

    private static DriveRouteResult drive(DriveRouteQuery query) {
        LatLonPoint start = query.getFromAndTo().getFrom();
        LatLonPoint target = query.getFromAndTo().getTo();
        List<LatLonPoint> corners = new ArrayList<>();
        corners.add(start);
        if (query.getPassedByPoints() != null) {
            corners.addAll(query.getPassedByPoints());
        }
        corners.add(target);

        List<DriveStep> steps = new ArrayList<>();
        float total = 0;
        for (int i = 0; i + 1 < corners.size(); i++) {
            LatLonPoint a = corners.get(i);
            LatLonPoint b = corners.get(i + 1);
            double length = LocalPlaces.distance(a, b);
            int count = (int) Math.max(1, Math.min(MAX_STEPS_PER_LEG, Math.ceil(length / STEP_LENGTH)));
            for (int s = 0; s < count; s++) {
                LatLonPoint stepStart = between(a, b, (double) s / count);
                LatLonPoint stepEnd = between(a, b, (double) (s + 1) / count);
                float stepLength = (float) LocalPlaces.distance(stepStart, stepEnd);
                steps.add(new DriveStep(new ArrayList<>(Arrays.asList(stepStart, stepEnd)), stepLength));
                total += stepLength;
            }
        }
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(steps, total));
        return new DriveRouteResult(start, target, paths);
    }

    private static LatLonPoint between(LatLonPoint a, LatLonPoint b, double fraction) {
        return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * fraction,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * fraction);
    }
}
