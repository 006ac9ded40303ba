/*
 * Recharge response payload wrapping a list of RechargeEntity under rechargeVO.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.RechargeEntity;

public class RechargeResp extends BaseResp {

    public List<RechargeEntity> rechargeVO;
}
