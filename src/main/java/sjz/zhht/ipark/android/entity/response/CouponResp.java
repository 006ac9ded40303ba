/*
 * Coupon response payload holding three CouponEntity lists: couponList, couponVO and unavailable.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;

public class CouponResp extends BaseResp {

    public List<CouponEntity> couponList;

    public List<CouponEntity> couponVO;
    public List<CouponEntity> unavailable;
}
