/*
 * Offers a bottom sheet with two choices, reported to a ResetPwdListener as onOldPwdClick or
 * onMobileCodeClick, plus a cancel button. The listener is given at construction, and the layout
 * is inflated and bound once when the instance is built. Every button closes the sheet before the
 * listener is called.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;

public class ResetPwdDialog {

    @BindView(R.id.tv_mobile_code)
    TextView tvMobileCode;
    @BindView(R.id.tv_old_pwd)
    TextView tvOldPwd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    private Activity activity;
    private Dialog dialog;
    public ResetPwdDialog(Activity activity , ResetPwdListener listener) {
        this.activity = activity;
        resetPwdListener=listener;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ActionSheet);
            initDialog();
        }
    }

    private ResetPwdListener resetPwdListener;

    private void initDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_reset_pwd, null);
        ButterKnife.bind(this, view);

        Window window = dialog.getWindow();
        // Removing the decor padding and using MATCH_PARENT width lets the sheet span the full
        // screen width. It is pinned to the bottom edge and is only as tall as its content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        dialog.setContentView(view);
    }

    public void show() {
        if (dialog != null  && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.tv_old_pwd,R.id.tv_mobile_code, R.id.tv_cancel})
    public void onClick(View view) {
        // Dismissing first means the listener can open another screen or dialog without this sheet
        // left on top. Cancel needs nothing beyond this dismissal.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_old_pwd:
                resetPwdListener.onOldPwdClick();
                break;
            case R.id.tv_mobile_code:
                resetPwdListener.onMobileCodeClick();
                break;
            case R.id.tv_cancel:
                break;
        }
    }


    public interface ResetPwdListener{
        void onOldPwdClick();
        void onMobileCodeClick();
    }
}
