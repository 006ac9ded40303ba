/*
 * A Serializable holder for eight strings: k, a page number and size, two coordinate pairs lng/lat
 * and lng1/lat1, and sort. The single constructor sets all eight, and each has its own getter and
 * setter.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取停车场列表类
 */
public class GetParkListEntity extends BaseEntity
{
    private String k;

    private String pageNum;

    private String pageSize;

    private String lng;

    private String lat;

    private String lng1;

    private String lat1;

    /**
     * Stored as text like every other field; no value is checked here.
     */
    private String sort;

    /**
     * Takes all eight values as strings in the order k, pageNum, pageSize, lng, lat, lng1, lat1,
     * sort. Since every parameter has the same type, the compiler cannot catch two swapped
     * arguments, so call sites must follow this order exactly.
     */
    public GetParkListEntity(String k, String pageNum, String pageSize, String lng, String lat, String lng1,
                             String lat1, String sort)
    {
        this.k = k;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.lng = lng;
        this.lat = lat;
        this.lng1 = lng1;
        this.lat1 = lat1;
        this.sort = sort;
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

    public String getLng()
    {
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

    public String getSort()
    {
        return sort;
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

    public void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setSort(String sort)
    {
        this.sort = sort;
    }

    @Override
    public String toString()
    {
        // Prints all eight fields in constructor order inside square brackets.
        return "GetParkListEntity [k=" + k + ", pageNum=" + pageNum + ", pageSize=" + pageSize +
                ", lng=" + lng + ", lat=" + lat + ", lng1=" + lng1 + ", lat1=" + lat1 + ", sort=" + sort +
                "]";
    }
}
