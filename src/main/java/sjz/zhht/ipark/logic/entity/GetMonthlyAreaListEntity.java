/*
 * A Serializable holder for page number, page size and cityId strings. All three are set by the
 * constructor and can be changed through setters.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取月租所有服务范围
 */
public class GetMonthlyAreaListEntity extends BaseEntity
{
    private String pageNum;

    private String pageSize;

    private String cityId;

    /**
     * Arguments are stored in the order pageNum, pageSize, cityId. All three are strings, so
     * callers pass page numbers as text.
     */
    public GetMonthlyAreaListEntity(String pageNum, String pageSize, String cityId)
    {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.cityId = cityId;
    }

    public String getCityId()
    {
        return cityId;
    }

    public String getPageNum()
    {
        return pageNum;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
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
        // Prints each field name with its value quoted, all inside braces.
        return "GetMonthlyAreaListEntity{" +
                "pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", cityId='" + cityId + '\'' +
                '}';
    }
}
