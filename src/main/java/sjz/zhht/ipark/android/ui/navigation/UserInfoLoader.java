/*
 * Fetches the user's balance and profile from the server, stores them through SessionStore and
 * passes them to the given callbacks. Both methods keep their callback in a field before
 * enqueueing, so a second call made before the first response arrives sends both results to the
 * newer callback.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.app.Activity;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.UserResp;
import sjz.zhht.ipark.android.entity.response.entity.UserInfoRespEntity;
import sjz.zhht.ipark.android.ui.callback.StringCallback;
import sjz.zhht.ipark.android.ui.callback.UserInfoCallback;
import sjz.zhht.ipark.android.ui.model.PlateInfo;
import sjz.zhht.ipark.android.util.StringUtils;

public class UserInfoLoader {
    private StringCallback balanceCallback;
    private UserInfoCallback userInfoCallback;

    private UserInfoLoader() {

    }

    public static class InstanceHolder {
        public static final UserInfoLoader instance = new UserInfoLoader();
    }

    public static UserInfoLoader getInstance() {
        return InstanceHolder.instance;
    }

    public void fetchBalance(final Activity activity, ApiService apiService, StringCallback callback) {
        this.balanceCallback = callback;
        apiService.fetchBalance().enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                BaseResp userResp = response.body().data;
                String rawMoney = userResp.money;

                // An empty or null amount skips both the callback and the saved balance; otherwise
                // the same formatted string goes to both.
                if (!TextUtils.isEmpty(rawMoney)) {
                    String money = StringUtils.formatMoney(rawMoney);

                    balanceCallback.onResult(money);
                    SessionStore.saveBalance(activity, money);
                }
            }
        });
    }

    public void fetchUserInfo(final Activity activity, ApiService apiService, UserInfoCallback callback) {
        this.userInfoCallback = callback;
        apiService.fetchUserInfo().enqueue(new ApiCallback<RespData<UserResp>>() {
            @Override
            public void onSuccess(Call<RespData<UserResp>> call, Response<RespData<UserResp>> response) {
                UserInfoRespEntity userInfo = response.body().data.UserDetail;
                // An empty age is replaced before either the saved copy or the callback sees it.
                userInfo.age = TextUtils.isEmpty(userInfo.age) ? "80后" : userInfo.age;

                // The saved PlateInfo carries the session token and user fields under these field
                // names, so anything reading it back through SessionStore.getUserInfo has to
                // follow the same mapping.
                PlateInfo info = new PlateInfo();
                info.owner = SessionStore.getToken(activity);
                info.plateNo = userInfo.mobile;
                info.address = userInfo.photo;
                info.brand = userInfo.age;
                info.color = userInfo.sex;
                info.phone = userInfo.appUserId;

                SessionStore.saveUserInfo(activity, info);
                // The callback runs after the save, so it can already read the new entry.
                userInfoCallback.onUserInfo(userInfo);
            }
        });
    }
}
