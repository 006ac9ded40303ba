/*
 * Park order response payload: ParkOrderEntity lists under info, orderList and PreChargeOrderVO,
 * plus a single ParkRecordVO entry.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;

public class ParkOrderResp extends BaseResp {

    public List<ParkOrderEntity> info;

    public List<ParkOrderEntity> orderList;

    public ParkOrderEntity ParkRecordVO;

    public List<ParkOrderEntity> PreChargeOrderVO;
}
