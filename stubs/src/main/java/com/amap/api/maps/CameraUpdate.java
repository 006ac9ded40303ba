/* Stand-in for the AMap SDK's CameraUpdate: a change of the map camera, made by CameraUpdateFactory. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    /**
     * A null target or a NaN value keeps that part of the current camera.
     */
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = null;
        this.width = 0;
        this.height = 0;
        this.padding = 0;
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in width x height pixels less the
     * padding on each side, on 256 dp tiles; with no room left the zoom is kept.
     */
    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.target = null;
        this.zoom = Float.NaN;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition applyTo(CameraPosition current, float density) {
        if (bounds == null) {
            return new CameraPosition(
                    target != null ? target : current.target,
                    Float.isNaN(zoom) ? current.zoom : zoom, 0f, 0f);
        }
        double west = AMap.mercatorX(bounds.southwest.longitude);
        double east = AMap.mercatorX(bounds.northeast.longitude);
        double north = AMap.mercatorY(bounds.northeast.latitude);
        double south = AMap.mercatorY(bounds.southwest.latitude);
        LatLng center = AMap.fromMercator((west + east) / 2, (north + south) / 2);
        float fitZoom = current.zoom;
        int roomX = width - 2 * padding;
        int roomY = height - 2 * padding;
        if (roomX > 0 && roomY > 0) {
            double tile = 256 * density;
            double zoomX = east > west ? Math.log(roomX / ((east - west) * tile)) / Math.log(2) : Double.MAX_VALUE;
            double zoomY = south > north ? Math.log(roomY / ((south - north) * tile)) / Math.log(2) : Double.MAX_VALUE;
            fitZoom = (float) Math.min(zoomX, zoomY);
        }
        return new CameraPosition(center, fitZoom, 0f, 0f);
    }
}
