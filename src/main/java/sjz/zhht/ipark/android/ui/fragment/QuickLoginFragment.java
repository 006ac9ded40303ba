/*
 * Runs phone-number plus SMS-code login. Tapping get-code checks the number and requests a captcha
 * image under a fresh id. The captcha answer, that id and the phone are then sent to request an
 * SMS code, and a 60-second countdown follows. Login sends phone, SMS code and captcha id and
 * answer, and success opens the home screen. Results come back through onRequestResult, keyed by
 * request id. The captcha-image id is registered only while the fragment is resumed, while the
 * SMS-code and login ids stay registered until the view is destroyed.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.HomeActivity;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.captcha.CaptchaView;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetMsgCodeEntity;
import sjz.zhht.ipark.logic.entity.LoginEntity;
import sjz.zhht.ipark.logic.entity.VerIfyCodeEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 快速登录Fragment
 */
public class QuickLoginFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_quick_get_num)
    TextView tvQuickGetNum;//获取验证码
    @BindView(R.id.et_quick_phone_num)
     EditText etQuickPhoneNum;//手机号码
    @BindView(R.id.et_quick_code)
     EditText etQuickCode;//验证码
    @BindView(R.id.iv_quick_clear_phone)
    ImageView ivQuickClearPhone;//清除手机
    @BindView(R.id.iv_quick_clear_code)
    ImageView ivQuickClearCode; // 清除验证码
    @BindView(R.id.btn_quick_login_submit)
    Button btnQuickLoginSubmit;  //登录提交
    @BindView(R.id.tv_quick_protocol)
    TextView tvQuickProtocol;//用户服务协议

    int dummyCounter = 0;
    /**
     * Seconds left in the resend countdown; startCountdown resets it to 60 and the timer thread
     * decrements it on each tick.
     */
    int countdownSeconds = 60; //获取验证码倒计时时长
    private String phoneNumber; // 手机号码
    private String codeText; // 验证码
    /**
     * Static, so the value outlives this fragment instance. A refresh or rejection sets it to
     * true so the next image replaces the shown one, and each get-code tap sets it back to false.
     */
    public static boolean imageCodeRetry = false; // 图像验证码
    private LoadingDialog loadingDialog; // 进度条对话框
    /**
     * Host activity captured in onAttach, which runs before initView; used as the context for
     * toasts, requests, dialogs and saved preferences.
     */
    private Activity loginActivity;
    private String savedPhoneNumber = null;
    /**
     * Id of the latest captcha image request: a UUID with its dashes removed, so 32 hex
     * characters. It is sent with both the SMS-code and login requests and is replaced by every
     * new image request.
     */
    private String verifyCodeId;
    /**
     * Captcha text the user typed; set in onCodeEntered just before the SMS code is requested.
     */
    private String verifyCode;
    private CaptchaView verifyImageHelper;

    private int unusedFlag = 0;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_login, null);
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());
        verifyImageHelper = new CaptchaView(getActivity(), new CaptchaCallback());

        //设置保存的电话信息
        savedPhoneNumber = SharedPrefsHelper.getInstance(loginActivity).getString(
                "phoneNumber", "");
        if(savedPhoneNumber != null){
            etQuickPhoneNum.setText(savedPhoneNumber);
        }
        etQuickCode.setFocusable(true);
        // Listeners are bound after the prefill, so the updateViewStates call at the end of
        // bindListeners already sees the saved number and can enable the get-code button.
        bindListeners();
        return view;
    }

    @Override
    protected void initListener() {
        // Paired with the unregister calls in onDestroyView.
        EventManager.getInstance().register(ApiCodes.GET_MSG_CODE, this);
        EventManager.getInstance().register(ApiCodes.LOGIN, this);
    }

    /**
     * Handles every registered result by its id; more than one branch is never taken for the same
     * call because the ids are compared separately.
     */
    @Override
    public void onRequestResult(int id, Object object, int status) {
        super.onRequestResult(id, object, status);
        if(id == ApiCodes.VERIFY_CODE){
            if(status == 0){
                JSONObject jsonObject = JSON.parseObject(object.toString());
                String imageCode = jsonObject.getString("verifyCodeImage");
                //展示验证码
                if(imageCodeRetry){
                    verifyImageHelper.refreshCaptcha(imageCode);
                }else {
                    verifyImageHelper.showCaptcha(imageCode);
                }
            }else if(status == 9999){
                ToastUtils.show(loginActivity, object.toString());
            }
        }

        if (id == ApiCodes.GET_MSG_CODE) {
            // Status 0 hides the captcha and starts the resend countdown. Status 10 and status 9
            // also hide it and show error dialog 3 and 2 respectively.
            if (status == 0) {
                startCountdown();
                verifyImageHelper.hideCaptcha();
            } else if(status == 10){
                verifyImageHelper.hideCaptcha();
                showErrorDialog(3);
            }else if(status == 9){
                verifyImageHelper.hideCaptcha();
                showErrorDialog(2);
            } else {
                // Any other status counts as a failed captcha: a new image is requested to replace
                // the shown one and the server text is shown as a toast.
                imageCodeRetry = true;;
                requestVerifyImage();
                ToastUtils.show(loginActivity, object.toString());
            }

        }

        if (id == ApiCodes.LOGIN) {
            loadingDialog.dismiss();
            // Re-enables the submit button that onClick disabled, whatever the outcome.
            btnQuickLoginSubmit.setEnabled(true);
            ToastUtils.cancel();
            // A Boolean result shows the network error only when it is false; true does nothing
            // here.
            if (object instanceof Boolean) {
                if (!((Boolean) object).booleanValue()) {
                    ToastUtils.show(loginActivity, getString(R.string.error_network));
                }
            } else if (status == 0) {
                // Resumes push delivery if it was stopped, then opens the home screen and finishes
                // this activity so back does not return to login.
                if (JPushInterface.isPushStopped(IparkApplication.getInstance()))
                    JPushInterface.resumePush(IparkApplication.getInstance());
                startActivity(new Intent(loginActivity, HomeActivity.class));
                getActivity().finish();
            } else {
                ToastUtils.show(loginActivity,
                        object.toString());
            }
        }
    }
    /**
     * 显示错误
     * @param errorType
     */
    private void showErrorDialog(int errorType) {
        final Dialog dialog = new Dialog(loginActivity, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_view);
        TextView userHelpMsg = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView errorNumber = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView loginSureBtn = (TextView) dialog.findViewById(R.id.sure_text);
        TextView loginCancelBtn = (TextView) dialog.findViewById(R.id.cancel_text);
        loginCancelBtn.setTextColor(getResources().getColor(R.color.color_grey2));
        switch (errorType) {
            case 2:
                userHelpMsg.setText("您当前系统有问题，请联系我们");
                errorNumber.setText("400-555-0100");
                loginCancelBtn.setText("取消");
                loginSureBtn.setText("呼叫");
                // Confirm starts a direct phone call to the shown number; this branch leaves the
                // dialog open.
                loginSureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                +"400-555-0100"));
                        startActivity(intent);
                    }
                });

                break;
            case 3:
                userHelpMsg.setText("由于您操作频繁，帐号已被锁定");
                errorNumber.setText("请换其他登录方式");
                loginCancelBtn.setText("取消");
                loginSureBtn.setText("确定");
                // Confirm routes to the login screen with type "passwordLogin", then dismisses the
                // dialog and finishes the current activity.
                loginSureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/AIpark/LoginActivity").withString("type", "passwordLogin").navigation();
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                break;
        }
        loginCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 监听器
     */
    private void bindListeners() {
        tvQuickGetNum.setOnClickListener(this);
        btnQuickLoginSubmit.setOnClickListener(this);
        tvQuickProtocol.setOnClickListener(this);
        ivQuickClearCode.setOnClickListener(this);
        ivQuickClearPhone.setOnClickListener(this);
        etQuickPhoneNum.addTextChangedListener(phoneCodeWatcher);
        etQuickCode.addTextChangedListener(phoneCodeWatcher);
        etQuickPhoneNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Making the other field non-focusable lets only the touched field hold focus,
                // which updateViewStates uses to decide which clear icon to show.
                etQuickCode.setFocusable(false);
                etQuickPhoneNum.setFocusable(true);
                etQuickPhoneNum.setFocusableInTouchMode(true);
                etQuickPhoneNum.requestFocus();
                etQuickPhoneNum.findFocus();
                updateViewStates();
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and opening the keyboard.
                return false;
            }



        });

        etQuickCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etQuickPhoneNum.setFocusable(false);
                etQuickCode.setFocusable(true);
                etQuickCode.setFocusableInTouchMode(true);
                etQuickCode.requestFocus();
                etQuickCode.findFocus();
                updateViewStates();
                return false;
            }

        });
        updateViewStates();
    }

    /**
     * 更新界面状态
     */
    private void updateViewStates() {
        phoneNumber = etQuickPhoneNum.getEditableText().toString();
        codeText = etQuickCode.getEditableText().toString();

        // A clear icon shows only for the focused field and only when it holds text; the other
        // field's icon is hidden.
        if (etQuickCode.hasFocus()) {
            if (codeText.length() > 0) {
                ivQuickClearCode.setVisibility(View.VISIBLE);
            } else if (codeText.length() == 0) {
                ivQuickClearCode.setVisibility(View.GONE);
            }
            ivQuickClearPhone.setVisibility(View.GONE);
        } else {
            ivQuickClearCode.setVisibility(View.GONE);
        }
        if (etQuickPhoneNum.hasFocus()) {
            if (phoneNumber.length() > 0) {
                ivQuickClearPhone.setVisibility(View.VISIBLE);
            } else if (phoneNumber.length() == 0) {
                ivQuickClearPhone.setVisibility(View.GONE);
            }
            ivQuickClearCode.setVisibility(View.GONE);
        } else {
            ivQuickClearPhone.setVisibility(View.GONE);
        }

        // Get-code needs at least 11 characters and an idle label ("获取验证码" or "重新获取"); during the
        // countdown the label reads like "42 s", so the button stays disabled even when the number
        // is complete.
        if (phoneNumber.length() < 11)
            tvQuickGetNum.setEnabled(false);
        else {
            if ("获取验证码".equals(tvQuickGetNum.getText().toString())
                    || "重新获取".equals(tvQuickGetNum.getText().toString())) {
                tvQuickGetNum.setEnabled(true);
            } else {
                tvQuickGetNum.setEnabled(false);
            }
        }
        // Submit needs a phone of at least 11 characters and a code of at least 4; with 11 and 3
        // it stays disabled.
        if ((phoneNumber.length() >= 11) && (codeText.length() >= 4)) {
            btnQuickLoginSubmit.setEnabled(true);
        } else {
            btnQuickLoginSubmit.setEnabled(false);
        }
    }

    /**
     * 手机号码和验证码输入监听
     */
    TextWatcher phoneCodeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateViewStates();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };



    /**
     * 请求获取验证码
     */
    private void onGetCodeClicked() {
        phoneNumber = etQuickPhoneNum.getEditableText().toString();
        if (!StringUtils.isMobileNumber(phoneNumber)) {
            Toast.makeText(loginActivity, "请输入正确手机号", Toast.LENGTH_LONG).show();
            return;
        }
        imageCodeRetry = false;
        requestVerifyImage();
    }
    /**
     * 请求验证码图片
     */
    private void requestVerifyImage() {
        // A new id per request ties the later SMS-code and login requests to the image the user
        // actually saw.
        verifyCodeId = UUID.randomUUID().toString().replace("-", "");
        VerIfyCodeEntity verIfyCodeEntity = new VerIfyCodeEntity();
        verIfyCodeEntity.verifyCodeId = verifyCodeId;
        HttpRequester.getInstance(getActivity()).request(
                ApiCodes.VERIFY_CODE, verIfyCodeEntity, 119);
    }

    /**
     * 发送验证码给用户
     */
    private void requestSmsCode(){
        GetMsgCodeEntity msgCodeEntity = new GetMsgCodeEntity(phoneNumber);
        msgCodeEntity.phoneNumber = phoneNumber;
        msgCodeEntity.verifyCode = verifyCode;
        msgCodeEntity.verifyCodeId = verifyCodeId;
        HttpRequester.getInstance(loginActivity).request(ApiCodes.GET_MSG_CODE,
                msgCodeEntity, 2);
    }

    /**
     * Request form submission
     */
    private void submitLogin() {
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(loginActivity, "请输入手机账号", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isMobileNumber(phoneNumber)) {
            Toast.makeText(loginActivity, "请输入正确手机号", Toast.LENGTH_LONG).show();
        } else if (phoneNumber.length() < 11) {
            Toast.makeText(loginActivity, "手机号长度为11", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(codeText)) {
            Toast.makeText(loginActivity, "请输入验证码", Toast.LENGTH_LONG).show();
        } else {
            // The loading dialog stays up until the LOGIN result dismisses it.
            loadingDialog.show();
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "2018002");
            LoginEntity loginEntity = new LoginEntity(phoneNumber, codeText);
            loginEntity.phoneNumber = phoneNumber;
            // The SMS code is sent in the passcode field, where the code login reads it.
            loginEntity.passcode = codeText;
            loginEntity.verifyCodeId = verifyCodeId;
            loginEntity.verifyCode = verifyCode;
            HttpRequester.getInstance(loginActivity).request(ApiCodes.LOGIN,
                    loginEntity, 0);
        }
    }
    /**
     * 倒计时
     */
    public void startCountdown() {
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            public void run() {
                // The timer runs on its own thread, so the value is passed to the handler, which
                // updates the views on the thread that created the fragment.
                countdownHandler.sendEmptyMessage(countdownSeconds--);
            }
        }, 0, 1000);
    }

    private Timer countdownTimer;
    /**
     * Message 0 ends the countdown: the label returns to "重新获取", the button is enabled and the
     * timer is cancelled. Any other value shows the remaining seconds and keeps the button
     * disabled.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tvQuickGetNum.setText("重新获取");
                tvQuickGetNum.setEnabled(true);
                countdownTimer.cancel();
            } else {
                tvQuickGetNum.setText(msg.what + " s");
                tvQuickGetNum.setEnabled(false);
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_protocol:
                SelectItem pageTypeVo = new SelectItem();
                pageTypeVo.code = 1;
                // Opens the bundled user service agreement page.
                pageTypeVo.label = "file:///android_asset/protocol/UserService.html";
                AppNavigator.openProtocol(pageTypeVo);
                break;
            case R.id.iv_quick_clear_code:
                etQuickCode.setText("");
                break;
            case R.id.tv_quick_get_num:
                /**请求获取验证码**/
                onGetCodeClicked();
                break;
            case R.id.iv_quick_clear_phone:
                etQuickPhoneNum.setText("");
                break;
            case R.id.btn_quick_login_submit:
                btnQuickLoginSubmit.setEnabled(false);
                submitLogin();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().unregister(ApiCodes.GET_MSG_CODE, this);
        EventManager.getInstance().unregister(ApiCodes.LOGIN, this);
    }


    @Override
    public void onPause() {
        super.onPause();
        EventManager.getInstance().unregister(ApiCodes.VERIFY_CODE, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventManager.getInstance().register(ApiCodes.VERIFY_CODE, this);

    }


    /**
     * Connects the captcha view back to the fragment: a refresh asks for a replacement image, and
     * an entered answer is stored and immediately used to request the SMS code.
     */
    class CaptchaCallback implements CaptchaView.CaptchaListener {

        @Override
        public void onRefresh() {
            imageCodeRetry = true;
            requestVerifyImage();
        }

        @Override
        public void onCodeEntered(String code) {
            verifyCode = code;
            requestSmsCode();
        }
    }

}
