/*
 * A Serializable holder for two coordinate pairs, lng/lat and lng1/lat1, plus a page number and
 * page size, all kept as strings.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 停车充电地图模式类
 */
public class GetChargeMapEntity extends BaseEntity
{
    private String lng;

    private String lat;

    private String lng1;

    private String lat1;

    /**
     * Kept as a string, unlike the int pageNum in CommonPageEntity.
     */
    private String pageNum;

    private String pageSize;

    /**
     * Leaves every field null, for callers that fill the object in through the setters.
     */
    public GetChargeMapEntity()
    {
    }

    /**
     * Sets the two coordinate pairs only; pageNum and pageSize stay null until their setters run.
     */
    public GetChargeMapEntity(String lng, String lat, String lng1, String lat1)
    {
        this.lng = lng;
        this.lat = lat;
        this.lng1 = lng1;
        this.lat1 = lat1;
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

    public String getPageNum()
    {
        return pageNum;
    }

    public String getPageSize()
    {
        return pageSize;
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

    public void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    @Override
    public String toString()
    {
        // Prints all six fields, so unset paging values show as null.
        return "GetChargeMapEntity [lng=" + lng + ", lat=" + lat + ", lng1=" + lng1 + ", lat1=" + lat1 +
                ", pageNum=" + pageNum + ", pageSize=" + pageSize + "]";
    }
}
