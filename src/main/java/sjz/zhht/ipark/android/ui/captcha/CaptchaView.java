package sjz.zhht.ipark.android.ui.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.FileUtil;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * The image-code dialog of the older screens. The screen fetches the image; the dialog shows it
 * and hands back the typed code, or asks for a new image when the image is tapped.
 */
public class CaptchaView {

    public interface CaptchaListener {
        void onRefresh();

        void onCodeEntered(String code);
    }

    private final Activity activity;
    private final CaptchaListener listener;
    private final Dialog dialog;
    private final EditText codeEdit;
    private final ImageView imageView;

    public CaptchaView(Activity activity, CaptchaListener listener) {
        this.activity = activity;
        this.listener = listener;
        dialog = new Dialog(activity, R.style.selectorDialog);
        dialog.setCanceledOnTouchOutside(false);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_verify, null);
        dialog.setContentView(view);
        codeEdit = view.findViewById(R.id.et_input_verify);
        imageView = view.findViewById(R.id.iv_verify_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptchaView.this.listener.onRefresh();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("验证码不能为空");
                } else {
                    CaptchaView.this.listener.onCodeEntered(code);
                }
            }
        });
    }

    /** Opens the dialog with the image (base64) and an empty input. */
    public void showCaptcha(String base64Image) {
        codeEdit.setText("");
        imageView.setImageBitmap(FileUtil.toBitmap(base64Image));
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /** Puts a new image (base64) in place and clears the input. */
    public void refreshCaptcha(String base64Image) {
        codeEdit.setText("");
        imageView.setImageBitmap(FileUtil.toBitmap(base64Image));
    }

    public void hideCaptcha() {
        if (dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
            AppUtils.hideKeyboard(activity);
        }
    }
}
