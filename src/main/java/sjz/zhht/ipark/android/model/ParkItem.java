package sjz.zhht.ipark.android.model;

import java.io.Serializable;

import sjz.zhht.ipark.logic.util.CommonDataInfo;

/**
 * One park of the map's list: its data as the server sent it, and its distance in metres from the
 * point it was found around.
 */
public class ParkItem implements Serializable {
    public CommonDataInfo info;
    public String id;
    public double distance;

    public ParkItem(CommonDataInfo info, double latitude, double longitude) {
        this.info = info;
        id = info.getString("parkId");
        distance = distance(latitude, longitude, info.getDouble("lat"), info.getDouble("lng"));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
