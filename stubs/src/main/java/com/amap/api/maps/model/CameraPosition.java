/* Stand-in for the AMap SDK's CameraPosition: where the map camera looks (target and zoom; nothing is drawn, so
   tilt and bearing are taken and not kept). */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
