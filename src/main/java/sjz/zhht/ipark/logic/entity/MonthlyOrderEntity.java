/*
 * Describes a page of monthly orders filtered by ppsType. ppsType and pageNum are held as ints and
 * pageSize as a string, and all three are set by the only constructor.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取包月订单
 */
public class MonthlyOrderEntity extends BaseEntity{
    private int ppsType;
    /**
     * pageNum is an int, so it is checked as a number at compile time, while pageSize can carry
     * any text.
     */
    private int pageNum;
    private String pageSize;

    public MonthlyOrderEntity(int ppsType, int pageNum, String pageSize) {
        this.ppsType = ppsType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public int getPpsType() {
        return ppsType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPpsType(int ppsType) {
        this.ppsType = ppsType;
    }

    @Override
    public String toString() {
        // The int fields are quoted here as well, so a ppsType of 2 prints as ppsType='2'.
        return "MonthlyOrderEntity{" +
                "ppsType='" + ppsType + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
