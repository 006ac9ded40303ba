/*
 * User response payload carrying one UserInfoRespEntity as UserDetail.
 */
package sjz.zhht.ipark.android.entity.response;

import sjz.zhht.ipark.android.entity.response.entity.UserInfoRespEntity;

public class UserResp extends BaseResp {

    public UserInfoRespEntity UserDetail;
}
