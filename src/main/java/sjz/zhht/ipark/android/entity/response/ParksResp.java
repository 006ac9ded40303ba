/*
 * Parks response payload listing ParkEntity items under parkVO.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;

public class ParksResp extends BaseResp {

    public List<ParkEntity> parkVO;
}
