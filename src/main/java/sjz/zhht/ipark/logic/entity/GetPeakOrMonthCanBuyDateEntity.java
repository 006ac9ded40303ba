/*
 * Carries the four string parameters of a query for the dates that can be bought at one parking
 * lot for a given ppsType, between a begin and an end date. Every field is filled by the
 * constructor and can be replaced through its setter, and toString prints all four for logging.
 */
package sjz.zhht.ipark.logic.entity;

public class GetPeakOrMonthCanBuyDateEntity extends BaseEntity {
    private String parkId;//当前停车场ID
    private String ppsType;//购买高峰车辆类型
    /**
     * Both dates are kept as plain strings and no format is checked here, so the caller must pass
     * them in whatever form the receiving request expects.
     */
    private String beginDate;//购买开始时间
    private String endDate;//结束时间

    public GetPeakOrMonthCanBuyDateEntity(String parkId, String ppsType, String beginDate, String endDate) {
        this.parkId = parkId;
        this.ppsType = ppsType;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getParkId() {
        return parkId;
    }

    public String getPpsType() {
        return ppsType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setPpsType(String ppsType) {
        this.ppsType = ppsType;
    }

    @Override
    public String toString() {
        return "GetPeakOrMonthCanBuyDateEntity [parkId=" + parkId + ", ppsType=" + ppsType + ", beginDate=" + beginDate
                + ", endDate=" + endDate + "]";
    }
}
