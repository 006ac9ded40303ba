/*
 * Refund response payload with a RefundEntity list in info and one RefundRecordDetail.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.RefundEntity;

public class RefundResp extends BaseResp {

    public List<RefundEntity> info;

    public RefundEntity RefundRecordDetail;
}
