/*
 * A Serializable holder for five strings: k, page number, page size, parkId and ppsType. All five
 * are set by the one constructor, and each has its own getter and setter.
 */
package sjz.zhht.ipark.logic.entity;

public class GetPeakChargePriceListEntity extends BaseEntity
{
    private String k;

    private String pageNum;

    private String pageSize;

    private String parkId;

    private String ppsType;

    /**
     * The order is k, pageNum, pageSize, parkId, ppsType. With five parameters of one type, a swap
     * compiles without complaint.
     */
    public GetPeakChargePriceListEntity(String k, String pageNum, String pageSize, String parkId, String ppsType)
    {
        this.k = k;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.parkId = parkId;
        this.ppsType = ppsType;
    }

    public String getK()
    {
        return k;
    }

    public String getPageNum()
    {
        return pageNum;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public String getParkId()
    {
        return parkId;
    }

    public String getPpsType()
    {
        return ppsType;
    }

    public void setK(String k)
    {
        this.k = k;
    }

    public void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setParkId(String parkId)
    {
        this.parkId = parkId;
    }

    public void setPpsType(String ppsType)
    {
        this.ppsType = ppsType;
    }

    @Override
    public String toString()
    {
        // Prints all five fields in constructor order inside square brackets, under the label
        // GetParkMonthlyListEntity rather than this class's name.
        return "GetParkMonthlyListEntity [k=" + k + ", pageNum=" + pageNum + ", pageSize=" + pageSize +
                ", parkId=" + parkId + ", ppsType=" + ppsType + "]";
    }
}
