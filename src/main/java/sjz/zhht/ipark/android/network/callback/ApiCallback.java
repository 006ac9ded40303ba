package sjz.zhht.ipark.android.network.callback;

import android.app.Activity;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.ui.dialog.ReLoginDialog;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * The callback of every server call. An answer with code 0 goes to onSuccess; any other code, an
 * HTTP error or a failed connection goes to onError. onStart runs when the callback is made,
 * onFinish after either.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    /** The answer's code for success. */
    public static final int SUCCESS = 0;
    /** The answer's code when the token is missing or no longer valid. */
    public static final int TOKEN_EXPIRED = 401;
    /** The code handed to onError when the server could not be reached or read. */
    public static final int NETWORK_ERROR = -3;

    /**
     * Set once the user has been asked to log in again; cleared by the first successful answer of
     * the session that follows.
     */
    public static boolean tokenExpired;
    /** The token the server refused. */
    private static String refusedToken;

    public ApiCallback() {
        onStart();
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * Shows the message; an expired token asks the user to log in again instead.
     */
    public void onError(Call<T> call, int code, String message) {
        if (code == TOKEN_EXPIRED) {
            Activity top = IparkApplication.getInstance().getTopActivity();
            if (!tokenExpired && top != null) {
                tokenExpired = true;
                refusedToken = SessionStore.getToken(IparkApplication.getInstance());
                new ReLoginDialog(top).show();
            }
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(call, NETWORK_ERROR, "服务器开小差了");
        } else if (body instanceof RespData && ((RespData) body).code != SUCCESS) {
            onError(call, ((RespData) body).code, ((RespData) body).msg);
        } else {
            String token = SessionStore.getToken(IparkApplication.getInstance());
            if (!TextUtils.isEmpty(token) && !token.equals(refusedToken)) {
                tokenExpired = false;
            }
            onSuccess(call, response);
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, NETWORK_ERROR, "网络连接失败，请检查网络");
        onFinish();
    }
}
