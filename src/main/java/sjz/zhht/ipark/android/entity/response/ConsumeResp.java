/*
 * Consumption response payload wrapping a list of ConsumeEntity records.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.ConsumeEntity;

public class ConsumeResp extends BaseResp {

    public List<ConsumeEntity> consumptionListVO;
}
