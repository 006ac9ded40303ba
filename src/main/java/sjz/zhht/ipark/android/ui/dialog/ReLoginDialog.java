/*
 * Shows a prompt telling the user to log in again, and it cannot be cancelled. Its single confirm
 * button dismisses the prompt and tears down the session before it opens the login screen. The
 * view is inflated and bound once in the constructor, and show and dismiss skip their call while
 * the activity is finishing.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

/**
 * 重新登录提示
 */

public class ReLoginDialog {

    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Activity activity;
    private Dialog dialog;

    public ReLoginDialog(Activity activity) {
        this.activity = activity;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ReLoginStyle);
            initDialog();
        }
    }

    private void initDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_warn, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // Neither back nor a touch outside closes it, so the confirm button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }


    @OnClick(R.id.tv_sure)
    public void sure() {
        // Dismiss runs first, while dialog is still set. The dialog field is nulled at the end, so
        // later show and dismiss calls on this instance do nothing.
        dismiss();
        PendingAction.clearPending();
        JPushInterface.stopPush(activity);
        SessionStore.clearSession(activity);
        IparkApplication.getInstance().finishOtherActivities(MainActivity.class);
        AppNavigator.openLogin();
        ApiCallback.tokenExpired = true;
        dialog=null;
    }

}
