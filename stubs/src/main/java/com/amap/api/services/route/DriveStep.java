/* Stand-in for the AMap search SDK's DriveStep: one stretch of a driving path, with its polyline. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
