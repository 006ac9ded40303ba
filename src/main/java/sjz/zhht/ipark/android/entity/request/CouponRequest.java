/*
 * Request body naming a coupon activity by its id string.
 */
package sjz.zhht.ipark.android.entity.request;

public class CouponRequest extends BaseRequest {

    public String couponActivityId;
}
