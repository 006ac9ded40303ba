/*
 * Park area response payload listing ParkEntity items under info.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;

public class ParkAreaResp extends BaseResp {

    public List<ParkEntity> info;
}
