/*
 * Update response payload carrying version data as one UpdateEntity.
 */
package sjz.zhht.ipark.android.entity.response;

import sjz.zhht.ipark.android.entity.response.entity.UpdateEntity;

public class UpdateResp extends BaseResp {

    public UpdateEntity versionVO;
}
