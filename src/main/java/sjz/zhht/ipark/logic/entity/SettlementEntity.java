/*
 * Describes a settlement payment covering parkRecordIds, the total money and the payment type, all
 * strings set by the constructor and exposed through getters and setters.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 支付接口
 */
public class SettlementEntity extends BaseEntity {

    /**
     * Holds several record ids in one string. The separator is whatever the caller joins them
     * with, since nothing here splits or checks the value.
     */
    private String parkRecordIds;
    private String money;
    private String type;
    public SettlementEntity(String parkRecordIds, String money,String type) {
        this.parkRecordIds = parkRecordIds;
        this.money = money;
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public String getParkRecordIds() {
        return parkRecordIds;
    }

    public String getType() {
        return type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setParkRecordIds(String parkRecordIds) {
        this.parkRecordIds = parkRecordIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SettlementEntity{" +
                "parkRecordIds='" + parkRecordIds + '\'' +
                ", money='" + money + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
