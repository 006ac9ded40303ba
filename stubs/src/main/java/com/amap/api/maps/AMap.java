/* Stand-in for the AMap SDK's AMap: the map controller of a MapView. Nothing is rendered; it keeps the
   camera, markers, listeners and settings, answers taps on its view, and shows info windows as child views. */
package com.amap.api.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int markerCount;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapTouchListener mapTouchListener;
    private InfoWindowAdapter infoWindowAdapter;

    private int[] pointToCenter;

    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            if (marker == infoWindowMarker) {
                hideInfoWindow();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }

        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return AMap.this.fromScreenLocation(x, y);
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Ignored in this stub, whereas AMap draws the user's location with the given style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Does nothing here, whereas in AMap it turns on the layer showing the device's position.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Does nothing here, whereas AMap shows its live traffic layer when this is enabled.
     */
    public void setTrafficEnabled(boolean enabled) {
    }

    /**
     * The screen pixel the camera target is shown at; the view's centre until set.
     */
    public void setPointToCenter(int x, int y) {
        this.pointToCenter = new int[]{x, y};
    }

    public Marker addMarker(MarkerOptions options) {
        markerCount++;
        Marker marker = new Marker(markerOwner, "Marker" + markerCount, options);
        markers.add(marker);
        return marker;
    }

    /**
     * The polyline is neither drawn nor kept, so clear has nothing of it to remove, whereas AMap's
     * clear removes polylines as well as markers.
     */
    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        hideInfoWindow();
    }

    /**
     * The camera is changed at once; the change listener hears of it on the next turn of the main
     * looper, as after a drawn frame.
     */
    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        setCamera(update.applyTo(cameraPosition, mapView.getResources().getDisplayMetrics().density));
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyCameraChange();
                notifyCameraChangeFinish();
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The animation ends on the next turn of the main looper. A later camera change before then
     * cancels it.
     */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        // The camera jumps to the target on the next main-looper turn with no animation time,
        // whereas AMap animates the move over a period.
        cancelPendingAnimation();
        final CameraPosition target = update.applyTo(cameraPosition, mapView.getResources().getDisplayMetrics().density);
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                setCamera(target);
                notifyCameraChange();
                notifyCameraChangeFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.post(pendingAnimation);
    }

    private void cancelPendingAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            CancelableCallback callback = pendingCallback;
            pendingAnimation = null;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        // Tilt and bearing are always reset to 0 here, whereas AMap keeps the tilt and rotation
        // that the camera update sets.
        cameraPosition = new CameraPosition(position.target, zoom, 0f, 0f);
    }

    private void notifyCameraChange() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    private void notifyCameraChangeFinish() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    // Web Mercator projection at the camera's zoom, 256 dp tiles, camera target at the centre point.

    private double worldSize() {
        return 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
    }

    private int[] centerPoint() {
        if (pointToCenter != null) {
            return pointToCenter;
        }
        return new int[]{mapView.getWidth() / 2, mapView.getHeight() / 2};
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private float[] toScreenLocation(LatLng latLng) {
        double size = worldSize();
        int[] center = centerPoint();
        LatLng target = cameraPosition.target;
        return new float[]{
                (float) (center[0] + (mercatorX(latLng.longitude) - mercatorX(target.longitude)) * size),
                (float) (center[1] + (mercatorY(latLng.latitude) - mercatorY(target.latitude)) * size)};
    }

    private LatLng fromScreenLocation(float x, float y) {
        double size = worldSize();
        int[] center = centerPoint();
        LatLng target = cameraPosition.target;
        return fromMercator(mercatorX(target.longitude) + (x - center[0]) / size,
                mercatorY(target.latitude) + (y - center[1]) / size);
    }

    static LatLng fromMercator(double mx, double my) {
        double longitude = mx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }

    // Touches on the map view: a drag pans the camera (when scroll gestures are on), a tap hits the
    // topmost marker under it or else clicks the map.

    boolean onTouchEvent(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelPendingAnimation();
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && uiSettings.isScrollGesturesEnabled()
                        && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    int[] center = centerPoint();
                    LatLng target = fromScreenLocation(center[0] + lastX - x, center[1] + lastY - y);
                    setCamera(new CameraPosition(target, cameraPosition.zoom, 0f, 0f));
                    lastX = x;
                    lastY = y;
                    notifyCameraChange();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    notifyCameraChangeFinish();
                } else {
                    onTap(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    notifyCameraChangeFinish();
                }
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
            if (!handled) {
                showInfoWindow(marker);
            }
        } else {
            hideInfoWindow();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(fromScreenLocation(x, y));
            }
        }
    }

    private Marker markerAt(float x, float y) {
        Marker hit = null;
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float[] bounds = iconBounds(marker);
            if (x >= bounds[0] && x <= bounds[2] && y >= bounds[1] && y <= bounds[3]
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        return hit;
    }

    /**
     * left, top, right, bottom of the marker's icon on screen.
     */
    private float[] iconBounds(Marker marker) {
        MarkerOptions options = marker.getOptions();
        BitmapDescriptor icon = options.getIcon();
        float defaultSize = 48 * mapView.getResources().getDisplayMetrics().density;
        float width = icon != null && icon.getWidth() > 0 ? icon.getWidth() : defaultSize;
        float height = icon != null && icon.getHeight() > 0 ? icon.getHeight() : defaultSize;
        float[] point = toScreenLocation(marker.getPosition());
        float left = point[0] - options.getAnchorU() * width;
        float top = point[1] - options.getAnchorV() * height;
        return new float[]{left, top, left + width, top + height};
    }

    // Info windows: the adapter's window, else its contents in a plain frame, else the snippet as text,
    // added to the map view above the marker; a click on it goes to the info window click listener.

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    FrameLayout frame = new FrameLayout(mapView.getContext());
                    frame.setBackgroundColor(Color.WHITE);
                    int padding = (int) (8 * mapView.getResources().getDisplayMetrics().density);
                    frame.setPadding(padding, padding, padding, padding);
                    frame.addView(contents);
                    view = frame;
                }
            }
        }
        if (view == null) {
            if (marker.getSnippet() == null) {
                return;
            }
            TextView text = new TextView(mapView.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setText(marker.getSnippet());
            view = text;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (marker.getPosition() != null) {
            float[] bounds = iconBounds(marker);
            params.leftMargin = (int) ((bounds[0] + bounds[2]) / 2 - view.getMeasuredWidth() / 2f);
            params.topMargin = (int) (bounds[1] - view.getMeasuredHeight());
        }
        mapView.addView(view, params);
        infoWindowMarker = marker;
        infoWindowView = view;
    }

    private void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    // Called by MapView.

    double[] saveCamera() {
        return new double[]{cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom};
    }

    void restoreCamera(double[] state) {
        setCamera(new CameraPosition(new LatLng(state[0], state[1]), (float) state[2], 0f, 0f));
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        pendingAnimation = null;
        pendingCallback = null;
        clear();
    }
}
