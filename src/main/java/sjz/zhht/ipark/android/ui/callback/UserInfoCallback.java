/*
 * Single-method callback that hands a UserInfoRespEntity result to its implementer.
 */
package sjz.zhht.ipark.android.ui.callback;

import sjz.zhht.ipark.android.entity.response.entity.UserInfoRespEntity;

public interface UserInfoCallback {

    void onUserInfo(UserInfoRespEntity data);
}
