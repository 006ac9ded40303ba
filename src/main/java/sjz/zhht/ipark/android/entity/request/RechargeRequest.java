/*
 * Recharge request body whose constructor presets chargeWay to 1.
 */
package sjz.zhht.ipark.android.entity.request;

public class RechargeRequest extends BaseRequest {

    public int chargeWay;

    public RechargeRequest() {
        chargeWay = 1;
    }
}
