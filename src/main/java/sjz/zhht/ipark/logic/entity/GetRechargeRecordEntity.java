/*
 * Packs the query for a page of recharge records: a chargeWay filter, a key, a page number and a
 * page size, all strings taken by the constructor in that order. Getters and setters pass each
 * value through unchanged, and toString prints the fields in single quotes for logs.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取充值记录
 */
public class GetRechargeRecordEntity extends BaseEntity {
    private String chargeWay;
    private String key;
    private String pageNum;
    private String pageSize;

    /**
     * Argument order matters because all four are strings: swapping pageNum and pageSize, for
     * example, still compiles but asks for the wrong page.
     */
    public GetRechargeRecordEntity(String chargeWay, String key, String pageNum, String pageSize) {
        this.chargeWay = chargeWay;
        this.key = key;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getChargeWay() {
        return chargeWay;
    }

    public String getKey() {
        return key;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "GetRechargeRecordEntity{" +
                "chargeWay='" + chargeWay + '\'' +
                "key='" + key + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
