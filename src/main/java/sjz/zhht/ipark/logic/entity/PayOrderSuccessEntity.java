/*
 * Records the outcome of a finished payment: the user coupon id, trade code, amount, balance part,
 * success flag and payment type, all as strings. The constructor fills the six fields in that
 * order, and the getters and setters are direct pass-throughs. toString lists every field in
 * bracket form for logging.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 完成支付
 */
public class PayOrderSuccessEntity extends BaseEntity {
    private String usercouponId;
    private String tradeCode;
    private String money;
    /**
     * balancePay is kept apart from money, and nothing here checks how the two relate or adds them
     * together.
     */
    private String balancePay;
    /**
     * isSuccess is text rather than a boolean, so its meaning depends on the string values the
     * reader compares it against.
     */
    private String isSuccess;
    private String payType;

    /**
     * All six parameters are strings, so a swapped argument such as tradeCode and money compiles
     * silently; keep to the field order above.
     */
    public PayOrderSuccessEntity(String usercouponId, String tradeCode, String money, String balancePay, String isSuccess, String payType) {
        this.usercouponId = usercouponId;
        this.tradeCode = tradeCode;
        this.money = money;
        this.balancePay = balancePay;
        this.isSuccess = isSuccess;
        this.payType = payType;
    }

    public String getBalancePay() {
        return balancePay;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMoney() {
        return money;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getUsercouponId() {
        return usercouponId;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setUsercouponId(String usercouponId) {
        this.usercouponId = usercouponId;
    }

    @Override
    public String toString() {
        return "PayOrderSuccessEntity [usercouponId=" + usercouponId
                + ", tradeCode=" + tradeCode + ", money=" + money
                + ", balancePay=" + balancePay + ", isSuccess=" + isSuccess
                + ", payType=" + payType + "]";
    }
}
