/*
 * Runs the second step of registration or password reset: the user types an SMS passcode and a new
 * password, and the screen posts them through apiService. The ShareInfo extra "registerVo" drives
 * the screen. Its title is sent as the phone number and its type picks the flow: 1 registers, and
 * any other value resets the password. Its url and content are overwritten by sendVerifyCode with
 * the captcha code and id, and both request methods later read them back from there. A 60-second
 * CountDownTimer keeps the get-code view disabled. It starts in onCreate, is cancelled in onPause
 * and is restarted in onResume while the view is still disabled.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import cn.jpush.android.api.JPushInterface;

import retrofit2.Call;
import retrofit2.Response;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResultDialog;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.model.ShareInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StringUtils;

/**
 * Reachable through the router path below; the class is passed as the listener of tipDialog, which
 * calls back into onDismiss2.
 */
@Route(path = "/AIpark/RegisterOrForget2Activity")
public class RegisterOrForget2Activity extends BaseActivity implements ResultDialog.ResultDialogListener {

    @BindView(R.id.et_register2_code) EditText mEtPasscode;
    @BindView(R.id.et_register2_password) EditText mEtPassword;
    @BindView(R.id.tv_register2_get_num) TextView mCountDownView;
    @BindView(R.id.tv_send_phone) TextView mTvSendPhone;
    @BindView(R.id.register) Button mBtnRegister;
    @BindView(R.id.action_bar) ActionBar mActionBar;
    @BindView(R.id.iv_pwd_eye) ImageView ivPwdEye;

    @BindView(R.id.iv_register2_clear_code)
    ImageView ivClearCode;

    @BindView(R.id.iv_register2_clear_password)
    ImageView ivClearPassword;

    /**
     * Starts false and is flipped on each eye-icon click; it picks both the transformation method
     * and the icon.
     */
    private boolean isPasswordVisible;
    private VerifyDialog verifyDialog;
    private LoadingDialog loadingDialog;
    private ResultDialog tipDialog;

    /**
     * Set once in initViews from the intent; sendVerifyCode mutates it, so it also carries captcha
     * state between dialog submissions and the final request.
     */
    private ShareInfo registerVo;

    /**
     * Counts 60000 ms in 1000 ms ticks; integer division truncates, so 45300 ms left shows "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCountDownView.setEnabled(false);
            mCountDownView.setText(String.format("%ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Enabling the view here is what lets getCode run again, and onResume reads the
            // enabled flag to decide whether a countdown was interrupted.
            mCountDownView.setText("重新获取");
            mCountDownView.setEnabled(true);
        }
    };

    @OnClick(R.id.iv_register2_clear_code)
    public void clearPasscode() {
        mEtPasscode.setText("");
    }

    @OnClick(R.id.iv_register2_clear_password)
    public void clearPassword() {
        mEtPassword.setText("");
    }

    /**
     * Rechecks the same conditions InputWatcher uses, so a click never submits an empty passcode
     * or a password rejected by StringUtils; type 1 registers, every other type resets.
     */
    @OnClick(R.id.register)
    public void doComplete() {
        if(isPasscodeFilled() && isPasswordValid()) {
            if(registerVo.type == 1) {
                registerAccount();
            } else {
                resetPassword();
            }
        }
    }

