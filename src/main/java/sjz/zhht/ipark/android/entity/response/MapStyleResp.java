/*
 * Map style response payload wrapping a list of MapStyleEntity under AppStyleVO.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.MapStyleEntity;

public class MapStyleResp extends BaseResp {

    public List<MapStyleEntity> AppStyleVO;
}
