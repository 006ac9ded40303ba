/*
 * Describes one refund: the amount and time as text, plus state and method codes.
 */
package sjz.zhht.ipark.android.entity.response.entity;

public class RefundEntity {
    public String refundActualPay = ""; // 退款金额
    public String refundTime = ""; // 退款时间
    public int refundState; // 退款状态：0已退款，1退款中
    public int refundType;//退款方式：0原路退回，1微信，2支付宝
}
