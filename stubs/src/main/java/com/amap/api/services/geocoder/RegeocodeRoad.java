/* Stand-in for the AMap search SDK's RegeocodeRoad: a road near a reverse-geocoded point. */
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private String name;
    private float distance;

    RegeocodeRoad(String name, float distance) {
        this.name = name;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public float getDistance() {
        return distance;
    }
}
