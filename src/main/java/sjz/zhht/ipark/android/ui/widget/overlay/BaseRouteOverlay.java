/*
 * Holds the map, the start and end points, and the node markers and lines that a subclass adds,
 * and gives subclasses helpers that draw on the map. Node markers and lines are kept in lists so
 * their visibility can be toggled and so zoomToSpan can fit the camera to every line point.
 * zoomToSpan therefore needs the lines added first. The start and end markers are not kept in any
 * list.
 */
package sjz.zhht.ipark.android.ui.widget.overlay;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;

/**
 * A route drawn on a map: its start and end markers, its lines and the markers along it.
 */
public class BaseRouteOverlay {

    public interface OnOverlayReady {
        void onReady();
    }

    protected Context context;
    protected AMap map;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected List<Marker> nodeMarkers = new ArrayList<>();
    protected List<Polyline> lines = new ArrayList<>();
    /**
     * Applied to node markers as they are added and to existing ones by setNodeIconVisible.
     */
    protected boolean nodeIconVisible = true;

    public BaseRouteOverlay(Context context, AMap map, LatLng startPoint, LatLng endPoint) {
        this.context = context;
        this.map = map;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : nodeMarkers) {
            marker.setVisible(visible);
        }
    }

    protected void addStartAndEndMarker() {
        // The start icon is anchored at its horizontal middle, 63% of the way down; the end marker
        // uses the map's default anchor.
        map.addMarker(new MarkerOptions().position(startPoint).anchor(0.5f, 0.63f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.location_pointer))));
        map.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_marker_selected))));
    }

    protected Marker addNodeMarker(LatLng position) {
        // No icon is set, so the map's default marker is used, centred on the point.
        Marker marker = map.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f));
        marker.setVisible(nodeIconVisible);
        nodeMarkers.add(marker);
        return marker;
    }

    protected void addLine(List<LatLng> points, boolean colorful) {
        // The line is 18 pixels wide; colorful picks the first color resource, otherwise the base
        // color is used.
        lines.add(map.addPolyline(new PolylineOptions().addAll(points).width(18f)
                .color(ContextCompat.getColor(context, colorful ? R.color.color1_9_9CC813 : R.color.base_color))));
    }

    /**
     * Moves the camera so that the whole route shows in a width x height view, then calls ready.
     */
    public void zoomToSpan(int width, int height, final OnOverlayReady ready) {
        // The bounds cover the start, the end and every point of every tracked line.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (Polyline line : lines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        // 50 dp converted to pixels; e.g. at density 3.0 the margin is 150 pixels on each side.
        int padding = (int) (50 * context.getResources().getDisplayMetrics().density);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // ready runs only when the camera animation finishes; a cancelled animation calls
                // nothing.
                if (ready != null) {
                    ready.onReady();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
