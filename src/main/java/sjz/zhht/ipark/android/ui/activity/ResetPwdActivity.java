/*
 * Password-change screen with two modes, chosen by the VerifyInfo extra "resetPwdVo": old-password
 * mode shows the old-password row, and mobile-code mode opens VerifyDialog at once and shows the
 * SMS-code row. In code mode, a VerifyDialog submission stores verifyCodeId and verifyCode,
 * sendVerifyCode asks for a passcode and starts the 60-second countdown, and the same two values
 * are sent again in the final reset request. InputWatcher enables the confirm button only when the
 * fields of the current mode pass their checks. submitReset calls the matching API, and dismissing
 * the success dialog closes the activity.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.ResetPwdRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResultDialog;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.model.PlateInfo;
import sjz.zhht.ipark.android.ui.model.VerifyInfo;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.StringUtils;

/**
 * 动态加载输入字段
 *
 */

@Route(path = "/AIpark/ResetPwdActivity")
public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;

    /**
     * This view is both the get-code button and the countdown label; countDownTimer keeps it
     * disabled while it counts.
     */
    @BindView(R.id.tv_get_code)
    TextView mCountDownView;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_clear_password)
    ImageView ivClearPassword;
    @BindView(R.id.iv_clear_newpwd)
    ImageView ivClearNewpwd;
    @BindView(R.id.iv_clear_code)
    ImageView ivClearCode;
    @BindView(R.id.cl_old_pwd)
    ConstraintLayout clOldPwd;
    @BindView(R.id.cl_mobile_code)
    ConstraintLayout clMobileCode;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.iv_oldpwd_eye)
    ImageView ivOldpwdEye;
    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;

    /**
     * Read once in initViews; its type selects the branch in initViews, submitReset and
     * InputWatcher, and a type that is neither OldPwd nor MobileCode matches no branch in any of
     * them.
     */
    private VerifyInfo resetPwdVo;
    private LoadingDialog loadingDialog;
    private ResultDialog successDialog;
    private VerifyDialog verifyDialog;
    /**
     * Both values are null until VerifyCodeListener receives a dialog submission; they go into the
     * passcode request and again into the mobile-code reset request.
     */
    private String verifyCode;
    private String verifyCodeId;

    /**
     * False at start; each eye click flips the flag and the new value picks the transformation for
     * that field.
     */
    private boolean oldPwdVisible;
    private boolean newPwdVisible;

    /**
     * Counts 60 s in 1 s ticks and shows whole seconds by integer division, e.g. 42,500 ms left
     * gives 42500 / 1000 = 42, shown as "42s"; onFinish re-enables the view and shows the retry
     * label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCountDownView.setEnabled(false);
            mCountDownView.setText(String.format("%ss",(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            mCountDownView.setText("重新获取");
            mCountDownView.setEnabled(true);
        }
    };
    /**
     * Taken from the stored session; its plateNo is sent as the phone number and shown masked once
     * a passcode is sent.
     */
    private PlateInfo userInfo;

    /**
     * Used for the old and the new password alike, always on trimmed text, so leading or trailing
     * spaces never count toward validity.
     */
    private boolean isPasswordValid(String password) {
        if (!StringUtils.isValidPassword(password)) {

            return false;
        }

        return true;
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind; the mode-specific block runs
     * first, and the new-password field is set up for both modes afterwards.
     */
    private void initViews() {
        actionbar.setTitle(getString(R.string.resetpwd));
        loadingDialog = new LoadingDialog(ResetPwdActivity.this);
        successDialog = new ResultDialog(ResetPwdActivity.this, new SuccessDismissHandler());
        verifyDialog = new VerifyDialog(ResetPwdActivity.this, apiService, new VerifyCodeListener());

        // The caller must supply this extra; its type is dereferenced straight away.
        resetPwdVo = (VerifyInfo) this.getIntent().getSerializableExtra("resetPwdVo");
        userInfo = SessionStore.getUserInfo(this);
        if (resetPwdVo.type.equals(VerifyInfo.VerifyType.OldPwd)) {
            clOldPwd.setVisibility(View.VISIBLE);
            etOldPwd.addTextChangedListener(new InputWatcher());
            etOldPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The clear icon is shown only while its field has focus, so a clear click
                    // always targets the field being edited.
                    ivClearPassword.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            });

            etOldPwd.setFocusable(true);
            etOldPwd.requestFocus();
            AppUtils.showSoftInput(activity, etOldPwd);
        } else if (resetPwdVo.type.equals(VerifyInfo.VerifyType.MobileCode)) {
            // The dialog opens before any passcode is requested; sendVerifyCode runs only after
            // the dialog is submitted.
            verifyDialog.show();
            clMobileCode.setVisibility(View.VISIBLE);
            etCode.addTextChangedListener(new InputWatcher());
            etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ivClearCode.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            });
            etCode.setFocusable(true);
            etCode.requestFocus();
            AppUtils.showSoftInput(activity, etCode);
        }
        etPassword.addTextChangedListener(new InputWatcher());
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivClearNewpwd.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Sends the stored dialog result with the session number; the dialog stays open until this
     * request succeeds, so a failed attempt can be retried in place.
     */
    private void sendVerifyCode() {

        PassCodeRequest req = new PassCodeRequest();
        req.phoneNumber = userInfo.plateNo;
        req.verifyCode = verifyCode;
        req.verifyCodeId = verifyCodeId;

        apiService.sendPassCode(req).enqueue(new ApiCallback<RespData>() {
            @Override
            public void onSuccess(Call<RespData> call, Response<RespData> rsp) {
                // Starting the timer disables mCountDownView, so another request can't be made
                // until the 60 s run out.
                countDownTimer.start();
                verifyDialog.dismiss();
                tvSendPhone.setVisibility(View.VISIBLE);
                tvSendPhone.setText(String.format("验证码已发送到手机%s", StringUtils.maskPhone(userInfo.plateNo)));
            }

            @Override
            public void onError(Call<RespData> call, int code, String message) {
                super.onError(call, code, message);

                // On failure the dialog shows a fresh verify code for the next attempt.
                verifyDialog.refreshVerifyCode();
            }
        });
    }

    /**
     * The loading dialog is shown before the branch, so each branch's onFinish closes it.
     */
    private void submitReset() {
        loadingDialog.show();
        if (resetPwdVo.type.equals(VerifyInfo.VerifyType.OldPwd)) {
            ResetPwdRequest req = new ResetPwdRequest();
            req.oldPwd = etOldPwd.getText().toString().trim();
            req.newPwd = etPassword.getText().toString().trim();

            apiService.resetPwd(req).enqueue(new ApiCallback<RespData<BaseResp>>() {
                @Override
                public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> rsp) {

                    // The success dialog's dismissal runs SuccessDismissHandler, which closes this
                    // screen.
                    successDialog.showTip(R.mipmap.chenggong, getString(R.string.reset_success));
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(Call<RespData<BaseResp>> call, int code, String message) {
                    super.onError(call, code, message);

                    // Clearing the new password fires InputWatcher, which rechecks the fields and
                    // updates the confirm button.
                    etPassword.setText("");
                }
            });
        } else if (resetPwdVo.type.equals(VerifyInfo.VerifyType.MobileCode)) {
            // Reuses verifyCode and verifyCodeId from the VerifyDialog submission alongside the
            // typed passcode and the new password.
            VerifyOrCodeLoginRequest vr = new VerifyOrCodeLoginRequest();
            vr.verifyCode = verifyCode;
            vr.verifyCodeId = verifyCodeId;
            vr.passcode = etCode.getText().toString().trim();
            vr.password = etPassword.getText().toString().trim();
            apiService.resetPwdByPassCode(vr).enqueue(new ApiCallback<RespData<BaseResp>>() {
                @Override
                public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> rsp) {
                    loadingDialog.dismiss();
                    successDialog.showTip(R.mipmap.chenggong, getString(R.string.reset_success));
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Only checks that the raw text is non-empty, without trimming, so a code of spaces counts as
     * filled.
     */
    private boolean isVerifyCodeFilled() {

        return !TextUtils.isEmpty(etCode.getEditableText().toString());
    }

    @OnClick({R.id.tv_get_code, R.id.iv_clear_password, R.id.iv_clear_newpwd, R.id.iv_clear_code, R.id.btn_sure,
            R.id.iv_oldpwd_eye, R.id.iv_pwd_eye})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_password:
                etOldPwd.setText("");
                break;
            case R.id.iv_clear_newpwd:
                etPassword.setText("");
                break;
            case R.id.iv_clear_code:
                etCode.setText("");
                break;
            // Reopens VerifyDialog; a new submission sends another passcode request through
            // VerifyCodeListener.
            case R.id.tv_get_code:
                verifyDialog.show();
                break;
            case R.id.iv_oldpwd_eye:
                oldPwdVisible = !oldPwdVisible;
                //改变输入框模式
                if(oldPwdVisible){
                    // HideReturnsTransformationMethod shows the text as typed, and
                    // PasswordTransformationMethod masks it.
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivOldpwdEye.setImageResource(R.mipmap.eye_on);
                }else{
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivOldpwdEye.setImageResource(R.mipmap.eye_off);
                }
                etOldPwd.postInvalidate();
                //光标位置
                Editable etEditable1 = etOldPwd.getText();
                if (etEditable1 != null) {
                    // Moves the cursor to the end of the text so that typing continues after the
                    // last character once the mode has switched.
                    Selection.setSelection((Spannable) etEditable1, etEditable1.length());
                }
                break;
            case R.id.iv_pwd_eye:
                newPwdVisible = !newPwdVisible;
                //改变输入框模式
                if(newPwdVisible){
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.eye_on);
                }else{
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.eye_off);
                }
                etPassword.postInvalidate();
                //光标位置
                Editable etEditable = etPassword.getText();
                if (etEditable != null) {
                    Selection.setSelection((Spannable) etEditable, etEditable.length());
                }
                break;
            case R.id.btn_sure:
                submitReset();
                break;

        }
    }


    /**
     * Hides the soft keyboard before finishing, so it doesn't stay open over the previous screen.
     */
    class SuccessDismissHandler implements ResultDialog.ResultDialogListener {
        @Override
        public void onDismiss2() {
            AppUtils.hideSoftInput(activity);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // The binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stops onTick and onFinish from updating views once the activity is destroyed. cancel() does
        // not call onFinish.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /**
     * Stores the dialog's id and code in the activity fields, then requests the passcode with
     * them.
     */
    class VerifyCodeListener implements VerifyDialog.VerifyListener {
        @Override
        public void onVerifySubmit(String verifyCodeId, String verifyCode) {

            ResetPwdActivity.this.verifyCodeId = verifyCodeId;
            ResetPwdActivity.this.verifyCode = verifyCode;
            sendVerifyCode();
        }
    }

    /**
     * A single class is shared by all watched fields; it ignores which field changed and rechecks
     * every field that the current mode needs.
     */
    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (resetPwdVo.type.equals(VerifyInfo.VerifyType.OldPwd)) {
                String password = etOldPwd.getText().toString().trim();
                String newPwd = etPassword.getText().toString().trim();

                // Both passwords must pass, e.g. a valid old password with an empty new one leaves
                // the button disabled.
                boolean valid = isPasswordValid(password) && isPasswordValid(newPwd);
                btnSure.setEnabled(valid);
            } else if (resetPwdVo.type.equals(VerifyInfo.VerifyType.MobileCode)) {
                String newPwd = etPassword.getText().toString().trim();
                // The code only has to be non-empty, while the new password must pass
                // isPasswordValid.
                boolean valid = isVerifyCodeFilled() && isPasswordValid(newPwd);
                btnSure.setEnabled(valid);
            }
        }
    }
}
