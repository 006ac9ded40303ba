/*
 * Payment request body; the constructor sets source to "android", and every other field, amounts
 * included, stays null until the caller sets it.
 */
package sjz.zhht.ipark.android.entity.request;

public class PayRequest extends BaseRequest {

    public String parkRecordId;
    public String couponId;
    public String couponMoney;
    public String type;
    public String money;
    public String source;
    public String userId;
    public String parkRecordIds;

    public PayRequest() {
        source = "android";

    }
}
