/*
 * Runs a screen where the user tops up parking fees for someone else's car. The user enters a
 * plate on eight single-character slots using two popup keyboards, the first slot for the province
 * character and the rest for letters and digits, plus the owner's phone number and an SMS code.
 * Getting the SMS code is a chain: an image captcha is requested and shown, the typed captcha is
 * sent with the phone number, and a successful reply starts a 60-second countdown on the button.
 * Submit sends plate, phone and code, and a successful reply opens ConfirmPaymentActivity. Replies
 * for all three requests arrive in onRequestResult, and refreshButtonStates recomputes the shared
 * plate, phone and code fields after every edit.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.captcha.CaptchaView;
import sjz.zhht.ipark.android.ui.util.ClickUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.PlateNumberUtil;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetMsgCodeEntity;
import sjz.zhht.ipark.logic.entity.ReplacePayEntity;
import sjz.zhht.ipark.logic.entity.VerIfyCodeEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

/**
 * 代充停车费页面
 */
public class ReplacePayActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnLayoutChangeListener {

    //是否重新获取验证码
    public static boolean retryVerify = false;
    /**
     * Anchor for both plate keyboard popups and the view whose layout changes are watched in
     * onLayoutChange.
     */
    private RelativeLayout rootLayout;//主View
    //车牌号输入框容器
    private LinearLayout carNumLayout;
    //车牌号码
    private TextView carNumText5;
    private TextView carNumText1;
    private TextView carNumText2;
    private TextView carNumText3;
    private TextView carNumText4;
    private TextView carNumText6;
    private TextView carNumText7;
    /**
     * Optional last slot: when it is empty the plate must be 7 characters, and when it is filled
     * the plate must be 8.
     */
    private TextView carNumText8;

    private EditText phoneInput;
    private EditText passcodeInput;
    private Button getCodeButton;

    private Button submitButton;
    private String phoneNumber;
    private String passcode;

    //省份简称键盘
    private Button cityConfirmButton;
    private Button cityDeleteButton;
    //字母键盘
    private Button letterConfirmButton;
    private Button letterDeleteButton;
    private LinearLayout cityKeyboardLayout;
    private LinearLayout letterKeyboardLayout;
    /**
     * Set when the letter popup is shown and cleared in onPlateFieldSelected before the province
     * popup opens.
     */
    private boolean letterKeyboardShowing;
    //控制键盘弹出收起
    private PopupWindow letterKeyboard;
    /**
     * Both popups are created in setupInitialState, so anything that touches them before that call
     * would meet null.
     */
    private PopupWindow cityKeyboard;

    //计时器，每秒发送一个
    private Timer countdownTimer;
    private LoadingDialog loadingHelper;
    private CaptchaView verifyCodeHelper;
    /**
     * Random id of the current image captcha; requestSmsCode sends it together with the typed
     * captcha text.
     */
    private String verifyCodeId;
    private String verifyCode;

    private int tempCounter = 0;
    /**
     * Stays 0 in the shown code, so any shrink of the root view's bottom edge counts as the system
     * keyboard opening.
     */
    private int keyboardHeightThreshold = 0;

    //获得用户车牌号
    String carNum = "";
    String plateCopy = "";
    CommonDataInfo commonDataInfo;
    //获取开通缴费的方式
    String payType;

