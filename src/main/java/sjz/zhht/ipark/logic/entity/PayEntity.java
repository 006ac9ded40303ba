/*
 * Carries a payment for one park record: the amount due, the payment type and the record id.
 * getPayType and setPayType read and write the field named type.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 支付
 */
public class PayEntity extends BaseEntity {
    private String shouldPay;
    // Sent as "type", the name the pay requests read.
    private String type;
    private String parkRecordId;

    /**
     * Full form, used when the amount is known; the arguments go shouldPay, payType, parkRecordId.
     */
    public PayEntity(String shouldPay, String payType, String parkRecordId) {
        this.shouldPay = shouldPay;
        this.type = payType;
        this.parkRecordId = parkRecordId;
    }

    public String getParkRecordId() {
        return parkRecordId;
    }

    public String getPayType() {
        return type;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    /**
     * Shorter form that takes parkRecordId first and leaves shouldPay null, so getShouldPay
     * returns null for objects built here until setShouldPay is called.
     */
    public PayEntity (String parkRecordId, String payType) {
        this.parkRecordId = parkRecordId;
        this.type = payType;
    }
    public void setParkRecordId(String parkRecordId) {
        this.parkRecordId = parkRecordId;
    }

    public void setPayType(String payType) {
        this.type = payType;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    @Override
    public String toString() {
        return "PayEntity{" +
                "shouldPay='" + shouldPay + '\'' +
                ", payType='" + type + '\'' +
                ", parkRecordId='" + parkRecordId + '\'' +
                '}';
    }
}
