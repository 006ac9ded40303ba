package sjz.zhht.ipark.android.interceptor;

import android.content.Context;
import android.text.TextUtils;

import sjz.zhht.ipark.android.ui.navigation.SessionStore;

public class LoginInterceptor implements com.alibaba.android.arouter.d.e.a_2 {

    private Context context;

    public LoginInterceptor() {

    }

    /**
     * Stores the Context that the token lookup below reads, so this must run before the postcard
     * check.
     */
    @Override
    public void a(Context context) {
        this.context = context;

    }

    /**
     * In the login branch, callback.a is never called with this postcard.
     */
    @Override
    public void a(com.alibaba.android.arouter.d.a_2 postcard, com.alibaba.android.arouter.d.a.a_2 callback) {
        // routes marked with 1 need a logged-in user; without a token go to the login page
        if (postcard.s() == 1 && TextUtils.isEmpty(SessionStore.getLoginToken(context))) {
            com.alibaba.android.arouter.e.a_2.a().a("/AIpark/LoginActivity").j();
        } else {
            callback.a(postcard);
        }


    }
}