    /**
     * Push is resumed first if stopped, then the alias is set with sequence 1; an empty or null
     * alias leaves the alias unchanged.
     */
    private void setPushAlias(String alias) {
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }

        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(this, 1, alias);
        }
    }


    /**
     * The chained assignments store the captcha code and id in registerVo as well as the request,
     * so registerAccount and resetPassword send the same pair later.
     */
    private void sendVerifyCode(String verifyCodeId, String verifyCode) {
        PassCodeRequest req = new PassCodeRequest();
        req.phoneNumber = registerVo.title;
        req.verifyCode = registerVo.url = verifyCode;
        req.verifyCodeId = registerVo.content = verifyCodeId;

        apiService.sendPassCode(req).enqueue(new ApiCallback<RespData>() {
            @Override
            public void onError(Call<RespData> call, int code, String message) {
                // Default error handling runs first, then the captcha image is refreshed so the
                // user can retry in the still-open dialog.
                super.onError(call, code, message);
                verifyDialog.refreshVerifyCode();
            }

            @Override
            public void onSuccess(Call<RespData> call, Response<RespData> response) {
                // Only a successful send restarts the countdown and closes the dialog.
                countDownTimer.start();
                verifyDialog.dismiss();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because every bound view is used here.
     */
    private void initViews() {
        mEtPasscode.addTextChangedListener(new InputWatcher());
        mEtPassword.addTextChangedListener(new InputWatcher());

        // Each clear icon is shown only while its own field has focus.
        mEtPasscode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivClearCode.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivClearPassword.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        mEtPasscode.requestFocus();
        mEtPasscode.setFocusable(true);
        AppUtils.showSoftInput(activity, mEtPasscode);

        registerVo = (ShareInfo) getIntent().getSerializableExtra("registerVo");
        loadingDialog = new LoadingDialog(this);
        tipDialog = new ResultDialog(this, this);

        verifyDialog = new VerifyDialog(this, apiService, new VerifyCodeListener());

        // Saves the phone number under the "mobile" key.
        SharedPrefsHelper.getInstance(app).putString("mobile", registerVo.title);

        // Only types 1 and 3 change the title and button text; any other type keeps the layout's
        // defaults and shows no masked-phone line.
        if(registerVo.type == 1) {
            mActionBar.setTitle("注册");
            mBtnRegister.setText("注册并登录");
        } else if(registerVo.type == 3) {
            mActionBar.setTitle("找回密码");
            mBtnRegister.setText("完成");
            mTvSendPhone.setVisibility(View.VISIBLE);
            mTvSendPhone.setText(String.format("验证码已发送到手机%s", StringUtils.maskPhone(registerVo.title)));
        }
    }


    /**
     * Only opens the captcha dialog; the SMS request is sent later, when VerifyCodeListener
     * receives the submitted code.
     */
    @OnClick(R.id.tv_register2_get_num)
    public void getCode() {
        verifyDialog.show();
    }



    /**
     * The layout is set before bind and bind before initViews. The timer starts last, so the
     * get-code view is disabled for the first 60 seconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);

        initViews();

        countDownTimer.start();
    }

    /**
     * Cancelling leaves mCountDownView disabled, which is the state onResume checks for.
     */
    @Override
    public void onPause() {
        super.onPause();

        PageTracker.onPause(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        // A countdown cancelled in onPause is started again so the get-code view is enabled later.
        if (countDownTimer != null && !mCountDownView.isEnabled()) {
            countDownTimer.start();
        }
    }

    /**
     * Switches between plain and masked display, then moves the cursor to the end of the text so
     * typing continues after the last character.
     */
    @OnClick(R.id.iv_pwd_eye)
    public void showOrHidePwd() {
        isPasswordVisible = !isPasswordVisible;

        if (isPasswordVisible) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdEye.setImageResource(R.mipmap.eye_on);
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdEye.setImageResource(R.mipmap.eye_off);
        }
        mEtPassword.postInvalidate();

        Editable etEdiable = mEtPassword.getText();

        if (etEdiable != null) {
            Selection.setSelection((Spannable) etEdiable, etEdiable.length());
        }
    }

    /**
     * Called by tipDialog; after the reset-success tip it sends the user to login.
     */
    @Override
    public void onDismiss2() {
        AppNavigator.openLogin();
    }

    /**
     * Forwards the captcha id and code from VerifyDialog to sendVerifyCode.
     */
    class VerifyCodeListener implements VerifyDialog.VerifyListener {
        @Override
        public void onVerifySubmit(String verifyCodeId, String verifyCode) {
            sendVerifyCode(verifyCodeId, verifyCode);
        }
    }

    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Enables the submit button only when the passcode is non-empty and the password passes
         * StringUtils.isValidPassword; for example, clearing the passcode disables it whatever the
         * password is.
         */
        @Override
        public void afterTextChanged(Editable s) {
            mBtnRegister.setEnabled(isPasscodeFilled() && isPasswordValid());
        }
    }

    /**
     * Builds the request from the phone number, the captcha code and id last stored by
     * sendVerifyCode, and the two typed fields. If no captcha was submitted on this screen, url
     * and content still hold whatever the intent carried.
     */
    private void registerAccount() {
        loadingDialog.show();

        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = registerVo.title;
        request.verifyCode = registerVo.url;
        request.verifyCodeId = registerVo.content;
        request.passcode = mEtPasscode.getEditableText().toString();
        request.password = mEtPassword.getEditableText().toString();

        apiService.register(request).enqueue(new ApiCallback<RespData<LoginResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<LoginResp>> call, Response<RespData<LoginResp>> response) {
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("normal", "signup"));
                loadingDialog.dismiss();
                LoginRespEntity entity = response.body().data.AppUserVO;
                setPushAlias(entity.userId);
                SessionStore.saveToken(activity, entity.token);
                SessionStore.savePhone(activity, entity.phoneNumber);
                CarListVo vo = new CarListVo();
                vo.hasMore = true;
                AppNavigator.openAddCar(vo);

                finish();
            }
        });
    }

    /**
     * Sends the same request fields as registerAccount; success shows a tip only, and navigation
     * to login happens later in onDismiss2.
     */
    private void resetPassword() {
        loadingDialog.show();

        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = registerVo.title;
        request.verifyCode = registerVo.url;
        request.verifyCodeId = registerVo.content;
        request.passcode = mEtPasscode.getEditableText().toString();
        request.password = mEtPassword.getEditableText().toString();

        apiService.resetPassword(request).enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                tipDialog.showTip(R.mipmap.chenggong, getString(R.string.reset_success));
            }
        });
    }

    private boolean isPasscodeFilled() {
        String passcode = mEtPasscode.getEditableText().toString();
        return !TextUtils.isEmpty(passcode);
    }

    /**
     * Validity rules live entirely in StringUtils.isValidPassword.
     */
    private boolean isPasswordValid() {
        String password = mEtPassword.getEditableText().toString();
        if (!StringUtils.isValidPassword(password)) {
            return false;
        }

        return true;
    }
}
