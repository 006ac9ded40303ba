/*
 * A password-reset screen for a phone number passed in by the previous screen; the user enters an
 * SMS code and a new password and submits them. The SMS code is requested in two steps: tapping
 * the code label fetches a captcha image, and entering the captcha answer sends the SMS request
 * with that answer and its id. Server replies for the captcha, SMS and reset calls all come back
 * through onRequestResult, matched by API code, while the screen is resumed. A one-second timer
 * counts down on the code label, and every edit or touch recomputes which clear buttons show and
 * whether the code label and submit button are enabled.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.captcha.CaptchaView;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.ForgetPasswordEntity;
import sjz.zhht.ipark.logic.entity.GetMsgCodeEntity;
import sjz.zhht.ipark.logic.entity.VerIfyCodeEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Chooses how a captcha image is displayed when it arrives: true refreshes an open captcha,
     * false opens a new one. It is static, so its value is shared by every instance of this
     * screen.
     */
    public static boolean verifyImageRetry = false;

    private ImageView clearCodeButton;
    private TextView getCodeText;
    private EditText codeEdit;
    private EditText passwordEdit;
    private ImageView clearPasswordButton;
    private ImageView passwordToggleView;
    private Button submitButton;
    private Timer countdownTimer;
    private Context context;
    /**
     * Set to 1 when a code is requested and 2 when a submit is attempted.
     */
    private int requestType = 0;
    /**
     * Starts true because the password field starts masked; the eye toggle flips it after each
     * tap.
     */
    private boolean passwordHidden = true;
    /**
     * A 32-character id that pairs a captcha image with its answer; it comes from the launching
     * intent and is replaced by each new captcha request.
     */
    private String verifyCodeId;
    private String verifyCode;
    private LoadingDialog loadingDialog;
    private CaptchaView verifyImageHelper;
    /**
     * Read once from the intent extras; while it is empty the code label stays disabled.
     */
    String phoneNumber;
    int countdownSeconds = 60;
    String codeInput;
    String newPassword;
    /**
     * Any change to either input recomputes the button states, so submit enables the moment both
     * fields reach their minimum lengths.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ForgetPassActivity.this.refreshViewState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    // message.what carries the seconds left; 0 ends the countdown
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // When the count reaches zero the label returns to its idle text, which
            // refreshViewState treats as the signal that a new request is allowed.
            if (message.what == 0) {
                ForgetPassActivity.this.getCodeText.setText("重新获取");
                ForgetPassActivity.this.getCodeText.setEnabled(true);
                ForgetPassActivity.this.countdownTimer.cancel();
                return;
            }
            ForgetPassActivity.this.getCodeText.setText(message.what + "秒");
            ForgetPassActivity.this.getCodeText.setEnabled(false);
        }
    };

    /**
     * Builds one of three dialogs by id: 1 offers a call to support, 2 reports that the number
     * cannot be used right now, and 3 confirms success and leaves the screen. Any other id shows
     * nothing.
     */
    private void showResultDialog(final int dialogId) {
        switch (dialogId) {
            case 1:
                final Dialog dialog = new Dialog(this, R.style.selectorDialog);
                dialog.setContentView(R.layout.normal_dialog_view);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                TextView tvMessage = (TextView) dialog.findViewById(R.id.dialog_message);
                TextView tvSure = (TextView) dialog.findViewById(R.id.sure_text);
                TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel_text);
                tvCancel.setTextColor(getResources().getColor(R.color.color_grey2));
                tvTitle.setText("您当前系统有问题，请联系我们");
                tvMessage.setText("400-555-0100");
                tvCancel.setText("取消");
                tvSure.setText("呼叫");
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the direct-call action, so the dial happens only if the app holds
                        // the phone-call permission.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:400-555-0100"));
                        ForgetPassActivity.this.startActivity(phoneIntent);
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 2:
                final Dialog dialog2 = new Dialog(this, R.style.selectorDialog);
                dialog2.setContentView(R.layout.normal_dialog_view_one_button);
                TextView tvTitle2 = (TextView) dialog2.findViewById(R.id.tv_dialog_title);
                TextView tvMessage2 = (TextView) dialog2.findViewById(R.id.tv_dialog_message);
                tvTitle2.setText("由于您操作频繁，此手机号");
                tvMessage2.setText("已被绑定");
                TextView tvSure2 = (TextView) dialog2.findViewById(R.id.dialog_sure_text);
                tvSure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
                break;
            case 3:
                final Dialog dialog3 = new Dialog(this, R.style.myStyleDialog);
                dialog3.setContentView(R.layout.submit_success_19);
                ImageView imageview = (ImageView) dialog3.findViewById(R.id.iv_image);
                TextView textview = (TextView) dialog3.findViewById(R.id.tv_text);
                imageview.setImageResource(R.drawable.chongzhichenggong);
                textview.setText("修改成功");
                dialog3.setCanceledOnTouchOutside(true);
                dialog3.show();
                // The listener is attached before the delay thread starts, so the timed dismiss
                // and a tap outside both reach it and open the password-login screen.
                dialog3.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog4) {
                        ARouter.getInstance().build("/AIpark/LoginActivity").withString("type", "passwordLogin").navigation();
                        ForgetPassActivity.this.finish();
                    }
                });
                // closes the success dialog automatically after a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1500L);
                        // Called on a background thread after 1.5 seconds; dismissing then fires
                        // the listener above.
                        dialog3.dismiss();
                    }
                }).start();
                break;
        }
    }

    /**
     * Wires clicks, text watchers and touch handlers, then runs refreshViewState once. It reads
     * the view fields, so those must already be set when it runs.
     */
    private void bindListeners() {
        this.getCodeText.setOnClickListener(this);
        this.clearPasswordButton.setOnClickListener(this);
        this.passwordToggleView.setOnClickListener(this);
        this.clearCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.codeEdit.addTextChangedListener(this.inputWatcher);
        this.passwordEdit.addTextChangedListener(this.inputWatcher);
        this.codeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the other field non-focusable ensures that only the touched field reports
                // hasFocus, which refreshViewState relies on to show a single clear button.
                ForgetPassActivity.this.passwordEdit.setFocusable(false);
                ForgetPassActivity.this.codeEdit.setFocusable(true);
                ForgetPassActivity.this.codeEdit.setFocusableInTouchMode(true);
                ForgetPassActivity.this.codeEdit.requestFocus();
                ForgetPassActivity.this.codeEdit.findFocus();
                ForgetPassActivity.this.refreshViewState();
                // Returning false lets the EditText still handle the touch itself, so the cursor
                // is placed and the keyboard appears.
                return false;
            }
        });
        this.passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ForgetPassActivity.this.codeEdit.setFocusable(false);
                ForgetPassActivity.this.passwordEdit.setFocusable(true);
                ForgetPassActivity.this.passwordEdit.setFocusableInTouchMode(true);
                ForgetPassActivity.this.passwordEdit.requestFocus();
                ForgetPassActivity.this.passwordEdit.findFocus();
                ForgetPassActivity.this.refreshViewState();
                return false;
            }
        });
        refreshViewState();
    }

    /**
     * Rereads both inputs and derives the whole button state from them and from focus, so it can
     * be called at any time.
     */
    private void refreshViewState() {
        this.codeInput = this.codeEdit.getEditableText().toString();
        // The password is lowercased before checks and submission; for example, "Abc123" becomes
        // "abc123", which still has six characters.
        this.newPassword = this.passwordEdit.getEditableText().toString().toLowerCase(Locale.CHINA);
        // The password branch runs first, but the code branch below can still hide the password
        // clear button when the code field has focus.
        if (this.passwordEdit.hasFocus()) {
            if (this.newPassword.length() > 0) {
                this.clearPasswordButton.setVisibility(0);
            } else if (this.newPassword.length() == 0) {
                this.clearPasswordButton.setVisibility(8);
            }
            this.clearCodeButton.setVisibility(8);
        } else {
            this.clearPasswordButton.setVisibility(8);
        }
        if (this.codeEdit.hasFocus()) {
            if (this.codeInput.length() > 0) {
                this.clearCodeButton.setVisibility(0);
            } else if (this.codeInput.length() == 0) {
                this.clearCodeButton.setVisibility(8);
            }
            this.clearPasswordButton.setVisibility(8);
        } else {
            this.clearCodeButton.setVisibility(8);
        }
        // The label is enabled only with a phone number and while it shows one of the two idle
        // texts; during the countdown it shows seconds such as "42秒", so it stays disabled.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            this.getCodeText.setEnabled(false);
        } else if ("获取验证码".equals(this.getCodeText.getText().toString()) || "重新获取".equals(this.getCodeText.getText().toString())) {
            this.getCodeText.setEnabled(true);
        } else {
            this.getCodeText.setEnabled(false);
        }
        // Submit needs at least 4 code characters and 6 password characters; "123" with "abcdef"
        // stays disabled, and "1234" with "abcdef" enables it.
        if (this.codeInput.length() < 4 || this.newPassword.length() < 6) {
            this.submitButton.setEnabled(false);
        } else {
            this.submitButton.setEnabled(true);
        }
    }

    /**
     * Each call makes a new id, so a captcha answer always goes with the image that was last
     * requested.
     */
    private void requestVerifyCode() {
        // A 36-character UUID becomes 32 characters once its four dashes are removed.
        this.verifyCodeId = UUID.randomUUID().toString().replace("-", "");
        VerIfyCodeEntity verIfyCodeEntity = new VerIfyCodeEntity();
        verIfyCodeEntity.verifyCodeId = this.verifyCodeId;
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.VERIFY_CODE_IMAGE, verIfyCodeEntity, 119);
    }

    /**
     * Sends the phone number with the current captcha answer and id; the reply is handled in the
     * GET_MSG_CODE branch of onRequestResult.
     */
    private void requestSmsCode() {
        GetMsgCodeEntity getMsgCodeEntity = new GetMsgCodeEntity(this.phoneNumber);
        getMsgCodeEntity.phoneNumber = this.phoneNumber;
        getMsgCodeEntity.verifyCode = this.verifyCode;
        getMsgCodeEntity.verifyCodeId = this.verifyCodeId;
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.GET_MSG_CODE, getMsgCodeEntity, 2);
    }

    /**
     * Checks run in order (code, then password, then length) and only the first failure is shown.
     * Only when all pass does it show the loading dialog, which the FORGET_PASSWORD reply
     * dismisses.
     */
    private void submitNewPassword() {
        this.requestType = 2;
        if (TextUtils.isEmpty(this.codeInput)) {
            Toast.makeText(this.context, "请输入验证码", 1).show();
        } else if (TextUtils.isEmpty(this.newPassword)) {
            Toast.makeText(this.context, "请输入新密码", 1).show();
        } else if (this.newPassword.length() < 6) {
            Toast.makeText(this.context, "密码长度为6～16位", 1).show();
        } else {
            this.loadingDialog.show("正在提交，请稍后");
            ForgetPasswordEntity forgetPasswordEntity = new ForgetPasswordEntity(this.phoneNumber, this.codeInput, this.newPassword);
            forgetPasswordEntity.verifyCodeId = this.verifyCodeId;
            forgetPasswordEntity.verifyCode = this.verifyCode;
            HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.FORGET_PASSWORD, forgetPasswordEntity, 3);
        }
    }

    /**
     * Three independent if-blocks route each reply by its API code; resultCode 0 means success in
     * each, while 9 opens the support dialog for the SMS and reset calls.
     */
    @Override
    public void onRequestResult(int requestId, Object response, int resultCode) {
        super.onRequestResult(requestId, response, resultCode);
        if (requestId == ApiConstants.ApiCodes.VERIFY_CODE_IMAGE) {
            if (resultCode == 0) {
                JSONObject jsonStr = JSON.parseObject(response.toString());
                String verifyImage = jsonStr.getString("verifyCodeImage");
                // The reply's verifyCodeImage field is passed to the captcha view either as a
                // refresh or as a first display.
                if (verifyImageRetry) {
                    this.verifyImageHelper.refreshCaptcha(verifyImage);
                } else {
                    this.verifyImageHelper.showCaptcha(verifyImage);
                }
            } else if (resultCode == 9999) {
                ToastUtils.show(this.context, response.toString());
            }
        }
        if (requestId == ApiConstants.ApiCodes.GET_MSG_CODE) {
            // A Boolean reply carries no server data; only false shows the network error, and true
            // does nothing.
            if (response instanceof Boolean) {
                if (!((Boolean) response).booleanValue()) {
                    ToastUtils.show(this, getString(R.string.error_network));
                }
            } else if (resultCode == 0) {
                startCountdown();
                this.verifyImageHelper.hideCaptcha();
            } else if (resultCode == 10) {
                this.verifyImageHelper.hideCaptcha();
                showResultDialog(2);
            } else if (resultCode == 9) {
                this.verifyImageHelper.hideCaptcha();
                showResultDialog(1);
            } else {
                verifyImageRetry = true;
                requestVerifyCode();
                ToastUtils.show(this.context, response.toString());
            }
        }
        if (requestId == ApiConstants.ApiCodes.FORGET_PASSWORD) {
            // Dismissed before the result is examined, so every outcome, network failures
            // included, removes the loading dialog.
            this.loadingDialog.dismiss();
            if (response instanceof Boolean) {
                if (!((Boolean) response).booleanValue()) {
                    ToastUtils.show(this, getString(R.string.error_network));
                }
            } else if (resultCode == 0) {
                showResultDialog(3);
            } else if (resultCode == 9) {
                showResultDialog(1);
            } else {
                ToastUtils.show(this, response.toString());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_forget_password);
        this.actionBar = (ActionBar) findViewById(R.id.action_forget_password);
        this.actionBar.setTitle("忘记密码");
    }

    /**
     * Resets to 60 and ticks every 1000 ms starting at once: the first tick sends 60, then 59, and
     * so on, until the tick that sends 0 makes the handler cancel the timer about 60 seconds
     * later.
     */
    public void startCountdown() {
        this.countdownSeconds = 60;
        this.countdownTimer = new Timer();
        this.countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts the count; the handler applies it to the label on
                // the main thread.
                ForgetPassActivity.this.countdownHandler.sendEmptyMessage(ForgetPassActivity.this.countdownSeconds);
                ForgetPassActivity forgetPassActivity = ForgetPassActivity.this;
                forgetPassActivity.countdownSeconds--;
            }
        }, 0L, 1000L);
    }

    @Override
    protected void initData() {
    }

    /**
     * Only looks up views; the listeners are attached later in bindListeners.
     */
    @Override
    protected void initView() {
        this.context = this;
        this.clearCodeButton = (ImageView) findViewById(R.id.iv_forget_pass_clear_code);
        this.getCodeText = (TextView) findViewById(R.id.tv_forget_pass_get_num);
        this.codeEdit = (EditText) findViewById(R.id.et_forget_pass_code);
        this.passwordEdit = (EditText) findViewById(R.id.et_forget_pass_password);
        this.clearPasswordButton = (ImageView) findViewById(R.id.iv_forget_pass_clear);
        this.passwordToggleView = (ImageView) findViewById(R.id.iv_forget_pass_watch);
        this.submitButton = (Button) findViewById(R.id.btn_forget_pass2_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pass_get_num:
                // Tapping the label always starts with a new captcha shown in first-display mode,
                // never a refresh.
                this.requestType = 1;
                verifyImageRetry = false;
                requestVerifyCode();
                return;
            case R.id.iv_forget_pass_watch:
                // While masked, the tap shows the plain text and the open-eye icon; the next tap
                // masks it again.
                if (this.passwordHidden) {
                    this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.passwordToggleView.setImageResource(R.drawable.eye_on);
                } else {
                    this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.passwordToggleView.setImageResource(R.drawable.eye_off);
                }
                this.passwordHidden = !this.passwordHidden;
                this.passwordEdit.postInvalidate();
                // keep the cursor at the end after switching visibility
                Editable etable = this.passwordEdit.getText();
                if (etable instanceof Spannable) {
                    Spannable spanText = etable;
                    Selection.setSelection(spanText, etable.length());
                    return;
                }
                return;
            case R.id.iv_forget_pass_clear:
                this.passwordEdit.setText("");
                return;
            case R.id.iv_forget_pass_clear_code:
                this.codeEdit.setText("");
                return;
            case R.id.btn_forget_pass2_submit:
                submitNewPassword();
                return;
            default:
                return;
        }
    }

    /**
     * getExtras() must not be null, because all three values are read from it without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.phoneNumber = intent.getExtras().getString("forgetPassPhoneNum");
        this.verifyCode = intent.getExtras().getString("verifyCode");
        this.verifyCodeId = intent.getExtras().getString("verifyCodeId");
        // The countdown starts as soon as the screen opens, so the code label is disabled for the
        // first 60 seconds.
        startCountdown();
        bindListeners();
        this.loadingDialog = new LoadingDialog(this);
        this.verifyImageHelper = new CaptchaView(this, new ForgetPassCallback());
    }

    /**
     * Receives the captcha view's events: a refresh request fetches a new image, and an entered
     * answer is stored and used at once for the SMS request.
     */
    class ForgetPassCallback implements CaptchaView.CaptchaListener {
        ForgetPassCallback() {
        }

        @Override
        public void onRefresh() {
            ForgetPassActivity.verifyImageRetry = true;
            ForgetPassActivity.this.requestVerifyCode();
        }

        /**
         * The stored answer is also sent with the password submission, together with the current
         * verifyCodeId.
         */
        @Override
        public void onCodeEntered(String code) {
            ForgetPassActivity.this.verifyCode = code;
            ForgetPassActivity.this.requestSmsCode();
        }
    }

    /**
     * Stops the countdown so its timer thread no longer posts to the handler after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Unregisters all three API codes, so replies are routed here only between onResume and
     * onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.FORGET_PASSWORD, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.GET_MSG_CODE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.VERIFY_CODE_IMAGE, this);
    }

    /**
     * Registers the same three codes that onPause removes, so the two stay paired every time the
     * screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventManager.getInstance().register(ApiConstants.ApiCodes.GET_MSG_CODE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.FORGET_PASSWORD, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.VERIFY_CODE_IMAGE, this);
    }
}
