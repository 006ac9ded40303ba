/*
 * Holds the fields a payment call needs: order marker, timestamp, signature, merchant id, nonce,
 * prepay id and app id.
 */
package sjz.zhht.ipark.android.entity.response.entity;

public class PayEntity {
    public String order = ""; // 支付标识
    public String timestamp = "";
    public String sign = ""; // 签名
    public String partnerid = ""; // 商户id
    public String noncestr = ""; // 随机字符串
    public String prepayid = ""; // 微信支付id
    public String appid = "";
}
