/* Stand-in for the AMap search SDK's RegeocodeResult: a reverse-geocoding answer (its address). */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
