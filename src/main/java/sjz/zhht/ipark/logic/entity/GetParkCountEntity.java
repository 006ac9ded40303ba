/*
 * A Serializable holder for three strings, lng, lat and k, all set by the constructor.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取停车场数量类
 */
public class GetParkCountEntity extends BaseEntity
{
    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 关键字
     */
    private String k;

    /**
     * The argument order is lng, then lat, then k. All three are strings, so a swapped pair still
     * compiles.
     */
    public GetParkCountEntity(String lng, String lat, String k)
    {
        this.lng = lng;
        this.lat = lat;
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

    public String getLng()
    {
        return lng;
    }

    public void setK(String k)
    {
        this.k = k;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public void setLng(String lng)
    {
        this.lng = lng;
    }

    @Override
    public String toString()
    {
        // Prints each field name with its value in single quotes, all inside braces.
        return "GetParkCountEntity{" +
                "lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", k='" + k + '\'' +
                '}';
    }
}
