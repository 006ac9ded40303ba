/*
 * Phone-and-password login screen hosted inside LoginActivity. Text watchers enable the login
 * button only while the phone length and password rules pass; submitting re-checks both and also
 * checks the mobile number format. A successful login registers a push alias, stores the session,
 * posts LoginEvent, then loads the car list and either opens add-car or runs the pending action,
 * before finishing the activity. Known error codes open dialogs, and loginCode remembers which one
 * so onRightClick can pick the follow-up screen. The typed phone number is kept in
 * LoginActivity.savedAccount while the fragment is hidden and restored when it is shown.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.LoginResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.event.LoginEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.activity.LoginActivity;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.model.ShareInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * 密码登录
 */
public class PassCodeLoginFragment extends BaseFragment implements DialogUtil.ClickListener {

    private LoadingDialog loadingDialog;
    /**
     * Set in onAttach by casting the context, so the host activity must be a LoginActivity.
     */
    private LoginActivity activity;
    private DialogUtil dialogUtil;
    /**
     * false means the password is masked; showOrHidePwd flips it on each tap.
     */
    private boolean passwordVisible;
    /**
     * Error code of the most recent failed login, read by onRightClick to decide where the
     * dialog's right button leads.
     */
    private int loginCode;

    @BindView(R.id.et_pass_phone_num)
    EditText mEtAccount;

    @BindView(R.id.et_pass_code)
    EditText mEtPasscode;

    @BindView(R.id.iv_login_pass_clear_phone)
    ImageView mIvClearPhone;

    @BindView(R.id.iv_pass_clear_pass)
    ImageView mIvClearpass;

    @BindView(R.id.iv_pass_watch)
    ImageView mIvPassWatch;

    @BindView(R.id.btn_pass_login_submit)
    Button mBtnLogin;//登录

    @OnClick(R.id.iv_login_pass_clear_phone)
    public void clearPhone() {
        mEtAccount.setText("");
    }

    @OnClick(R.id.iv_pass_clear_pass)
    public void clearPassWord() {
        mEtPasscode.setText("");
    }

