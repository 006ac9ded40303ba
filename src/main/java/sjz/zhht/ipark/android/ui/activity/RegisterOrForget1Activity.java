/*
 * First step of two flows chosen by registerVo.type: type 1 is phone registration, and any other
 * type goes down the password-reset path. Next is enabled only when the phone field has 11
 * characters. Tapping it checks the number and opens a verify dialog, whose submit calls either
 * the register or the resetPassword API. On success registerVo, now holding the phone, code and
 * code id, is passed to register step 2. Error codes 7 to 10 open a confirm dialog and store the
 * code in dialogType for ConfirmDialogListener. Any other error code refreshes the verify code and
 * shows the server message.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.model.ShareInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

@Route(path = "/AIpark/RegisterOrForget1Activity")
public class RegisterOrForget1Activity extends BaseActivity {

    @BindView(R.id.action_bar)
    ActionBar mActionBar;
    @BindView(R.id.et_register1_phone)
    EditText mEtPhone;
    @BindView(R.id.next)
    Button mBtnNext;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;

    private DialogUtil dialogUtil;
    /**
     * Error code of the last confirm dialog shown; ConfirmDialogListener uses it to choose the
     * right-button action.
     */
    private int dialogType;
    private LoadingDialog loadingDialog;
    /**
     * Shared with step 2: title holds the phone number, url the entered code, content the code id,
     * and type the flow.
     */
    private ShareInfo registerVo;
    private VerifyDialog verifyDialog;

    /**
     * The verify dialog is dismissed for every error type. Codes 7, 8, 9 and 10 each open a
     * two-button confirm dialog, and any other code refreshes the verify code and toasts the
     * message.
     */
    private void showErrorDialog(int type, String message) {
        dialogType = type;
        verifyDialog.dismiss();
        if (type == 8) {
            dialogUtil.showDialog("您的手机号还没有注册\n请先去注册", "取消", "去注册");
        } else if (type == 7) {
            verifyDialog.dismiss();
            dialogUtil.showDialog("您的手机号已注册\n请直接登录", "取消", "确定");
        } else if (type == 9) {
            verifyDialog.dismiss();
            // The right button of this dialog dials R.string.company_phone instead of closing the
            // activity.
            dialogUtil.showDialog("您当前系统有问题，请联系我们\n" + getString(R.string.company_phone), "取消", "呼叫");
        } else if (type == 10) {
            verifyDialog.dismiss();
            dialogUtil.showDialog("由于您操作频繁,账号已被锁定\n请换其他登录方式", "取消", "确定");
        } else {
            verifyDialog.refreshVerifyCode();
            //弹出提示框
            ToastUtils.show(app, message);
        }
    }

    /**
     * Shows the loading dialog, sends a register request with empty passcode and password, and
     * writes the code and code id into registerVo so step 2 receives them.
     */
    private void verifyRegister(String codeId, String inputCode) {
        loadingDialog.show();
        VerifyOrCodeLoginRequest verifyOrCodeLoginRequest = new VerifyOrCodeLoginRequest();
        verifyOrCodeLoginRequest.phoneNumber = registerVo.title;
        verifyOrCodeLoginRequest.passcode = "";
        verifyOrCodeLoginRequest.password = "";
        registerVo.url = inputCode;
        verifyOrCodeLoginRequest.verifyCode = inputCode;
        registerVo.content = codeId;
        verifyOrCodeLoginRequest.verifyCodeId = codeId;
        apiService.register(verifyOrCodeLoginRequest).enqueue(new ApiCallback<RespData<LoginResp>>() {

            @Override
            public void onFinish() {
                // The loading dialog is closed here and not in onSuccess or onError.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call<RespData<LoginResp>> call, int errorCode, String message) {
                showErrorDialog(errorCode, message);
            }

            @Override
            public void onSuccess(Call<RespData<LoginResp>> call, Response<RespData<LoginResp>> response) {
                verifyDialog.dismiss();

                // Step 2 is opened with registerVo, which now carries the phone, code and code id.
                AppNavigator.openRegisterStep2(registerVo);
            }
        });
    }

    /**
     * Builds the same request as verifyRegister but sends it to resetPassword, which expects a
     * BaseResp body.
     */
    private void verifyForgetPassword(String codeId, String inputCode) {
        loadingDialog.show();
        VerifyOrCodeLoginRequest verifyOrCodeLoginRequest = new VerifyOrCodeLoginRequest();
        verifyOrCodeLoginRequest.phoneNumber = registerVo.title;
        verifyOrCodeLoginRequest.passcode = "";
        verifyOrCodeLoginRequest.password = "";
        registerVo.url = inputCode;
        verifyOrCodeLoginRequest.verifyCode = inputCode;
        registerVo.content = codeId;
        verifyOrCodeLoginRequest.verifyCodeId = codeId;
        apiService.resetPassword(verifyOrCodeLoginRequest).enqueue(new ApiCallback<RespData<BaseResp>>() {

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call<RespData<BaseResp>> call, int errorCode, String message) {
                showErrorDialog(errorCode, message);
            }

            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                verifyDialog.dismiss();
                AppNavigator.openRegisterStep2(registerVo);
            }
        });
    }

    @OnClick(R.id.iv_delete)
    public void deletePhone() {
        mEtPhone.setText("");
    }

    @OnClick(R.id.next)
    public void getPassCode() {
        // The typed phone is stored in registerVo before the check, so it is kept even when the
        // format check fails.
        registerVo.title = mEtPhone.getEditableText().toString();
        if (StringUtils.isMobileNumber(registerVo.title)) {
            verifyDialog.show();
        } else {
            ToastUtils.show(activity, "请输入正确的手机号");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        mEtPhone.addTextChangedListener(new PhoneTextWatcher());
        dialogUtil = new DialogUtil(this, new ConfirmDialogListener());
        loadingDialog = new LoadingDialog(this);
        verifyDialog = new VerifyDialog(this, apiService, new VerifySubmitListener());
        // The caller must pass a ShareInfo under "registerVo". Setting its title fires
        // PhoneTextWatcher, so Next starts enabled when the preset number has 11 characters.
        registerVo = (ShareInfo) getIntent().getSerializableExtra("registerVo");
        mEtPhone.setText(registerVo.title);
        // A type other than 1 or 3 keeps the layout's default title and service-link visibility.
        if (registerVo.type == 1) {
            mActionBar.setTitle("手机号注册");
            llService.setVisibility(View.VISIBLE);
        } else if (registerVo.type == 3) {
            mActionBar.setTitle("找回密码");
            llService.setVisibility(View.GONE);
        }
    }

    class ConfirmDialogListener implements DialogUtil.ClickListener {

        @Override
        public void onLeftClick() {
            dialogUtil.dismiss();
        }

        @Override
        public void onRightClick() {
            dialogUtil.dismiss();
            // Code 9 dials and keeps the activity open. Code 8 opens a fresh type-1 registration
            // step 1 with the current phone, then closes this screen. Any other code only closes
            // this screen.
            if (dialogType == 9) {
                AppNavigator.dial(activity, getString(R.string.company_phone));
                return;
            }
            if (dialogType == 8) {
                ShareInfo registerVo = new ShareInfo();
                registerVo.title = mEtPhone.getEditableText().toString();
                registerVo.type = 1;
                AppNavigator.openRegisterStep1(registerVo);
            }
            finish();
        }
    }

    class PhoneTextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is checked here; getPassCode still runs StringUtils.isMobileNumber
            // before opening the verify dialog.
            if (mEtPhone.length() == 11) {
                mBtnNext.setEnabled(true);
            } else {
                mBtnNext.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @OnClick(R.id.tv_user_service)
    public void toUserService() {
        SelectItem item = new SelectItem();
        item.code = 1;
        // The label field holds a local asset URL for the user-service page.
        item.label = "file:///android_asset/protocol/UserService.html";
        AppNavigator.openProtocol(item);
    }

    class VerifySubmitListener implements VerifyDialog.VerifyListener {
        @Override
        public void onVerifySubmit(String codeId, String inputCode) {
            // Any type other than 1, including 3, takes the password-reset path.
            if (registerVo.type == 1) {//普通注册
                verifyRegister(codeId, inputCode);
            } else {//忘记密码
                verifyForgetPassword(codeId, inputCode);
            }
        }
    }
}
