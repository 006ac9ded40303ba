/*
 * Password login screen: phone and password fields with clear icons, a show/hide toggle for the
 * password, and a submit button. updateViews runs on every text change and touch to recompute
 * which clear icon is shown and whether submit is enabled, caching both field values in phone and
 * password. submitLogin validates those cached values and sends LOGIN. The answer reaches
 * onRequestResult after initData registers the fragment with EventManager, and onDestroyView
 * removes that registration. Success opens HomeActivity and closes the host activity; known
 * failure codes open one of three dialogs, and other failures show a toast.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.ForgetPassActivity1;
import sjz.zhht.ipark.android.ui.activity.HomeActivity;
import sjz.zhht.ipark.android.ui.activity.RegisterActivity1;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.LoginEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

public class PasswordLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in initView; shown by submitLogin and dismissed when any result arrives.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.et_pass_phone_num)
    EditText etPassPhoneNum;
    @BindView(R.id.et_pass_code)
    EditText etPassCode;
    @BindView(R.id.iv_pass_clear_pass)
    ImageView ivPassClearPass;
    @BindView(R.id.tv_pass_forget_password)
    TextView tvPassForgetPassword;
    @BindView(R.id.iv_pass_watch)
    ImageView ivPassWatch;
    @BindView(R.id.iv_login_pass_clear_phone)
    ImageView ivLoginPassClearPhone;
    @BindView(R.id.btn_pass_login_submit)
    Button btnPassLoginSubmit;
    /**
     * Set in onAttach; initView, the dialogs and the intents all use it, so attachment must come
     * first.
     */
    private Activity activity;
    /**
     * True means the next tap on the eye icon reveals the password; each tap flips it.
     */
    private boolean passwordVisible = true;
    /**
     * Cached by updateViews, and read by submitLogin instead of the fields, so they match the
     * fields only as of the last text change or touch.
     */
    private String phone;
    private String password;

    private String savedPhone = null;

    /**
     * Type 1 comes from result 4, type 2 from result 5 and type 3 from result 8. Any other value
     * shows nothing. Each call builds a new Dialog, and every button dismisses it after its
     * action.
     */
    private void showDialog(int type) {
        final Dialog dialog = new Dialog(activity, R.style.selectorDialog);
        switch (type) {
            case 1:
                dialog.setContentView(R.layout.normal_dialog_view);
                TextView sureText = (TextView) dialog.findViewById(R.id.sure_text);
                TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_text);
                cancelText.setTextColor(getResources().getColor(R.color.color_grey2));
                TextView title = (TextView) dialog.findViewById(R.id
                        .dialog_title);
                TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
                title.setText("\u7531\u4e8e\u60a8\u64cd\u4f5c\u9891\u7e41\uff0c\u5e10\u53f7\u5df2\u88ab\u7ed1\u5b9a");
                message.setText("\u8bf7\u6362\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f");
                sureText.setText("\u786e\u5b9a");
                cancelText.setText("\u53d6\u6d88");
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button calls AppNavigator.openLogin, then closes the dialog.
                        AppNavigator.openLogin();
                        dialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 2: // 密码错误
                // This type uses the one-line layout, so it sets only a title and no message.
                dialog.setContentView(R.layout.normal_dialog_one_line);
                TextView sureText1 = (TextView) dialog.findViewById(R.id.sure_text_one);
                TextView cancelText1 = (TextView) dialog.findViewById(R.id.cancel_text_one);
                cancelText1.setTextColor(getResources().getColor(R.color.color_grey2));
                TextView title1 = (TextView) dialog.findViewById(R.id
                        .dialog_title_one);
                title1.setText("\u60a8\u7684\u5bc6\u7801\u9519\u8bef,\u8bf7\u627e\u56de\u5bc6\u7801");
                sureText1.setText("\u627e\u56de\u5bc6\u7801");
                cancelText1.setText("\u53d6\u6d88");
                sureText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ForgetPassActivity1.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                cancelText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 3: // 手机号未注册
                dialog.setContentView(R.layout.normal_dialog_view);
                TextView sureText2 = (TextView) dialog.findViewById(R.id.sure_text);
                TextView cancelText2 = (TextView) dialog.findViewById(R.id.cancel_text);
                cancelText2.setTextColor(getResources().getColor(R.color.color_grey2));
                TextView title2 = (TextView) dialog.findViewById(R.id
                        .dialog_title);
                TextView message2 = (TextView) dialog.findViewById(R.id.dialog_message);
                title2.setText("\u60a8\u7684\u624b\u673a\u53f7\u8fd8\u6ca1\u6709\u6ce8\u518c");
                message2.setText("\u8bf7\u5148\u53bb\u6ce8\u518c");
                sureText2.setText("\u53bb\u6ce8\u518c");
                cancelText2.setText("\u53d6\u6d88");
                sureText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, RegisterActivity1.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                cancelText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        ivPassClearPass.setOnClickListener(this);
        ivLoginPassClearPhone.setOnClickListener(this);
        ivPassWatch.setOnClickListener(this);
        tvPassForgetPassword.setOnClickListener(this);
        btnPassLoginSubmit.setOnClickListener(this);
        etPassPhoneNum.addTextChangedListener(textWatcher);
        etPassCode.addTextChangedListener(textWatcher);
        // Touching either field makes the other unfocusable and moves focus here. It returns false
        // so the field still handles the touch itself. The other field becomes focusable again
        // only through its own touch listener.
        etPassPhoneNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etPassCode.setFocusable(false);
                etPassPhoneNum.setFocusable(true);
                etPassPhoneNum.setFocusableInTouchMode(true);
                etPassPhoneNum.requestFocus();
                etPassPhoneNum.findFocus();
                updateViews();
                return false;
            }
        });
        etPassCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etPassPhoneNum.setFocusable(false);
                etPassCode.setFocusable(true);
                etPassCode.setFocusableInTouchMode(true);
                etPassCode.requestFocus();
                etPassCode.findFocus();
                updateViews();
                return false;
            }
        });
        // Runs once at bind time, so the icons and the submit button already reflect the phone
        // number prefilled in initView.
        updateViews();
    }

    /**
     * Shared by both fields; only onTextChanged acts.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateViews();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 更新控件的显示
    private void updateViews() {
        phone = etPassPhoneNum.getEditableText().toString();
        password = etPassCode.getEditableText().toString();

        // 清空密码按钮
        if (etPassCode.hasFocus()) {
            if (password.length() > 0) {
                ivPassClearPass.setVisibility(View.VISIBLE);
            } else if (password.length() == 0) {
                ivPassClearPass.setVisibility(View.GONE);
            }
            ivLoginPassClearPhone.setVisibility(View.GONE);
        } else {
            ivPassClearPass.setVisibility(View.GONE);
        }

        // 清空手机号按钮
        if (etPassPhoneNum.hasFocus()) {
            if (phone.length() > 0) {
                ivLoginPassClearPhone.setVisibility(View.VISIBLE);
            } else if (phone.length() == 0) {
                ivLoginPassClearPhone.setVisibility(View.GONE);
            }
            ivPassClearPass.setVisibility(View.GONE);
        } else {
            ivLoginPassClearPhone.setVisibility(View.GONE);
        }

        // 登录按钮
        if (!TextUtils.isEmpty(phone) && password.length() >= 6) {
            btnPassLoginSubmit.setEnabled(true);
        } else {
            btnPassLoginSubmit.setEnabled(false);
        }
    }

    // 提交登录
    private void submitLogin() {
        // Checks run in order: empty phone, StringUtils.isMobileNumber, length under 11, empty password. Only
        // when all pass is the loading dialog shown and the LOGIN request sent.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u624b\u673a\u8d26\u53f7",
                    Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isMobileNumber(phone)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7",
                    Toast.LENGTH_LONG).show();
        } else if (phone.length() < 11) {
            Toast.makeText(activity, "\u624b\u673a\u53f7\u957f\u5ea6\u4e3a11",
                    Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5bc6\u7801",
                    Toast.LENGTH_LONG).show();
        } else {
            // Reached only when every check passes; the answer comes back to onRequestResult under
            // LOGIN.
            loadingDialog.show();
            LoginEntity entity = new LoginEntity(phone, password);
            HttpRequester.getInstance(activity).request(
                    ApiConstants.ApiCodes.LOGIN, entity, 90);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_login, null);
        ButterKnife.bind(this, view);

        loadingDialog = new LoadingDialog(getActivity());

        // The stored phone number, or the empty default when none is stored, is written into the
        // phone field.
        savedPhone = SharedPrefsHelper.getInstance(activity).getString("phoneNumber", "");
        if (savedPhone != null) {
            etPassPhoneNum.setText(savedPhone);
        }
        bindListeners();//绑定监听器

        return view;
    }

    @Override
    protected void initData() {
        // Registration happens here and is undone in onDestroyView.
        EventManager.getInstance().register(ApiConstants.ApiCodes.LOGIN, this);
    }

    @Override
    public void onRequestResult(int command, Object data, int result) {
        super.onRequestResult(command, data, result);
        // Dismissed first, for every command and result.
        loadingDialog.dismiss();
        if (command == ApiConstants.ApiCodes.LOGIN) {
            // Re-enables the button that onClick disabled, whatever the outcome.
            btnPassLoginSubmit.setEnabled(true);
            // Cancels any earlier toast so that the result message is not queued behind it.
            ToastUtils.cancel();
            // A Boolean answer reports only the transport outcome: false shows the network error
            // toast, and true does nothing.
            if (data instanceof Boolean) {
                if (!(Boolean) data) { // 网络出错
                    ToastUtils.show(activity, getString(R.string.error_network), android.widget.Toast.LENGTH_LONG);
                }
            } else {
                if (result == 0) {
                    // On success, JPush is resumed if it was stopped before HomeActivity opens and
                    // the host activity finishes.
                    if (JPushInterface.isPushStopped(IparkApplication.getInstance())) {
                        JPushInterface.resumePush(IparkApplication.getInstance());
                    }
                    startActivity(new Intent(this.activity, HomeActivity.class));
                    this.activity.finish();
                } else if (result == 4) {
                    showDialog(1);
                } else if (result == 5) { // 密码错误
                    showDialog(2);
                } else if (result == 8) { // 手机号没有注册
                    showDialog(3);
                } else {
                    // Any code other than 0, 4, 5 or 8 shows the response text itself.
                    ToastUtils.show(activity, data.toString(), android.widget.Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_pass_clear_phone:
                etPassPhoneNum.setText("");
                break;
            case R.id.iv_pass_clear_pass:
                etPassCode.setText("");
                break;
            case R.id.iv_pass_watch:
                // Swaps between plain and masked text and changes the icon to match before
                // flipping the flag.
                if (passwordVisible) {
                    etPassCode
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    ivPassWatch.setImageResource(R.drawable.eye_on);
                } else {
                    etPassCode
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    ivPassWatch.setImageResource(R.drawable.eye_off);
                }
                passwordVisible = !passwordVisible;
                etPassCode.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = etPassCode.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_pass_forget_password:
                startActivity(new Intent(activity,
                        ForgetPassActivity1.class));
                break;
            case R.id.btn_pass_login_submit:
                // Disabled before submitLogin so a second tap can't send another request. If a
                // check fails, no request goes out, and the button stays disabled until the next
                // text change or touch runs updateViews.
                btnPassLoginSubmit.setEnabled(false);
                submitLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initData, so results that arrive after the view is gone are
        // not delivered here.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.LOGIN, this);
    }
}