    // 倒计时60秒
    int countdownSeconds = 60;
    /**
     * Rebuilt on every refreshButtonStates call and used only to join the eight slots into carNum.
     */
    StringBuilder carNumBuilder;
    //开启计时的时候，倒计时动画
    private Handler countdownHandler = new Handler() {
        // msg.what carries the remaining seconds posted by the timer in startCountdown; the
        // Handler was created with the activity on the main thread, so the button is updated there
        // and not on the timer thread.
        @Override
        public void handleMessage(Message msg) {
            // At 0 the button text returns to "重新获取", which is one of the two texts
            // refreshButtonStates accepts before it enables the button again.
            if (msg.what == 0) {

                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true); // 更新为获取验证码的状态
                countdownTimer.cancel(); // 停止计时器
            } else {
                // While the text reads like "42 s", refreshButtonStates keeps the button disabled
                // because it matches neither accepted text.
                getCodeButton.setText((msg.what) + " s");
                getCodeButton.setEnabled(false);
            }
        }
    };

    /**
     * 输入手机号码，验证码 监听函数，判断输入框是否为空
     */
    TextWatcher plateWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Attached only to the phone and code inputs; the plate slots call refreshButtonStates
            // from the keyboard handlers instead.
            refreshButtonStates();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    };

    @Override
    protected void initActionBar() {
        // Sets the layout that the findViewById calls here and in initView read from.
        setContentView(R.layout.activity_replace_pay);
        actionBar = findViewById(R.id.action_replace_pay);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(ReplacePayActivity.this);
                finish();
            }
        });
        actionBar.setTitle("代充值");
        actionBar.showRightButton("记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand "记录" button opens the record screen by its router path.
                ARouter.getInstance().build("/AIpark/ReplaceRecordActivity").navigation();
            }
        });
    }

    /**
     * 开启倒计时
     */
    public void startCountdown() {
        // Resets the count so that a second countdown also starts from 60.
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first run has no delay and posts 60, and later runs post one less each
                // second; 0 is posted after 60 seconds and stops the timer in the handler.
                countdownHandler.sendEmptyMessage(countdownSeconds--);
            }
        }, 0, 1000);
    }

    @Override
    public void onRequestResult(int apiId, Object data, int status) {
        // Every reply for the three registered api ids passes through here, so the loading dialog
        // is hidden and submit is enabled again whatever the id or status.
        super.onRequestResult(apiId, data, status);
        loadingHelper.dismiss(); // 隐藏加载动画
        submitButton.setEnabled(true);
        // 图片验证码
        if (apiId == ApiConstants.ApiCodes.VERIFY_CODE_IMAGE) {
            //验证码返回的图片数据
            if (status == 0) {
                // A successful captcha reply carries the image under "verifyCodeImage".
                String vCodeImg = JSON.parseObject(data.toString()).getString("verifyCodeImage");
                // retryVerify is static, so its value is shared by every instance of this
                // activity; when true the open captcha view swaps its image, otherwise a new
                // captcha view is shown.
                if (retryVerify) { // 重新获取时刷新图片
                    verifyCodeHelper.refreshCaptcha(vCodeImg);
                } else {
                    verifyCodeHelper.showCaptcha(vCodeImg);
                }
            } else if (status == 9999) {
                ToastUtils.show(ReplacePayActivity.this, data.toString());
            }
        }
        //获取短信验证码
        if (apiId == ApiConstants.ApiCodes.GET_MSG_CODE) {
            if (status == 0) {
                // Only a successful SMS request starts the countdown and closes the captcha.
                startCountdown();
                verifyCodeHelper.hideCaptcha();
            } else if (status == 10) {
                verifyCodeHelper.hideCaptcha();
                // Status 10 means the number has been locked for too many attempts; the captcha is
                // closed and no new one is requested.
                showLockedDialog();
            } else {
                // Any other failure fetches a new captcha with a new id and refreshes it in place,
                // so the user can retry without closing the view.
                retryVerify = true;
                //重新请求验证码
                requestVerifyCode();
                ToastUtils.show(this, data.toString());
            }
        }

        //代充停车费
        if (apiId == ApiConstants.ApiCodes.REPLACE_PAY) {
            if (status == 0) {
                // The reply supplies the payer's userId and the amount, and the plate, phone and
                // code come from the fields last filled by refreshButtonStates.
                JSONObject jsonObject = JSON.parseObject(data.toString());
                String userId = jsonObject.getString("userId");
                String totalMoney = jsonObject.getString("money");
                Intent intent = new Intent(this, ConfirmPaymentActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("money", totalMoney);
                intent.putExtra("carNum", carNum);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("passcode", passcode);
                startActivity(intent);
            } else if (status == 4) {
                //输入手机号有误
                showErrorDialog(1);
            } else if (status == 5) {
                //手机号与车辆未绑定
                showErrorDialog(2);
            } else {
                // Failures other than 4 and 5 show the reply data as a toast.
                ToastUtils.show(this, data.toString());
            }
        }

    }

    /**
     * 错误信息显示Dialog
     *
     * @param dialogType
     */
    private void showErrorDialog(int dialogType) {
        // Each call builds a new dialog; its only button closes it.
        final Dialog errorDialog = new Dialog(ReplacePayActivity.this, R.style.selectorDialog);
        errorDialog.setContentView(R.layout.dialog_view_one_button);

        TextView errorTitle = (TextView) errorDialog.findViewById(R.id.tv_dialog_title_msg);

        TextView clearMonthSureText = (TextView) errorDialog.findViewById(R.id.tv_dialog_sure_text);
        // onRequestResult passes 1 or 2; values 3 to 5 pick other texts, and any other value
        // leaves the layout's own title.
        switch (dialogType) {
            case 1:
                //输入手机号有误->此手机号还没有注册
                errorTitle.setText("此手机号还没有注册");
                break;
            case 2:
                //手机号和车牌还没有绑定
                errorTitle.setText("请输入绑定车辆的手机号");
                break;
            case 3:
                //手机号和车牌还没有绑定
                errorTitle.setText("此车牌号还没有被绑定");
                break;
            case 4:
                errorTitle.setText("车牌号格式不正确");
                break;
            case 5:
                errorTitle.setText("验证码无效");
                break;
            default:
                break;
        }

        clearMonthSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    /**
     * 操作频繁、手机号被锁定的提示
     */
    private void showLockedDialog() {
        // Shown for status 10 of the SMS code request; the two texts are split between the title
        // and message views.
        final Dialog lockedDialog = new Dialog(ReplacePayActivity.this, R.style.selectorDialog);
        lockedDialog.setContentView(R.layout.normal_dialog_view_one_button);
        TextView titleText = (TextView) lockedDialog.findViewById(R.id.tv_dialog_title);
        TextView messageText = (TextView) lockedDialog.findViewById(R.id.tv_dialog_message);
        titleText.setText("由于您操作频繁，此手机号");
        messageText.setText("已被锁定");
        ((TextView) lockedDialog.findViewById(R.id.dialog_sure_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockedDialog.dismiss();
            }
        });
        lockedDialog.show();
    }

    /**
     * Submit and the plate slots get their click listeners elsewhere, in initView and
     * initPlateInputs.
     */
    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(plateWatcher);
        passcodeInput.addTextChangedListener(plateWatcher);

    }

    /**
     * 获取验证码
     */
    private void onGetCodeClicked() {
        // A number equal to the stored "phoneNumber" preference is refused with a prompt for the
        // vehicle owner's number. Only a number that also passes StringUtils.isMobileNumber requests a captcha
        // image.
        phoneNumber = phoneInput.getEditableText().toString();
        //判断录入的手机号码是不是主手机
        if (phoneNumber.equals(SharedPrefsHelper.getInstance(ReplacePayActivity.this).getString("phoneNumber", ""))) {
            Toast.makeText(ReplacePayActivity.this, "请输入车主手机号", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isMobileNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        } else {
            retryVerify = false;
            requestVerifyCode();
        }
    }


    /*
     * 请求验证码 验证码唯一标识，uuid标准
     */
    private void requestVerifyCode() {
        // A random UUID with hyphens removed, giving 32 hex characters; each request replaces the
        // id, so only the latest image matches what requestSmsCode sends.
        verifyCodeId = UUID.randomUUID().toString().replace("-", "");
        VerIfyCodeEntity entity = new VerIfyCodeEntity();
        entity.verifyCodeId = verifyCodeId;
        // The reply comes back in onRequestResult under VERIFY_CODE_IMAGE.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.VERIFY_CODE_IMAGE, entity, 119);
    }

    /*
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // phoneNumber was stored in onGetCodeClicked or refreshButtonStates, and verifyCode by
        // onCodeEntered just before this call.
        GetMsgCodeEntity entity = new GetMsgCodeEntity(phoneNumber);
        entity.phoneNumber = phoneNumber;
        entity.verifyCode = verifyCode;
        entity.verifyCodeId = verifyCodeId;
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.GET_MSG_CODE, entity, 2);
    }

    /**
     * Receives events from the captcha view created in initData; it is an inner class so it can
     * reach the activity's fields.
     */
    class VerifyCodeCallback implements CaptchaView.CaptchaListener {

        @Override
        public void onRefresh() {
            // Setting retryVerify makes the captcha reply refresh the shown image instead of
            // opening another captcha view.
            retryVerify = true;
            requestVerifyCode();
        }

        @Override
        public void onCodeEntered(String verifyCode) {
            // Stored on the activity because requestSmsCode reads it from the field.
            ReplacePayActivity.this.verifyCode = verifyCode;
            requestSmsCode();
        }

    }


    /**
     * 判断是否能点击按钮
     */
    private void refreshButtonStates() {
        // Joins the eight slots in order; the province slot holds a single character, so 冀 plus
        // A12345 gives a 7-character carNum.
        carNumBuilder = new StringBuilder();
        carNum = carNumBuilder.append(carNumText1.getText())
                .append(carNumText2.getText())
                .append(carNumText3.getText())
                .append(carNumText4.getText())
                .append(carNumText5.getText())
                .append(carNumText6.getText())
                .append(carNumText7.getText())
                .append(carNumText8.getText())
                .toString();
        // These fields are what submitPayment validates and sends, so they must be refreshed
        // before submit is pressed.
        phoneNumber = phoneInput.getEditableText().toString();
        passcode = passcodeInput.getEditableText().toString();

        //验证码按钮是否可点击判断
        if (TextUtils.isEmpty(phoneNumber)) {
            // The code button is enabled only with a non-empty phone number and a text of "获取验证码"
            // or "重新获取", so it stays off during the countdown.
            getCodeButton.setEnabled(false);
        } else if ("获取验证码".equals(getCodeButton.getText().toString()) || "重新获取".equals(getCodeButton.getText().toString())) {
            getCodeButton.setEnabled(true);
        } else {
            getCodeButton.setEnabled(false);
        }


        // 按钮是否可点击判断
        //车牌号、手机号、验证码都不为空，且车牌号为7位或8位时可提交
        if (TextUtils.isEmpty(carNum) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(passcode)) {
            submitButton.setEnabled(false);
            submitButton.setEnabled(false);
        } else if ((TextUtils.isEmpty(carNumText8.getText()) && carNum.length() == 7) ||
                (!TextUtils.isEmpty(carNumText8.getText()) && carNum.length() == 8)) {
            // Example: 冀A12345 with slot 8 empty has length 7 and enables submit; if slot 8 is
            // filled but a middle slot is empty, the length is 7 with slot 8 set, so submit stays
            // off.
            submitButton.setEnabled(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setEnabled(false);
        }

    }

    /**
     * 提交代充停车费支付
     */
    private void submitPayment() {

        // Checks run in order and only the first failure is shown as a toast.
        if (TextUtils.isEmpty(carNum)) {
            ToastUtils.show(this, "请输入车牌号");
        } else //判断录入的手机号码是不是主手机
            if (phoneNumber.equals(SharedPrefsHelper.getInstance(ReplacePayActivity.this).getString("phoneNumber", ""))) {
                Toast.makeText(ReplacePayActivity.this, "请输入车主手机号", Toast.LENGTH_LONG).show();
            } else if (!PlateNumberUtil.isValid(carNum, true) && !PlateNumberUtil.isValid(carNum, false)) {
                ToastUtils.show(this, "请输入正确的车牌号码");
            } else if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(ReplacePayActivity.this, "请输入手机账号", Toast.LENGTH_LONG).show();
            } else if (!StringUtils.isMobileNumber(phoneNumber)) {
                Toast.makeText(ReplacePayActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            } else if (phoneNumber.length() < 11) {
                Toast.makeText(ReplacePayActivity.this, "手机号长度为11", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(passcode)) {
                Toast.makeText(ReplacePayActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
            } else {
                // The loading dialog stays until onRequestResult dismisses it.
                loadingHelper.show();
                ReplacePayEntity entity = new ReplacePayEntity(carNum, phoneNumber, passcode);
                HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.REPLACE_PAY, entity, 52);
                // Submit stays disabled until onRequestResult re-enables it, so the request cannot be
                // sent twice while it is pending.
                submitButton.setEnabled(false);
            }
    }


    @Override
    protected void initData() {
        // These are the three api ids handled in onRequestResult. onDestroy unregisters the same three.
        EventManager.getInstance().register(ApiConstants.ApiCodes.GET_MSG_CODE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.REPLACE_PAY, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.VERIFY_CODE_IMAGE, this);
        // The captcha view reports refresh and typed-code events back through VerifyCodeCallback.
        verifyCodeHelper = new CaptchaView(this, new ReplacePayActivity.VerifyCodeCallback());
    }

    @Override
    protected void initView() {
        //容车牌，停车费相关数据
        commonDataInfo = (CommonDataInfo) getIntent().getSerializableExtra("CommonDataInfo");
        // The loading dialog is shown by submitPayment and hidden by onRequestResult.
        loadingHelper = new LoadingDialog(this);
        rootLayout = findViewById(R.id.rl_pay_rootview);
        carNumText1 = findViewById(R.id.tv_replace_car_num1);
        carNumText1 = findViewById(R.id.tv_replace_car_num1);
        carNumText2 = findViewById(R.id.tv_replace_car_num2);
        carNumText3 = findViewById(R.id.tv_replace_car_num3);
        carNumText4 = findViewById(R.id.tv_replace_car_num4);
        carNumText5 = findViewById(R.id.tv_replace_car_num5);
        carNumText6 = findViewById(R.id.tv_replace_car_num6);
        carNumText7 = findViewById(R.id.tv_replace_car_num7);
        carNumText8 = findViewById(R.id.tv_replace_car_num8);
        carNumLayout = findViewById(R.id.ll_replace_car_num);
        //输入的手机号码
        phoneInput = findViewById(R.id.et_replace_pay_phonenum);
        //验证码
        passcodeInput = findViewById(R.id.et_replace_pay_num);
        //获取验证码
        getCodeButton = findViewById(R.id.btn_replace_pay_getnember);
        submitButton = findViewById(R.id.pay_add_submit);
        // Submit is routed through onClick by its view id.
        submitButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    /**
     * 切换到选择页面成功后拿到数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK stores the returned "type" extra in payType; data
        // is read without a null check, so a result of RESULT_OK must carry extras.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            payType = bundle.getString("type");

        }
    }

    @Override
    public void onClick(View v) {

        // Tracks every click before it is dispatched by view id.
        ClickUtil.trackClick(ReplacePayActivity.this);
        switch (v.getId()) {
            case R.id.btn_replace_pay_getnember:
                //获取验证码
                onGetCodeClicked();
                break;
            case R.id.pay_add_submit:
                //提交代缴费信息
                submitPayment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls use views found in initView, so they have to run after super.onCreate.
        bindListeners();
        setupInitialState();
    }

    /**
     * 初始化车牌号，键盘等状态
     */
    private void setupInitialState() {
        // Runs once with empty inputs, so both buttons start disabled.
        refreshButtonStates();

        // Slot 2 starts highlighted because slot 1 is pre-filled with the default province
        // character.
        carNumText2.setSelected(true);
        //默认省份简称
        carNumText1.setText("冀");
        //初始化车辆牌照
        initPlateInputs(null);

        // Both popups must exist before any slot click, since onPlateFieldSelected shows and
        // dismisses them.
        initCityKeyboard();
        initLetterKeyboard();
        int[] location = new int[2];
        carNumText2.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Slot 2 and its on-screen position are passed to simulateClick; the listener on that
        // slot, set by initPlateInputs, would open the letter keyboard.
        ClickUtil.simulateClick(carNumText2, x, y);

    }

    /*
     * 初始化所有车牌输入框
     */
    private void initPlateInputs(TextView plateInput) {
        // Every TextView child of the plate container is added to plateInputViews and given a
        // click listener; indexOf returns the first match, so a slot's index is its position among
        // those TextViews.
        for (int i = 0; i < carNumLayout.getChildCount(); i++) {
            View childView = carNumLayout.getChildAt(i);
            if (childView instanceof TextView) {
                TextView child = (TextView) childView;
                plateInputViews.add(child);
                child.setTag(i);
                // With a target view, that slot's keyboard opens through onPlateFieldSelected and
                // only that slot is highlighted; with null, as in setupInitialState, only the
                // listeners are attached.
                if (plateInput != null) {
                    int index = plateInputViews.indexOf(plateInput);
                    //改变当前被选中的车牌号位数
                    onPlateFieldSelected(plateInput, index);
                    //将车牌号的选中状态设置为false
                    for (int j = 0; j < plateInputViews.size(); j++) {
                        plateInputViews.get(j).setSelected(false);
                    }
                    //设置当前的车牌号为选中状态
                    plateInputViews.get(index).setSelected(true);
                }
                // A tapped slot opens the keyboard for its position and becomes the only
                // highlighted slot.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = plateInputViews.indexOf(v);
                        onPlateFieldSelected(v, index);
                        for (int j = 0; j < plateInputViews.size(); j++) {
                            plateInputViews.get(j).setSelected(false);
                        }
                        v.setSelected(true);
                    }
                });
            }
        }

    }

    // 第1位显示省份简称键盘，其余位显示字母数字键盘
    private void onPlateFieldSelected(View v, int index) {
        // Index 0 is the province slot; every other index uses the letter and digit keyboard. The
        // other popup is closed first, so only one is showing at a time.
        if (index == 0) {
            if (letterKeyboardShowing) {
                letterKeyboard.dismiss();
                letterKeyboardShowing = false;
            }
            // The system soft keyboard is hidden, because the popups are drawn at the bottom of
            // the same screen area.
            AppUtils.hideKeyboard(this);
            showCityKeyboard();
        } else {
            if (cityKeyboardShowing) {
                cityKeyboard.dismiss();
                cityKeyboardShowing = false;
            }
            AppUtils.hideKeyboard(this);
            showLetterKeyboard(v);
        }
    }

    //省份简称键盘是否正在显示
    private boolean cityKeyboardShowing = false;
    /**
     * Slots in on-screen order; the keyboard handlers use indexOf on it to move selection forward
     * and back.
     */
    final List<TextView> plateInputViews = new ArrayList<>();

    /**
     * 初始化字母数字键盘
     */
    private void initLetterKeyboard() {
        // The popup is created focusable, but setFocusable(false) below switches that off.
        View letterKbView = LayoutInflater.from(this).inflate(R.layout.keyboard_view_letter, null);
        letterKeyboard = new PopupWindow(letterKbView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        letterKeyboardLayout = letterKbView.findViewById(R.id.keyboardLetterMain);
        letterConfirmButton = letterKbView.findViewById(R.id.btnKeyLetterConfirm);
        letterDeleteButton = letterKbView.findViewById(R.id.btnKeyLetterDelete);

        letterKeyboard.setTouchable(true);
        // Not focusable, so the popup does not take focus away from the activity's window while it
        // is shown.
        letterKeyboard.setFocusable(false);
        letterKeyboard.setOutsideTouchable(true);
        letterKeyboard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set, which PopupWindow uses to dismiss on a touch outside.
        letterKeyboard.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * 初始化省份简称键盘
     */
    private void initCityKeyboard() {
        View cityKbView = LayoutInflater.from(this).inflate(R.layout.keyboard_view_city, null);
        cityKeyboard = new PopupWindow(cityKbView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cityKeyboardLayout = cityKbView.findViewById(R.id.keyboard_city_main);
        cityConfirmButton = cityKbView.findViewById(R.id.btn_key_city_confirm);
        cityDeleteButton = cityKbView.findViewById(R.id.btn_key_city_delete);

        cityKeyboard.setTouchable(true);
        cityKeyboard.setFocusable(false);
        cityKeyboard.setOutsideTouchable(true);
        cityKeyboard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cityKeyboard.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * 显示省份简称键盘
     */
    private void showCityKeyboard() {
        // Key listeners are bound again each time the keyboard is shown; each button's own text is
        // the character it types.
        for (int j = 0; j < cityKeyboardLayout.getChildCount(); j++) {
            View rowView = cityKeyboardLayout.getChildAt(j);
            if (rowView instanceof LinearLayout) {
                for (int i = 0; i < ((LinearLayout) rowView).getChildCount(); i++) {
                    View child = ((LinearLayout) rowView).getChildAt(i);

                    if (child instanceof Button) {
                        Button keyButton = (Button) child;
                        final String keyText = keyButton.getText().toString();
                        keyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A province key fills slot 1, then initPlateInputs moves
                                // selection to slot 2, which opens the letter keyboard.
                                carNumText1.setText(keyText);
                                initPlateInputs(carNumText2);

                            }
                        });
                    }
                }
            }
        }
        //确认按钮
        cityConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes both popups, whichever is showing.
                cityKeyboard.dismiss();
                letterKeyboard.dismiss();
            }
        });
        //删除按钮
        cityDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carNumText1.setText("");
            }
        });
        cityKeyboardShowing = true;
        // Shown at the bottom of rootLayout.
        cityKeyboard.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 显示字母数字键盘
     */
    private void showLetterKeyboard(View v) {
        // Every key listener below is bound to this slot, which is why each show binds them again
        // for the newly selected slot.
        final TextView letterInputText = (TextView) v;
        //为字母键盘的按键设置监听
        for (int j = 0; j < letterKeyboardLayout.getChildCount(); j++) {
            View rowView = letterKeyboardLayout.getChildAt(j);
            if (rowView instanceof LinearLayout) {
                for (int i = 0; i < ((LinearLayout) rowView).getChildCount(); i++) {
                    View child = ((LinearLayout) rowView).getChildAt(i);
                    if (child instanceof Button) {
                        Button keyButton = (Button) child;
                        // Buttons with empty text are spacers and get no listener.
                        if ("".equals(keyButton.getText().toString())) {
                            continue;
                        }
                        final String keyText = keyButton.getText().toString();
                        keyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //设置字母的按钮上
                                letterInputText.setText(keyText);
                                //获取到当前的按钮或控件的位置
                                int currentIndex = plateInputViews.indexOf(letterInputText);
                                // Index 7 is slot 8, the last one: the selection stays there and
                                // the keyboard closes; otherwise the next slot is selected, e.g.
                                // typing into slot 3 moves to slot 4.
                                if (currentIndex == 7) {
                                    initPlateInputs(letterInputText);
                                    letterKeyboard.dismiss();
                                } else {
                                    TextView nextInputText = plateInputViews.get(currentIndex + 1);
                                    initPlateInputs(nextInputText);
                                }
                                // The plate slots have no TextWatcher, so the buttons are
                                // refreshed by hand after each key.
                                refreshButtonStates();
                            }
                        });
                    }
                }
            }
        }
        //确认按钮，点击去掉键盘
        letterConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (letterKeyboard.isShowing()) {
                    letterKeyboard.dismiss();
                    cityKeyboard.dismiss();
                }
            }
        });
        //删除按钮，当前位为空时回到前一位
        letterDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on an empty slot moves back one slot, e.g. from slot 3 to slot 2; moving
                // back to slot 1 opens the province keyboard.
                if ("".equals(letterInputText.getText())) {
                    int currentIndex = plateInputViews.indexOf(letterInputText);
                    TextView preInputText = plateInputViews.get(currentIndex - 1);
                    initPlateInputs(preInputText);
                } else {
                    letterInputText.setText("");
                }
                refreshButtonStates();
            }
        });
        // Shown at the bottom of rootLayout, in the same place as the province popup.
        letterKeyboardShowing = true;
        letterKeyboard.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same three api ids that initData registered.
        EventBus.getDefault().unregister(this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.GET_MSG_CODE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.REPLACE_PAY, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.VERIFY_CODE_IMAGE, this);

        //关闭车牌键盘
        if (cityKeyboard != null) {
            // Null checks cover the popups having never been created by setupInitialState.
            cityKeyboard.dismiss();
        }
        if (letterKeyboard != null) {
            letterKeyboard.dismiss();
        }
    }


    /*
     * 监听页面变化，系统软键盘弹起时收起车牌键盘
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Both bottoms must be non-zero so the first layout pass is ignored; a bottom that moved
        // up by more than the threshold is taken as the system keyboard opening, and the plate
        // popups are closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardHeightThreshold) {
            if (cityKeyboard.isShowing()) {
                cityKeyboard.dismiss();
            }
            if (letterKeyboard.isShowing()) {
                letterKeyboard.dismiss();
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardHeightThreshold) {
        }
    }

    /**
     * 空实现
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here on each resume, and the buttons are refreshed so that inputs changed
        // while the screen was away are applied.
        rootLayout.addOnLayoutChangeListener(this);
        refreshButtonStates();
    }

}
