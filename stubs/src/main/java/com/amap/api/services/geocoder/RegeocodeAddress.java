/* Stand-in for the AMap search SDK's RegeocodeAddress: the description of a reverse-geocoded point. */
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Keeps only four fields; AMap's own class also gives the province and formatted address.
 */
public class RegeocodeAddress {
    private String city;
    private String district;
    private List<RegeocodeRoad> roads;
    private List<BusinessArea> businessAreas;

    RegeocodeAddress(String city, String district, List<RegeocodeRoad> roads, List<BusinessArea> businessAreas) {
        this.city = city;
        this.district = district;
        this.roads = roads;
        this.businessAreas = businessAreas;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }
}
