/*
 * A Serializable holder for two coordinate pairs, lng/lat and lng1/lat1, plus a string k, all set
 * by the one constructor.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 停车充电地图模式类
 */
public class GetParkMapEntity extends BaseEntity
{
    private String lng;

    private String lat;

    private String lng1;

    private String lat1;

    private String k;

    /**
     * The parameter order is lng, lat, lng1, lat1, k. All five are strings, so the compiler does
     * not catch swapped coordinates.
     */
    public GetParkMapEntity(String lng, String lat, String lng1, String lat1, String k)
    {
        this.lng = lng;
        this.lat = lat;
        this.lng1 = lng1;
        this.lat1 = lat1;
        this.k = k;
    }

    public String getK()
    {
        return k;
    }

    public String getLat()
    {
        return lat;
    }

    public String getLat1()
    {
        return lat1;
    }

    public String getLng() {
        return lng;
    }

    public String getLng1()
    {
        return lng1;
    }

    public void setK(String k)
    {
        this.k = k;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public void setLat1(String lat1)
    {
        this.lat1 = lat1;
    }

    public void setLng(String lng)
    {
        this.lng = lng;
    }

    public void setLng1(String lng1)
    {
        this.lng1 = lng1;
    }

    @Override
    public String toString()
    {
        // Prints the five fields in constructor order inside square brackets; null fields print as
        // null.
        return "GetParkMapEntity [lng=" + lng + ", lat=" + lat + ", lng1=" + lng1 + ", lat1=" + lat1 +
                ", k=" + k + "]";
    }
}
