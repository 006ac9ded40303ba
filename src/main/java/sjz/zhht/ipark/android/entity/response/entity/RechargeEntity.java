/*
 * Describes one top-up: the amount and time as text, and the payment method as a code.
 */
package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 充值实体类
 */
public class RechargeEntity {
    public String money = ""; // 充值金额
    public String rechargeTime = ""; // 充值时间
    public int payType; // 支付方式：1支付宝，2微信，3余额，4过闸免密，5银联
}
