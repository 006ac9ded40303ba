/*
 * Logs a user in with a phone number and an SMS passcode inside LoginActivity. Typing in either
 * field runs InputWatcher, which enables the get-code and login buttons. Requesting a code first
 * opens VerifyDialog, and its submit calls verifyPassCode, which on success starts the 60-second
 * countdown. login sends the phone number and passcode. On success it sets the push alias, stores
 * the token and phone, posts LoginEvent and then loads the car list, which decides the next screen
 * before the activity finishes. The typed phone number survives hide and show through the static
 * LoginActivity.savedAccount.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.LoginEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.activity.LoginActivity;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

public class VerifyLoginFragment extends BaseFragment implements DialogUtil.ClickListener {
    @BindView(R.id.et_quick_phone_num)
    EditText mEtPhone;
    @BindView(R.id.et_quick_code)
    EditText mEtPasscode;
    @BindView(R.id.iv_quick_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.iv_quick_clear_code)
    ImageView mIvClearPasscode;
    @BindView(R.id.tv_get_num)
    TextView mCountDownView;
    @BindView(R.id.btn_quick_login_submit)
    Button mBtnLogin;
    @BindView(R.id.tv_user_service)
    TextView mUserService;
    private DialogUtil mDialogUtil;
    private LoginActivity mActivity;
    private VerifyDialog mVerifyDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Set true on every countdown tick and false when the countdown ends, so InputWatcher does not
     * re-enable the get-code button while a countdown is running.
     */
    private boolean mIsCounting = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LoginActivity. Any other context makes this cast throw.
        mActivity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_login, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration.
        EventBus.getDefault().register(this);
        mDialogUtil = new DialogUtil(getActivity(), this);
        mLoadingDialog = new LoadingDialog(getActivity());
        // The dialog gets the api and a VerifyCodeListener, whose submit leads to verifyPassCode.
        mVerifyDialog = new VerifyDialog(getActivity(), api, new VerifyCodeListener());
        initFocusListeners();
        if (!TextUtils.isEmpty(LoginActivity.savedAccount)) {
            mEtPhone.setText(LoginActivity.savedAccount);
            mEtPhone.setSelection(LoginActivity.savedAccount.length());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stopping the timer keeps later ticks from writing to mCountDownView after the view is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void initFocusListeners() {
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvClearPhone.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        mEtPasscode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvClearPasscode.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        mEtPhone.addTextChangedListener(new InputWatcher());
        mEtPasscode.addTextChangedListener(new InputWatcher());
    }

    private boolean isPhoneLengthOk() {
        String phone = mEtPhone.getEditableText().toString();
        return StringUtils.isValidPhoneLength(phone);
    }

    /**
     * Unlike isPhoneLengthOk, this check shows a toast when the number is rejected.
     */
    private boolean isPhoneNumberValid() {
        String phone = mEtPhone.getEditableText().toString();
        boolean ok = StringUtils.isMobileNumber(phone);
        if (!ok) {
            ToastUtils.show(getActivity(), "请输入正确的手机号");
        }
        return ok;
    }

    private boolean isPasscodeComplete() {
        // The passcode counts as complete only at exactly 4 characters.
        return mEtPasscode.getText().toString().length() == 4;
    }

    @Override
    public void onLeftClick() {
        mDialogUtil.dismiss();
    }

    @Override
    public void onRightClick() {
        mDialogUtil.dismiss();
        // The right button belongs to the dialog shown after error code 10, and it switches the
        // activity to the passcode login fragment.
        mActivity.showPassCodeLoginFragment();
    }

    @OnClick(R.id.iv_quick_clear_code)
    public void clearPassCode() {
        mEtPasscode.setText("");
    }

    @OnClick(R.id.iv_quick_clear_phone)
    public void clearPhone() {
        mEtPhone.setText("");
    }

    @OnClick(R.id.tv_get_num)
    public void getVerifyNum() {
        // Because of the short-circuit, the invalid-number toast appears only when the length
        // check has already passed.
        if (isPhoneLengthOk() && isPhoneNumberValid()) {
            mVerifyDialog.show();
        }
    }

    @OnClick(R.id.btn_quick_login_submit)
    public void login() {
        // Checks only the phone length and the 4-character passcode. The mobile-number format
        // check is not run here.
        if (isPhoneLengthOk() && isPasscodeComplete()) {
            mLoadingDialog.show();
            VerifyOrCodeLoginRequest req = new VerifyOrCodeLoginRequest();
            req.phoneNumber = mEtPhone.getEditableText().toString();
            req.passcode = mEtPasscode.getEditableText().toString();
            api.codeLogin(req).enqueue(new ApiCallback<RespData<LoginResp>>() {
                @Override
                public void onSuccess(Call<RespData<LoginResp>> call, Response<RespData<LoginResp>> response) {
                    LoginRespEntity vo = response.body().data.AppUserVO;
                    // Order: the alias, token and phone are saved and LoginEvent is posted before
                    // the car list is requested. The loading dialog stays up until
                    // loadCarsAndFinish gets an answer.
                    setPushAlias(vo.userId);
                    SessionStore.saveToken(getActivity(), vo.token);
                    SessionStore.savePhone(getActivity(), vo.phoneNumber);
                    EventBus.getDefault().post(new LoginEvent());
                    loadCarsAndFinish();
                }

                @Override
                public void onError(Call<RespData<LoginResp>> call, int code, String msg) {
                    super.onError(call, code, msg);
                    // On failure only the loading dialog is closed, so the user stays on this
                    // screen.
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(LoginResp resp) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //静态变量保存数据，以备还原
            LoginActivity.savedAccount = mEtPhone.getText().toString();
        } else {
            // Restores the number saved when the fragment was hidden and puts the cursor after its
            // last character.
            if (!TextUtils.isEmpty(LoginActivity.savedAccount)) {
                mEtPhone.setText(LoginActivity.savedAccount);
                mEtPhone.setSelection(LoginActivity.savedAccount.length());
            }
        }
    }

    class VerifyCodeListener implements VerifyDialog.VerifyListener {
        @Override
        public void onVerifySubmit(String verifyCodeId, String verifyCode) {
            verifyPassCode(verifyCodeId, verifyCode);
        }
    }

    private void verifyPassCode(String verifyCodeId, String verifyCode) {
        PassCodeRequest req = new PassCodeRequest();
        req.verifyCodeId = verifyCodeId;
        req.verifyCode = verifyCode;
        req.phoneNumber = mEtPhone.getEditableText().toString();
        api.sendPassCode(req).enqueue(new ApiCallback<RespData>() {
            @Override
            public void onSuccess(Call<RespData> call, Response<RespData> response) {
                // The countdown starts only after the server accepts the request. The verify
                // dialog then closes.
                mCountDownTimer.start();
                mVerifyDialog.dismiss();
            }

            @Override
            public void onError(Call<RespData> call, int code, String msg) {
                // Code 10 closes the verify dialog and offers the passcode login instead. Any
                // other code keeps the dialog open with a fresh verify code and shows the server
                // message as a toast.
                if (code == 10) {
                    mVerifyDialog.dismiss();
                    mDialogUtil.showDialog("由于您操作频繁,账号已被锁定\n请换其他登录方式", "取消", "确定");
                } else {
                    mVerifyDialog.refreshVerifyCode();
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. It is created with the fragment's field
     * initializers, so it exists before any callback can start or cancel it.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mIsCounting = true;
            mCountDownView.setEnabled(false);
            // Shows whole seconds left. For 59800 ms, integer division gives 59 and the text
            // "59s".
            mCountDownView.setText(String.format("%ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mIsCounting = false;
            mCountDownView.setText("重新获取");
            mCountDownView.setEnabled(true);
        }
    };

    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit in either field re-evaluates both buttons. A valid phone length with a
            // 4-character code enables login. An invalid length disables only the get-code button.
            if (isPhoneLengthOk()) {
                if (!mIsCounting) {
                    mCountDownView.setEnabled(true);
                }
                if (isPasscodeComplete()) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            } else {
                mCountDownView.setEnabled(false);
            }
        }
    }

    private void loadCarsAndFinish() {
        api.getCarList().enqueue(new ApiCallback<RespData<CarResp>>() {
            @Override
            public void onError(Call<RespData<CarResp>> call, int code, String msg) {
                // On error only the dialog closes and the activity stays open, even though the
                // login has already been stored.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<CarResp>> call, Response<RespData<CarResp>> response) {
                mLoadingDialog.dismiss();
                List<CarEntity> list = response.body().data.info;
                // An empty car list opens the add-car screen with hasMore set to true. A non-empty
                // list runs PendingAction and sends a click report built from the list. In both
                // cases the activity finishes.
                if (list.isEmpty()) {
                    CarListVo vo = new CarListVo();
                    vo.cars = list;
                    vo.hasMore = true;
                    AppNavigator.openAddCar(vo);
                } else {
                    PendingAction.runPending();
                    ReportRequest req = new ReportRequest("fast", "login", list);
                    ReporterProvider.getInstance(app).reportClick(req);
                }
                mActivity.finish();
            }
        });
    }

    private void setPushAlias(String alias) {
        // Push is resumed if it had been stopped, so that the alias is set on an active push
        // service.
        if (JPushInterface.isPushStopped(mActivity)) {
            JPushInterface.resumePush(mActivity);
        }
        if (!TextUtils.isEmpty(alias)) {
            // The alias is set only when userId is non-empty, with 1 passed as the sequence
            // number.
            JPushInterface.setAlias(mActivity, 1, alias);
        }
    }

    @OnClick(R.id.tv_user_service)
    public void toUserService() {
        SelectItem item = new SelectItem();
        // Opens the protocol screen with code 1 and the bundled asset page path as the label.
        item.code = 1;
        item.label = "file:///android_asset/protocol/UserService.html";
        AppNavigator.openProtocol(item);
    }
}
