/*
 * Draws a driving route on the map in one addToMap call. It adds a single line joining the start,
 * each through point and the end in order, a node marker where each step of the drive path begins,
 * and a marker on each through point. The start and end markers are added last. The through-point
 * markers are kept here so setThroughPointIconVisible can toggle them after drawing.
 * setColorfulLine takes effect only if it is called before addToMap.
 */
package sjz.zhht.ipark.android.ui.widget.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route: the line through the given points from start to end, a node marker at the start
 * of each step of the path and a marker on each given point.
 */
public class RouteOverlay extends BaseRouteOverlay {

    private DrivePath drivePath;
    private List<LatLonPoint> throughPoints;
    private List<Marker> throughPointMarkers = new ArrayList<>();
    private boolean throughPointIconVisible = true;
    private boolean colorfulLine = true;

    public RouteOverlay(Context context, AMap map, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                        List<LatLonPoint> throughPoints) {
        // The service library's LatLonPoint is converted to the map's LatLng before the base class
        // keeps it.
        super(context, map, toLatLng(start), toLatLng(end));
        this.drivePath = drivePath;
        this.throughPoints = throughPoints;
    }

    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void setThroughPointIconVisible(boolean visible) {
        throughPointIconVisible = visible;
        for (Marker marker : throughPointMarkers) {
            marker.setVisible(visible);
        }
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        // The points are joined with straight segments; the step polylines of the path are used
        // only to place node markers.
        points.add(startPoint);
        // Null through points leave a line straight from the start to the end.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                points.add(toLatLng(point));
            }
        }
        points.add(endPoint);
        addLine(points, colorfulLine);

        // drivePath must not be null here.
        for (DriveStep step : drivePath.getSteps()) {
            // Steps with a null or empty polyline get no node marker.
            if (step.getPolyline() != null && !step.getPolyline().isEmpty()) {
                addNodeMarker(toLatLng(step.getPolyline().get(0)));
            }
        }
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                Marker marker = map.addMarker(new MarkerOptions().position(toLatLng(point)));
                marker.setVisible(throughPointIconVisible);
                throughPointMarkers.add(marker);
            }
        }
        addStartAndEndMarker();
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
