/*
 * Runs the first registration step: the phone number is checked, an image captcha is fetched, and
 * the code entered by the user is submitted with that captcha's id. Each tap on submit, and each
 * refresh, makes requestVerifyCode send a new random id. onRequestResult then passes the returned
 * image to CaptchaView, and the static resendCaptcha flag chooses whether that image opens the
 * captcha or replaces the one shown. Entering a code calls submitRegister. Its result either opens
 * RegisterActivity2 with the phone, code and id, shows a dialog, or fetches a fresh captcha.
 * Results are received only between onResume and onPause, the span in which the activity is
 * registered with EventManager.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import java.util.UUID;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.captcha.CaptchaView;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.RegisterEntity;
import sjz.zhht.ipark.logic.entity.VerIfyCodeEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

public class RegisterActivity1 extends BaseActivity {

    @BindView(R.id.et_register1_phone)
    EditText etRegister1Phone;
    @BindView(R.id.btn_register1_submit)
    Button btnRegister1Submit;
    @BindView(R.id.tv_register1_protocol)
    TextView tvRegister1Protocol;
    @BindView(R.id.iv_register1_clear_phone)
    ImageView ivRegister1ClearPhone;

    /**
     * Holds this activity so that listeners and inner classes can build toasts and intents without
     * qualifying the outer instance.
     */
    private Context context;
    /**
     * Rewritten by updateSubmitState on every text change, so submitRegister sends whatever the
     * field held after the last edit.
     */
    private String phoneNumber;
    private String verifyCode;
    /**
     * Sent both with the image request and with the register request. The server can therefore
     * match the typed code to the image it issued, and only the latest id matches.
     */
    private String verifyCodeId;

    private CaptchaView captchaView;
    /**
     * Static, so one value is shared by every instance and outlives this activity. When true, an
     * arriving image goes to refreshCaptcha instead of showCaptcha; the submit button resets it
     * to false.
     */
    public static boolean resendCaptcha = false;
    private LoadingDialog loadingDialog;


    /**
     * Each keystroke re-evaluates the submit button and the clear icon. The other two callbacks
     * are left empty on purpose.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * ButterKnife.bind must follow setContentView because the bound views only exist once the
     * layout is inflated. bindListeners depends on these fields being set.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_register1);
        actionBar = (ActionBar) findViewById(R.id.action_register1);
        actionBar.setTitle("注册");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The dialog and CaptchaView are created here, before bindListeners, so that any later click
     * or request result finds them ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        loadingDialog = new LoadingDialog(this);
        captchaView = new CaptchaView(this, new CaptchaCallback());

        bindListeners();

    }

    /**
     * Links the captcha UI back to this activity. Refreshing asks for a new image and sets the
     * flag so that the reply replaces the current image, while entering a code stores it and
     * starts registration at once.
     */
    class CaptchaCallback implements CaptchaView.CaptchaListener {
        @Override
        public void onRefresh() {
            resendCaptcha = true;
            requestVerifyCode();

        }

        @Override
        public void onCodeEntered(String code) {
            verifyCode = code;
            submitRegister();
        }
    }

    private void bindListeners() {
        // Blank input and badly formed numbers each get their own toast. Only a valid number
        // reaches requestVerifyCode, with the flag cleared so that the reply opens the captcha
        // rather than refreshing it.
        btnRegister1Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etRegister1Phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    if (!StringUtils.isMobileNumber(phone)) {
                        Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_LONG).show();
                    } else {
                        resendCaptcha = false;
                        requestVerifyCode();
                    }
                }
            }
        });

        tvRegister1Protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The protocol screen gets a bundled HTML asset path through the label field, with
                // code 1.
                SelectItem typeVo = new SelectItem();
                typeVo.code = 1;
                typeVo.label = "file:///android_asset/protocol/UserService.html";

                AppNavigator.openProtocol(typeVo);
            }
        });

        etRegister1Phone.addTextChangedListener(phoneWatcher);
        ivRegister1ClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRegister1Phone.setText("");
            }
        });
        // Runs once at setup so that an empty field starts with submit disabled and the clear icon
        // hidden.
        updateSubmitState();
    }

    private void requestVerifyCode() {
        // A UUID is 36 characters long, and dropping its four hyphens leaves a 32-character hex
        // id. A new id is made for every request, which voids any earlier image.
        verifyCodeId = UUID.randomUUID().toString().replace("-", "");
        VerIfyCodeEntity captchaEntity = new VerIfyCodeEntity();
        captchaEntity.verifyCodeId = verifyCodeId;
        HttpRequester.getInstance(RegisterActivity1.this).request(ApiCodes.VERIFY_CODE_IMAGE, captchaEntity, 119);
    }

    private void submitRegister() {
        // The loading dialog is dismissed only in the REGISTER branch of onRequestResult.
        loadingDialog.show();
        // Only the phone is sent at this step, and the other two constructor arguments are empty
        // strings.
        RegisterEntity entity = new RegisterEntity(phoneNumber, "", "");
        entity.verifyCode = verifyCode;
        entity.verifyCodeId = verifyCodeId;
        HttpRequester.getInstance(context).request(ApiCodes.REGISTER, entity, 1);
    }


    /**
     * Shows a single-button dialog saying the number is locked; its only button closes it.
     */
    private void showAccountLockedDialog() {
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_view_one_button);

        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView messageTv = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        titleTv.setText("由于您操作频繁，此手机号");
        messageTv.setText("已被锁定");
        TextView actionTv = (TextView) dialog.findViewById(R.id.dialog_sure_text);
        actionTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * errorType 1 is for an already registered number, and its confirm button closes the dialog
     * and finishes this activity. errorType 2 offers a support number, and its confirm button
     * starts a call intent. For any other value the layout's default texts remain, and confirm has
     * no listener.
     */
    private void showErrorDialog(int errorType) {
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_view);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_text);
        TextView ensure = (TextView) dialog.findViewById(R.id.sure_text);
        cancel.setTextColor(getResources().getColor(R.color.color_grey2));
        switch (errorType) {
            case 1:
                title.setText("您的手机号已注册");
                message.setText("请直接登录");
                cancel.setText("取消");
                ensure.setText("确定");
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
            case 2:
                title.setText("您当前系统有问题，请联系我们");
                message.setText("400-555-0100");
                cancel.setText("取消");
                ensure.setText("呼叫");
                ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100"));
                        startActivity(intent);
                    }
                });
                break;
        }
        // Cancel is wired after the switch so that it dismisses the dialog whatever the error
        // type.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 手机号满11位时提交按钮可点击，有输入时显示清除按钮
     */
    private void updateSubmitState() {
        // Only the length is checked here. For example, a 10-digit entry keeps submit disabled and
        // an 11-digit one enables it, while the number's format is checked only when submit is
        // clicked.
        phoneNumber = etRegister1Phone.getEditableText().toString();
        if (phoneNumber.length() < 11) {
            btnRegister1Submit.setEnabled(false);
        } else {
            btnRegister1Submit.setEnabled(true);
        }

        if (phoneNumber.length() > 0) {
            ivRegister1ClearPhone.setVisibility(View.VISIBLE);
        } else if (phoneNumber.length() == 0) {
            ivRegister1ClearPhone.setVisibility(View.GONE);
        }

    }

    /**
     * The two id blocks are independent, and each is reached only for its own request. Within each
     * block, errorCode picks the branch.
     */
    @Override
    public void onRequestResult(int id, Object response, int errorCode) {
        super.onRequestResult(id, response, errorCode);

        if (id == ApiCodes.VERIFY_CODE_IMAGE) {
            if (errorCode == 0) {
                // The reply is JSON whose verifyCodeImage field carries the image as a Base64
                // string, which CaptchaView receives unchanged.
                String base64Image = JSON.parseObject(response.toString()).getString("verifyCodeImage");
                if (resendCaptcha) {
                    captchaView.refreshCaptcha(base64Image);
                } else {
                    captchaView.showCaptcha(base64Image);
                }
            } else if (errorCode == 9999) {
                ToastUtils.show(context, response.toString());
            }
        }

        if (id == ApiCodes.REGISTER) {
            // This is the single place where the dialog opened by submitRegister is closed. It
            // runs before any branch, so every REGISTER result closes it.
            loadingDialog.dismiss();
            ToastUtils.cancel();
            // A Boolean response reports the transport outcome rather than a server reply. false
            // shows the network error toast, and true does nothing more.
            if (response instanceof Boolean) {
                if (!(Boolean) response) {
                    ToastUtils.show(context, getString(R.string.error_network));
                }
            } else {
                if (errorCode == 0) {
                    captchaView.hideCaptcha();
                    Intent mIntent = new Intent(context, RegisterActivity2.class);
                    // The phone passed on is read again from the field, while the code and id are
                    // those just sent, so the next step can reuse the same captcha.
                    mIntent.putExtra("registerPhoneNum", etRegister1Phone.getText().toString());
                    mIntent.putExtra("verifyCode", verifyCode);
                    mIntent.putExtra("verifyCodeId", verifyCodeId);
                    startActivity(mIntent);
                } else if (errorCode == 7) {
                    captchaView.hideCaptcha();
                    showErrorDialog(1);
                } else if (errorCode == 9) {
                    captchaView.hideCaptcha();
                    showErrorDialog(2);
                } else if (errorCode == 10) {
                    captchaView.hideCaptcha();
                    showAccountLockedDialog();
                } else if (errorCode != 3) {
                    resendCaptcha = true;
                    requestVerifyCode();
                    ToastUtils.show(context, response.toString());
                }

            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops delivery of both result types while the activity is paused, which balances the
        // registration done in onResume.
        EventManager.getInstance().unregister(ApiCodes.REGISTER, this);
        EventManager.getInstance().unregister(ApiCodes.VERIFY_CODE_IMAGE, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume means results are delivered only while this activity is in the
        // foreground.
        EventManager.getInstance().register(ApiCodes.REGISTER, this);
        EventManager.getInstance().register(ApiCodes.VERIFY_CODE_IMAGE, this);
    }


}
