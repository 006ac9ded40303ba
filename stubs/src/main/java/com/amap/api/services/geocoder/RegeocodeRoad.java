/* Stand-in for the AMap search SDK's RegeocodeRoad: a road near a reverse-geocoded point. */
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private String name;

    RegeocodeRoad(String name, float distance) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
