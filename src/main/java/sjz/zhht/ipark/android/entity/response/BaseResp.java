/*
 * Common base for every response payload, holding fields that several endpoints share; its boxed
 * Integer fields default to null rather than 0.
 */
package sjz.zhht.ipark.android.entity.response;

import sjz.zhht.ipark.android.entity.response.entity.LimitEntity;

public class BaseResp {

    public LimitEntity VehicleLimitVO;
    public String paymentAmount;
    public String money;

    public Integer count;

    public String verifyCodeImage;

    public Integer orderNum;
}
