/* Stand-in for the AMap SDK's OfflineMapCity: one city whose offline map data can be downloaded. */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String city;

    public OfflineMapCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return city;
    }
}
