/*
 * Shows a two-button prompt dialog with a message in the middle. The constructor creates the
 * Dialog, inflates its layout and binds the three text views and the click handler through
 * ButterKnife. showDialog fills in the texts and shows the dialog. Button taps go to the
 * ClickListener supplied at construction. The dialog and activity fields are shared by every
 * method, and the activity's finishing state decides whether show and dismiss do anything.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;

/**
 * 选择对话框
 */

public class DialogUtil {
    //左侧按钮
    @BindView(R.id.tv_left)
    TextView tvLeft;
    //右侧按钮
    @BindView(R.id.tv_right)
    TextView tvRight;
    //中间的提示信息
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private Dialog dialog;
    private Activity activity;
    private ClickListener listener;

    //构造
    public DialogUtil(Activity activity, ClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        //创建对话框
        if (dialog == null) {
            // The dialog is created once per instance with the selectorDialog style, and later
            // calls reuse it.
            dialog = new Dialog(activity, R.style.selectorDialog);
            initDialog();
        }
    }

    //初始化对话框布局
    private void initDialog() {
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_common, null);
        // Binding fills tvLeft, tvRight and tvMessage and connects onClick, so it has to run
        // before showDialog touches those views.
        ButterKnife.bind(this, root);
        dialog.setContentView(root);
        //点击对话框之外不关闭对话框
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 取消对话框*/
    public void dismiss() {
        // Does nothing if the dialog is not showing or the owning activity is finishing.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示对话框*/
    public void showDialog(String msg, String left, String right) {
        tvMessage.setText(msg);
        tvLeft.setText(left);
        tvRight.setText(right);
        // The texts are set even when the dialog is not shown, so calling this while the dialog is
        // open only refreshes its contents.
        if (activity != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 点击事件*/
    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        // Neither branch dismisses the dialog; the listener decides whether to call dismiss.
        switch (view.getId()) {
            case R.id.tv_left:
                listener.onLeftClick();
                break;
            case R.id.tv_right:
                listener.onRightClick();
                break;
        }
    }

    /**
     * 点击回调*/
    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

}
