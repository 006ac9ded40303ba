/*
 * Asks the user to type the characters from a server-supplied image, then passes the entered text
 * and the id that fetched the image to a VerifyListener. Each show, and each tap on the image,
 * calls refreshVerifyCode. That method clears the input, makes a new id, requests the image
 * through ApiService and draws the returned bitmap when the call succeeds. The confirm button
 * checks the input but leaves the dialog open, so dismissing is up to the caller.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.FileUtil;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * 图片验证码
 */
public class VerifyDialog {

    @BindView(R.id.et_input_verify)
    EditText etInputVerify;
    @BindView(R.id.iv_verify_image)
    ImageView ivVerifyImage;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Activity activity;
    private Dialog dialog;
    private ApiService api;

    public VerifyDialog(Activity activity, ApiService api, VerifyListener listener) {
        this.activity = activity;
        this.api = api;
        this.listener = listener;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.selectorDialog);
            initDialog();
        }
    }

    private void initDialog() {
        dialog.setCanceledOnTouchOutside(false);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_verify, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
    }

    /**
     * Replaced on every refresh, so a submit always carries the id of the most recent image
     * request.
     */
    private String verifyCodeId;
    private VerifyListener listener;

    public void show() {
        refreshVerifyCode();
        if (activity != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void refreshVerifyCode() {
        // Refreshing also empties the field and shows the keyboard so the user can type the new
        // code right away.
        etInputVerify.setText("");
        etInputVerify.setFocusable(true);
        etInputVerify.requestFocus();
        AppUtils.showKeyboard(activity, etInputVerify);

        // A random UUID with its four dashes removed, leaving a 32-character hexadecimal string.
        verifyCodeId = UUID.randomUUID().toString().replace("-", "");

        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.verifyCodeId = verifyCodeId;
        api.getVerifyCode(request).enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onSuccess(Call<RespData<BaseResp>> call1, Response<RespData<BaseResp>> response) {
                RespData<BaseResp> respData = response.body();
                // The image arrives in the response body's data field, and FileUtil turns it into
                // a bitmap before display.
                Bitmap bitmap = FileUtil.toBitmap(respData.data.verifyCodeImage);
                ivVerifyImage.setImageBitmap(bitmap);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
            // The keyboard is hidden only when a visible dialog was actually dismissed.
            AppUtils.hideKeyboard(activity);
        }
    }

    private String inputCode;

    @OnClick({R.id.iv_verify_image, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_verify_image:
                refreshVerifyCode();
                break;
            case R.id.tv_sure:
                // Submitted text is trimmed and upper-cased, so an entry of " ab1c " is sent as
                // AB1C.
                inputCode = etInputVerify.getText().toString().trim().toUpperCase();
                if (validateInput()) {
                    listener.onVerifySubmit(verifyCodeId, inputCode);
                }
                break;
        }
    }

    private boolean validateInput() {
        String input = etInputVerify.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show("验证码不能为空");
        } else if (input.length() != 4) {
            ToastUtils.show("验证码长度不够");
        }
        // Only input of exactly four characters after trimming passes. Empty input or any other
        // length shows a toast and returns false; for example, abc fails on length.
        return !TextUtils.isEmpty(input) && input.length() == 4;
    }

    public interface VerifyListener {
        void onVerifySubmit(String verifyCodeId, String inputCode);
    }
}