    /**
     * 显示/隐藏密码
     */
    @OnClick(R.id.iv_pass_watch)
    public void showOrHidePwd() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            mEtPasscode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvPassWatch.setImageResource(R.mipmap.eye_on);
        } else {
            mEtPasscode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvPassWatch.setImageResource(R.mipmap.eye_off);
        }
        // After swapping the transformation method, the cursor is moved to the end of the text; an
        // EditText's text is an Editable, so the cast to Spannable holds.
        mEtPasscode.postInvalidate();
        CharSequence text = mEtPasscode.getText();
        if (text != null) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    //监听文本变化
    class LoginTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Both fields share this logic, so editing either one re-evaluates both; an empty
            // field fails its check and keeps the button disabled.
            if (isAccountValid() && isPasswordValid()) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        }
    }

    /**
     * 帐号合法性
     */
    private boolean isAccountValid() {
        String phone = mEtAccount.getEditableText().toString();
        // Only the length is checked here, so typing never shows a toast; the full mobile-format
        // check is left to isPhoneValid at submit.
        return StringUtils.isValidPhoneLength(phone);
    }

    /**
     * 手机号合法性
     */
    private boolean isPhoneValid() {
        String account = mEtAccount.getEditableText().toString();
        boolean validPhone = StringUtils.isMobileNumber(account);
        if (!validPhone) {
            // Unlike the other validators, this one has a side effect: it shows a toast on
            // failure.
            ToastUtils.show(getActivity(), "请输入正确手机号");
        }
        return validPhone;
    }

    /**
     * 密码合法性
     */
    private boolean isPasswordValid() {
        String password = mEtPasscode.getEditableText().toString();
        return StringUtils.isValidPassword(password);
    }

    private void registerPushAlias(String userId) {
        // Push is resumed if it had been stopped, before the alias is set.
        if (JPushInterface.isPushStopped(activity)) {
            JPushInterface.resumePush(activity);
        }

        //设置别名
        if (!TextUtils.isEmpty(userId)) {
            // The alias is the user id; 1 is the sequence value passed to JPush. An empty userId
            // skips the call.
            JPushInterface.setAlias(activity, 1, userId);
        }
    }

    private void loadCarInfo() {

        api.getCarList().enqueue(new ApiCallback<RespData<CarResp>>() {

            @Override
            public void onError(Call<RespData<CarResp>> call, int code, String msg) {
                // On failure only the dialog is dismissed; the activity stays open even though the
                // session was already stored.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<CarResp>> call, Response<RespData<CarResp>> response) {
                loadingDialog.dismiss();

                List<CarEntity> info = response.body().data.info;

                // An empty car list opens the add-car screen. Otherwise the pending action runs and
                // the password login is reported with the cars.
                if (info.isEmpty()) {

                    CarListVo carListVo = new CarListVo();
                    carListVo.cars = info;
                    carListVo.hasMore = true;

                    AppNavigator.openAddCar(carListVo);
                } else {
                    PendingAction.runPending();

                    ReporterProvider.getInstance(app)
                            .reportClick(new ReportRequest("passwd", "login", info));

                }

                // Runs in both branches, so the login activity closes once the car list arrives.
                activity.finish();
            }

        });

    }

    @OnClick(R.id.btn_pass_login_submit)
    public void login() {

        // Short-circuit order matters: a bad phone length returns silently, and only a number that
        // passes the length check but fails the format check produces a toast.
        if (!isAccountValid() || !isPhoneValid() || !isPasswordValid()) {
            return;
        }

        // The dialog stays up across both requests and is dismissed in loadCarInfo's callbacks or
        // in onError below.
        loadingDialog.show();

        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = mEtAccount.getEditableText().toString();
        request.password = mEtPasscode.getEditableText().toString();

        api.passwordLogin(request).enqueue(new ApiCallback<RespData<LoginResp>>() {
            @Override
            public void onSuccess(Call<RespData<LoginResp>> call, Response<RespData<LoginResp>> response) {

                LoginRespEntity appUserVO = response.body().data.AppUserVO;
                registerPushAlias(appUserVO.userId);
                // The token and phone are stored before LoginEvent is posted and before the car
                // list is requested.
                SessionStore.saveToken(getActivity(), appUserVO.token);
                SessionStore.savePhone(getActivity(), appUserVO.phoneNumber);

                EventBus.getDefault().post(new LoginEvent());

                loadCarInfo();
            }

            @Override
            public void onError(Call<RespData<LoginResp>> call, int errorCode, String errorMessage) {
                loadingDialog.dismiss();

                // Saved for onRightClick, because the dialog callbacks receive no error code.
                loginCode = errorCode;

                // Each dialog case here has a matching branch in onRightClick; any other code only
                // shows the server message as a toast.
                switch (errorCode) {
                    case 8://手机号未注册
                        dialogUtil.showDialog("您的手机号还没有注册\n请先去注册", "取消", "去注册");
                        break;
                    case 10://账号被锁定
                        dialogUtil.showDialog("由于您操作频繁,账号已被锁定\n请换其他登录方式", getString(R.string.cancel), getString(R.string.sure));
                        break;
                    case 5://密码错误
                        dialogUtil.showDialog("您的密码错误,请找回密码", getString(R.string.cancel), getString(R.string.sure));
                        break;
                    default:
                        ToastUtils.show(getActivity(), errorMessage);
                        break;
                }
            }
        });
    }

    //忘记密码
    @OnClick(R.id.tv_pass_forget_password)
    public void forgetPass() {
        ShareInfo shareInfo = new ShareInfo();
        // The typed phone is passed as title; onRightClick opens the same register screen with
        // type 1 instead of 3.
        shareInfo.title = mEtAccount.getEditableText().toString();
        shareInfo.type = 3;
        AppNavigator.openRegisterStep1(shareInfo);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passcode_login, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The empty LoginResp subscriber below gives this class a @Subscribe method, which
        // EventBus requires for register to succeed.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(getActivity());
        dialogUtil = new DialogUtil(getActivity(), this);
        bindInputListeners();

        // Pre-fills a phone number left by the other login screen and places the cursor after it.
        if (!TextUtils.isEmpty(LoginActivity.savedAccount)) {
            mEtAccount.setText(LoginActivity.savedAccount);
            mEtAccount.setSelection(LoginActivity.savedAccount.length());
        }
    }

    private void bindInputListeners() {
        // Each clear icon is visible only while its own field has focus.
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
            }
        });
        mEtPasscode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    mIvClearpass.setVisibility(View.VISIBLE);
                } else {
                    mIvClearpass.setVisibility(View.GONE);
                }
            }
        });
        // Each field gets its own watcher instance, but both run the same check on both fields.
        mEtAccount.addTextChangedListener(new LoginTextWatcher());
        mEtPasscode.addTextChangedListener(new LoginTextWatcher());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final LoginResp resp) {

    }

    @Override
    public void onLeftClick() {
        dialogUtil.dismiss();
    }

    @Override
    public void onRightClick() {
        dialogUtil.dismiss();
        // Codes other than 8, 5 and 10 never open this dialog, so there is no default branch.
        switch (loginCode) {
            case 8:
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = mEtAccount.getEditableText().toString();
                shareInfo.type = 1;

                AppNavigator.openRegisterStep1(shareInfo);
                break;
            case 5:
                //密码错误
                forgetPass();//找回密码
                break;

            case 10:
                // A locked account is sent to the verification-code login instead.
                activity.showVerifyLoginFragment();
                break;
        }

    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stores the typed phone in the shared static field; showing again restores it if
        // it is non-empty.
        if (hidden) {
            //保存已输入的手机号
            LoginActivity.savedAccount = mEtAccount.getText().toString();
        } else {
            if (!TextUtils.isEmpty(LoginActivity.savedAccount)) {
                mEtAccount.setText(LoginActivity.savedAccount);
                mEtAccount.setSelection(LoginActivity.savedAccount.length());
            }

        }
    }

}
