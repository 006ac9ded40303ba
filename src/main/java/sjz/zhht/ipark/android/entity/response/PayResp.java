/*
 * Payment response payload carrying one PayEntity as paymentConfig.
 */
package sjz.zhht.ipark.android.entity.response;

import sjz.zhht.ipark.android.entity.response.entity.PayEntity;

public class PayResp extends BaseResp {

    public PayEntity paymentConfig;
}
