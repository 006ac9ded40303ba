/*
 * Login response payload carrying the user's LoginRespEntity under AppUserVO.
 */
package sjz.zhht.ipark.android.entity.response;

import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;

public class LoginResp extends BaseResp {

    public LoginRespEntity AppUserVO;
}
