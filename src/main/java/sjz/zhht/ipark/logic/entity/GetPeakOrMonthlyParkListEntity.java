/*
 * Holds one page request for a list of parking lots filtered by ppsType: k, a page number, a page
 * size and the ppsType, all strings set by the constructor. Getters and setters pass each field
 * through unchanged, and toString joins them for logging.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 根据停车场类型（高峰、包月等）获取停车场列表
 */
public class GetPeakOrMonthlyParkListEntity extends BaseEntity {
    private String k;
    /**
     * pageNum and pageSize are strings, so no numeric range is checked here; a value such as "0"
     * or "abc" is passed on as is.
     */
    private String pageNum;
    private String pageSize;
    private String ppsType;

    public GetPeakOrMonthlyParkListEntity( String k, String pageNum ,String pageSize,String ppsType) {
        this.k = k;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.ppsType = ppsType;
    }

    public String getK() {
        return k;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPpsType() {
        return ppsType;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPpsType(String ppsType) {
        this.ppsType = ppsType;
    }

    @Override
    public String toString() {
        return "GetParkMonthlyListEntity [k=" + k + ", pageNum=" + pageNum
                + ", pageSize=" + pageSize + ", ppsType=" + ppsType + "]";
    }

}
