/* Stand-in for the AMap SDK's MyLocationStyle: how the built-in location layer is drawn (nothing is drawn, so nothing is kept). */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
