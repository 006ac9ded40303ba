/* Stand-in for the AMap search SDK's Tip: one input tip (a named place with its district and point). Plain
   fields, so the app can keep tips as JSON through Gson. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String name;
    private String district;
    private LatLonPoint point;

    public Tip() {
    }

    Tip(String name, String district, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
