package sjz.zhht.ipark.android.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import sjz.zhht.ipark.android.ui.navigation.SessionStore;

@Interceptor(priority = 1, name = "login")
public class LoginInterceptor implements IInterceptor {

    private Context context;

    public LoginInterceptor() {

    }

    /**
     * Stores the Context that the token lookup below reads, so this must run before the postcard
     * check.
     */
    @Override
    public void init(Context context) {
        this.context = context;

    }

    /**
     * In the login branch, callback.onContinue is never called with this postcard.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // routes marked with 1 need a logged-in user; without a token go to the login page
        if (postcard.getExtra() == 1 && TextUtils.isEmpty(SessionStore.getToken(context))) {
            ARouter.getInstance().build("/AIpark/LoginActivity").navigation();
            callback.onInterrupt(new RuntimeException("Login required"));
        } else {
            callback.onContinue(postcard);
        }


    }
}
