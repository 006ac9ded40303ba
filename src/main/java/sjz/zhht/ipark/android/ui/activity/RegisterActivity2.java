/*
 * Second step of phone registration: it takes the phone number and captcha id and answer from the
 * previous screen, runs a 60-second resend countdown, and lets the user enter the SMS code and a
 * password before submitting. Asking for a new SMS code goes through an image captcha: an image is
 * fetched and shown in a CaptchaView, and the typed answer triggers the SMS request. All server
 * replies come back through onRequestResult, keyed by API code, while the activity is subscribed
 * between onResume and onPause. The captcha id and answer are kept in fields and sent with both
 * the SMS and the register requests.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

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
import sjz.zhht.ipark.logic.entity.GetMsgCodeEntity;
import sjz.zhht.ipark.logic.entity.RegisterEntity;
import sjz.zhht.ipark.logic.entity.VerIfyCodeEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_register2_get_num)
    TextView tvRegister2GetNum;
    @BindView(R.id.et_register2_code)
    EditText etRegister2Code;
    @BindView(R.id.et_register2_password)
    EditText etRegister2Password;
    @BindView(R.id.iv_register2_clear)
    ImageView ivRegister2Clear;
    @BindView(R.id.iv_register2_clear_code)
    ImageView ivRegister2ClearCode;
    @BindView(R.id.iv_register2_watch)
    ImageView ivRegister2Watch;
    @BindView(R.id.btn_register2_submit)
    Button btnRegister2Submit;
    private Context context;
    private String verifyCode;              //图形验证码
    private String verifyCodeId;            //图形验证码的ID
    private String phoneNumber;             //注册的手机号
    private String inputCode;               //输入的验证码
    private String inputPassword;           //输入的密码
    /**
     * True means the next tap on the eye icon switches the password field to plain text; the click
     * handler flips it after each tap.
     */
    private boolean passwordVisible = true; //默认密码不可见

    private LoadingDialog loadingDialog;    // 点击注册时出加载框提示用户
    /**
     * Static, so it is shared by every instance. False makes the next image-code reply open the
     * captcha dialog; true makes it replace the image in the dialog already shown.
     */
    public static boolean needImageCode = false;//是否需要图形验证码
    private CaptchaView verifyCodeHelper;        //验证码对话框

    /**
     * 初始化监听器
     */
    private void initListeners() {
        //设置监听
        tvRegister2GetNum.setOnClickListener(this);
        ivRegister2Clear.setOnClickListener(this);
        ivRegister2Watch.setOnClickListener(this);
        btnRegister2Submit.setOnClickListener(this);
        // Both fields share one watcher, so any edit in either re-evaluates the clear icons and
        // the button states.
        etRegister2Code.addTextChangedListener(textWatcher);
        etRegister2Password.addTextChangedListener(textWatcher);
        ivRegister2ClearCode.setOnClickListener(this);

        //密码输入框触摸监听
        etRegister2Password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Makes the code field unfocusable so only the password field can hold focus,
                // because updateButtonStates uses hasFocus to pick which clear icon to show.
                // Returning false lets the EditText still handle the touch itself.
                etRegister2Code.setFocusable(false);
                etRegister2Password.setFocusable(true);
                etRegister2Password.setFocusableInTouchMode(true);
                etRegister2Password.requestFocus();
                etRegister2Password.findFocus();
                updateButtonStates();
                return false;
            }
        });
        //验证码输入框点击时监听
        etRegister2Code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirror of the password listener: focus moves to the code field and the icons are
                // refreshed.
                etRegister2Password.setFocusable(false);
                etRegister2Code.setFocusable(true);
                etRegister2Code.setFocusableInTouchMode(true);
                etRegister2Code.requestFocus();
                etRegister2Code.findFocus();
                updateButtonStates();
                return false;
            }
        });
        // Sets the initial states; with both fields empty the submit button starts disabled.
        updateButtonStates();
    }

    /**
     * 监听更新按钮状态
     */
    private void updateButtonStates() {
        // Both fields are read fresh on every call and stored, so submitRegister sends whatever
        // this method last saw.
        inputCode = etRegister2Code.getEditableText().toString();
        // The password is lower-cased before it is stored, so the submitted value is the
        // lower-case form; typed "Abc123" is sent as "abc123".
        inputPassword = etRegister2Password.getEditableText().toString().toLowerCase(Locale.CHINA);
        //验证码清除按钮
        if (etRegister2Code.hasFocus()) {
            // Only the focused field shows its clear icon, and only while it holds text; the other
            // field's icon is hidden.
            if (inputCode.length() > 0) {
                ivRegister2ClearCode.setVisibility(View.VISIBLE);
            } else if (inputCode.length() == 0) {
                ivRegister2ClearCode.setVisibility(View.GONE);
            }
            //密码清除按钮
            ivRegister2Clear.setVisibility(View.GONE);
        } else {
            ivRegister2ClearCode.setVisibility(View.GONE);
        }
        if (etRegister2Password.hasFocus()) {
            if (inputPassword.length() > 0) {
                ivRegister2Clear.setVisibility(View.VISIBLE);
            } else if (inputPassword.length() == 0) {
                ivRegister2Clear.setVisibility(View.GONE);
            }
            ivRegister2ClearCode.setVisibility(View.GONE);
        } else {
            ivRegister2Clear.setVisibility(View.GONE);
        }
        //点击获取验证码按钮
        if (TextUtils.isEmpty(phoneNumber)) {
            // Without a phone number the get-code button stays disabled.
            tvRegister2GetNum.setEnabled(false);
        } else {
            // Enabled only while the button shows the initial or the retry label; during the
            // countdown it shows seconds, so a tap cannot start a second request.
            if ("获取验证码".equals(tvRegister2GetNum.getText().toString()) || "重新获取".equals(tvRegister2GetNum.getText().toString())) {
                tvRegister2GetNum.setEnabled(true);
            } else {
                tvRegister2GetNum.setEnabled(false);
            }
        }
        //注册按钮
        if (inputCode.length() >= 4 && inputPassword.length() >= 6) {
            // Submit needs at least 4 code characters and 6 password characters; code "1234" with
            // password "abc12" (5 characters) keeps it disabled.
            btnRegister2Submit.setEnabled(true);
        } else {
            btnRegister2Submit.setEnabled(false);
        }
    }

    /**
     * 获取验证码倒计时
     */
    int countdownSeconds = 60;
    private Timer countdownTimer;

    public void startCountdown() {    /*开始计时*/
        // Reset to 60 on every start, including restarts after a successful SMS request.
        countdownSeconds = 60;
        // A new Timer for each start; the handler cancels it when the count reaches zero.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so the count travels as the message code to the
                // main-thread handler, which alone touches views. The post-decrement sends 60
                // first at delay 0, then 59 one second later, and 0 after 60 seconds.
                countdownHandler.sendEmptyMessage(countdownSeconds--);
            }
        }, 0, 1000);
    }

    /**
     * Created on the main thread, so handleMessage runs there and may update the label.
     */
    private Handler countdownHandler = new Handler() {     /*handler进行更新*/

        @Override
        public void handleMessage(Message msg) {
            // Zero ends the countdown: the retry label is restored, which updateButtonStates
            // treats as enabled, and the timer stops.
            if (msg.what == 0) {
                tvRegister2GetNum.setText("重新获取");
                tvRegister2GetNum.setEnabled(true);
                countdownTimer.cancel();
            } else {
                // Any other value shows the seconds left, e.g. 42 gives "42秒", and keeps the
                // button disabled.
                tvRegister2GetNum.setText(msg.what + "秒");
                tvRegister2GetNum.setEnabled(false);
            }
        }

    };

    /**
     * 监听
     */
    TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only this callback acts: every keystroke in either field refreshes the icons and
        // buttons.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonStates();
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register2);
        actionBar = (ActionBar) findViewById(R.id.action_register2);
        actionBar.setTitle("注册");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        context = this;
    }

    /**
     * 获取图片验证码
     */
    private void requestImageCode() {
        // A new 32-character id (a UUID without its dashes) for each image request; it replaces
        // verifyCodeId, so later SMS and register requests carry the id of the latest image.
        verifyCodeId = UUID.randomUUID().toString().replace("-", "");
        VerIfyCodeEntity verIfyCodeEntity = new VerIfyCodeEntity();
        verIfyCodeEntity.verifyCodeId = verifyCodeId;
        // The reply comes back to onRequestResult under ApiCodes.IMAGE_CODE.
        HttpRequester.getInstance(this).request(ApiCodes.IMAGE_CODE, verIfyCodeEntity, 119);
    }

    /**
     * 注册
     */
    private void submitRegister() {
        //提交注册信息时出加载框提示用户正在注册
        loadingDialog.show();
        // Sends the values cached by updateButtonStates together with the captcha id and answer
        // currently held; the loading dialog stays up until the REGISTER reply arrives.
        RegisterEntity registerEntity = new RegisterEntity(phoneNumber, inputCode, inputPassword);
        registerEntity.verifyCodeId = verifyCodeId;
        registerEntity.verifyCode = verifyCode;
        HttpRequester.getInstance(context).request(ApiCodes.REGISTER, registerEntity, 1);
    }

    /**
     * 获取短信验证码
     */
    private void requestMsgCode() {
        GetMsgCodeEntity getMsgCodeEntity = new GetMsgCodeEntity(phoneNumber);
        getMsgCodeEntity.phoneNumber = phoneNumber;
        getMsgCodeEntity.verifyCode = verifyCode;
        getMsgCodeEntity.verifyCodeId = verifyCodeId;
        // The reply is handled in onRequestResult under ApiCodes.MSG_CODE.
        HttpRequester.getInstance(this).request(ApiCodes.MSG_CODE, getMsgCodeEntity, 2);
    }

    @Override
    public void onRequestResult(int requestCode, final Object result, int errorCode) {
        super.onRequestResult(requestCode, result, errorCode);
        if (requestCode == ApiCodes.IMAGE_CODE) {
            if (errorCode == 0) {
                // The reply body is JSON; only its verifyCodeImage field is used, and it is passed
                // as-is to the captcha view.
                String imageCode = JSON.parseObject(result.toString()).getString("verifyCodeImage");

                // needImageCode decides between opening the dialog and swapping the image in one
                // that is already open.
                if (needImageCode) {
                    verifyCodeHelper.refreshCaptcha(imageCode);
                } else {
                    verifyCodeHelper.showCaptcha(imageCode);
                }
            } else if (errorCode == 9999) {
                // Error 9999 shows the body text as a toast; other image-code errors show nothing.
                ToastUtils.show(context, result.toString());
            }
        }
        // MSG_CODE and REGISTER follow one pattern: a Boolean false result means a network
        // failure, and anything else is a server reply read by errorCode.
        if (requestCode == ApiCodes.MSG_CODE) {
            //当获取结果为false时提示用户网络错误
            if (result instanceof Boolean) {
                if (!(Boolean) result) {
                    ToastUtils.show(context, getString(R.string.error_network));
                }
            } else {
                //请求消息验证码结果
                if (errorCode == 0) {
                    // Success: a code was sent, so the 60-second countdown restarts and the
                    // captcha dialog closes.
                    startCountdown();
                    verifyCodeHelper.hideCaptcha();
                } else if (errorCode == 10) {
                    // Code 10 closes the captcha and shows the phone-already-bound dialog.
                    verifyCodeHelper.hideCaptcha();
                    showBoundDialog();
                } else if (errorCode == 9) {
                    // Code 9 closes the captcha and offers the support-call dialog.
                    verifyCodeHelper.hideCaptcha();
                    showContactDialog();
                } else {
                    // Any other code keeps the captcha open: with needImageCode true the fresh
                    // image replaces the current one, and the server text is shown.
                    needImageCode = true;
                    requestImageCode();
                    ToastUtils.show(context, result.toString());
                }
            }
        } else if (requestCode == ApiCodes.REGISTER) {
            //收到结果后隐藏加载框
            loadingDialog.dismiss();
            // Clears any pending toast before the outcome is shown.
            ToastUtils.cancel();
            if (result instanceof Boolean) {
                if (!(Boolean) result) {
                    ToastUtils.show(context, getString(R.string.error_network));
                }
            } else {
                //注册结果
                if (errorCode == 0) {
                    // finish() removes this screen, so Back from the web page does not return
                    // here.
                    // The web page screen shows the registration welcome page.
                    AdvertLink link = new AdvertLink();
                    link.title = "注册成功";
                    link.url = "http://portal.example/login/success.html";
                    AppNavigator.openWebView(link);
                    finish();
                } else if (errorCode == 9) {
                    // Code 9 again maps to the support-call dialog; other errors show the server
                    // text.
                    showContactDialog();
                } else {
                    ToastUtils.show(this, result.toString());
                }
            }
        }
    }

    /**
     * 弹出视图提示联系客服
     */
    private void showContactDialog() {
        // Two-button dialog: the call button starts a phone call to the number shown, and cancel
        // only closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_view);
        TextView headerView = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView sureText = (TextView) dialog.findViewById(R.id.sure_text);
        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_text);
        cancelText.setTextColor(getResources().getColor(R.color.color_grey2));
        headerView.setText("您当前系统有问题，请联系我们");
        messageView.setText("400-555-0101");
        cancelText.setText("取消");
        sureText.setText("呼叫");
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly instead of opening the dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0101"));
                startActivity(intent);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 手机号码已被绑定提示
     */
    private void showBoundDialog() {
        // One-button dialog whose button only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_view_one_button);
        TextView headerView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        TextView sureText = (TextView) dialog.findViewById(R.id.dialog_sure_text);
        headerView.setText("由于您操作频繁，此手机号");
        messageView.setText("已被绑定");
        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register2_get_num://点击获取验证码按钮时获取图片验证码
                // Starts the captcha flow; false so the image reply opens a new captcha dialog
                // instead of refreshing one.
                needImageCode = false;
                requestImageCode();
                break;
            case R.id.iv_register2_clear_code://清除短信验证码
                // Setting empty text fires the watcher, so the clear icon hides itself.
                etRegister2Code.setText("");
                break;
            case R.id.iv_register2_clear://清除密码
                etRegister2Password.setText("");
                break;
            case R.id.iv_register2_watch://显示与不显示密码控制
                if (passwordVisible) {
                    // Shows the password as plain text and switches the icon; the else branch
                    // masks it again.
                    etRegister2Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivRegister2Watch.setImageResource(R.drawable.eye_on);
                } else {
                    etRegister2Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivRegister2Watch.setImageResource(R.drawable.eye_off);
                }
                passwordVisible = !passwordVisible;
                // Redraws the field, then moves the cursor to the end of the text once the
                // transformation has changed.
                etRegister2Password.postInvalidate();
                CharSequence text = etRegister2Password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.btn_register2_submit://点击注册按钮
                // Only reachable while the button is enabled, that is with at least 4 code and 6
                // password characters.
                submitRegister();
                break;
            default:
                break;
        }
    }

    /**
     * 验证码结果回调
     */
    class VerifyCodeCallback implements CaptchaView.CaptchaListener {
        @Override
        public void onRefresh() {
            // The captcha dialog asked for a new image, so it is fetched and swapped into the open
            // dialog.
            needImageCode = true;
            requestImageCode();
        }

        @Override
        public void onCodeEntered(String code) {
            // The answer is kept so the later register request also carries it.
            verifyCode = code;
            requestMsgCode();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The previous screen must supply an extras bundle with the phone number and the captcha
        // id and answer; these seed the fields that later requests send.
        Intent intent = getIntent();
        //获取手机号码
        phoneNumber = intent.getExtras().getString("registerPhoneNum");
        //获取验证码
        verifyCode = intent.getExtras().getString("verifyCode");
        //获取验证码ID
        verifyCodeId = intent.getExtras().getString("verifyCodeId");
        // The countdown starts on entry, so get-code stays disabled for the first 60 seconds.
        startCountdown(); // 启动获取验证码计时器
        initListeners();  //初始化注册页监听
        loadingDialog = new LoadingDialog(this);
        //设置验证码结果回调
        verifyCodeHelper = new CaptchaView(this, new RegisterActivity2.VerifyCodeCallback());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribes from all three reply codes; onResume subscribes again, so the two calls
        // stay paired.
        EventManager.getInstance().unregister(ApiCodes.MSG_CODE, this);
        EventManager.getInstance().unregister(ApiCodes.REGISTER, this);
        EventManager.getInstance().unregister(ApiCodes.IMAGE_CODE, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.getInstance().register(ApiCodes.MSG_CODE, this);
        EventManager.getInstance().register(ApiCodes.REGISTER, this);
        EventManager.getInstance().register(ApiCodes.IMAGE_CODE, this);
    }
}
