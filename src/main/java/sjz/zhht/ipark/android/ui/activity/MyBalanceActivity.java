/*
 * Recharges the user's balance. The screen offers six preset amount fields that act as selectable
 * tiles through focus, plus a free-form amount field, and a choice of Alipay or WeChat. At start
 * it loads the current balance and a server-side minimum amount. On recharge, the amount is read
 * from whichever field has focus, checked against that minimum, and sent as a pay request. Alipay
 * outcomes come back through a LoadingListener. WeChat outcomes arrive later as PayEvent messages
 * over EventBus, both refreshing the balance on success. onCreate must bind views and run
 * initViews before initPayment, which uses the dialogs initViews creates.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PayEvent;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.PayEntity;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.callback.StringCallback;
import sjz.zhht.ipark.android.ui.callback.LoadingListener;
import sjz.zhht.ipark.android.ui.navigation.PayManager;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.navigation.UserInfoLoader;
import sjz.zhht.ipark.android.ui.dialog.ArrearDialog;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResultDialog;

@Route(path = "/AIpark/MyBalanceActivity")
public class MyBalanceActivity extends BaseActivity {
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_25)
    EditText et25;
    @BindView(R.id.et_50)
    EditText et50;
    @BindView(R.id.et_100)
    EditText et100;
    @BindView(R.id.et_150)
    EditText et150;
    @BindView(R.id.et_300)
    EditText et300;
    @BindView(R.id.et_500)
    EditText et500;
    @BindView(R.id.et_other_money)
    EditText etOtherMoney;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.tv_overrun)
    TextView tvOverrun;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.rl_alipay_payment)
    RelativeLayout rlAlipayPayment;
    @BindView(R.id.rl_weixin_payment)
    RelativeLayout rlWeixinPayment;
    /**
     * "1" selects Alipay and "2" selects WeChat. It is set by the two payment rows and read when
     * building and dispatching the pay request.
     */
    private String payType;
    private LoadingDialog loadingDialog;
    private ResultDialog resultDialog;
    private PayManager payHelper;
    private ArrearDialog messageDialog;
    private UserInfoLoader balanceHelper;
    /**
     * Filled by toRecharge from the focused field. If no field has focus, it keeps its previous
     * value.
     */
    private String selectedMoney;
    /**
     * Server-provided minimum amount. It is only replaced when the response carries a non-empty
     * value.
     */
    private String minMoney;
    private String hintText;
    /**
     * Trimmed text of the free-form field, cached by updateRechargeButton on each text change and
     * used by toRecharge.
     */
    private String otherMoneyText;

    private boolean isValidMoney(String text) {
        // Empty text and "." are rejected first because Double.valueOf throws on them. Otherwise
        // the result is true only when NumberUtils.compare ranks the value above 5000.
        return !TextUtils.equals("", text)
                && !TextUtils.equals(".", text)
                && NumberUtils.compare(Double.valueOf(text), 5000) > 0;
    }

    private void initViews() {
        StatusBarUtil.setTranslucent(this, mCoordinator);
        loadingDialog = new LoadingDialog(this);
        messageDialog = new ArrearDialog(this, new MessageCancelCallback());
        resultDialog = new ResultDialog(this, new EmptyResultCallback());
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(activity);
                finish();
            }
        });
        // Preset fields take no text input (TYPE_NULL), so tapping one only moves focus. Focus
        // then marks the selection and switches the border background.
        EditText[] ets = {et25, et50, et100, et150, et300, et500};
        for (EditText et : ets) {
            et.setInputType(InputType.TYPE_NULL);
            et.setOnFocusChangeListener(new EditTextFocusListener());
        }
        etOtherMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    etOtherMoney.setHint("");
                } else {
                    AppUtils.hideSoftInput(activity, etOtherMoney);
                    etOtherMoney.setText("");
                    etOtherMoney.setHint(hintText);
                }
            }
        });
        etOtherMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The setEnabled call below runs last and decides the button state. For example,
                // "6000" shows the overrun notice and disables the button, while "300" hides the
                // notice and enables it.
                updateRechargeButton();
                if (isValidMoney(charSequence.toString())) {
                    tvOverrun.setVisibility(View.VISIBLE);
                    tvOverrun.setText(getString(R.string.recharge_overrun));
                    btnRecharge.setEnabled(false);
                } else {
                    tvOverrun.setVisibility(View.GONE);
                    btnRecharge.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void updateRechargeButton() {
        otherMoneyText = etOtherMoney.getEditableText().toString().trim();
        // The button is disabled only when the free-form field is empty and none of the six preset
        // fields has focus.
        if (TextUtils.isEmpty(otherMoneyText)
                && !et25.hasFocus() && !et50.hasFocus()
                && !et100.hasFocus() && !et150.hasFocus()
                && !et300.hasFocus() && !et500.hasFocus()) {
            btnRecharge.setEnabled(false);
        } else {
            btnRecharge.setEnabled(true);
        }
    }

    private void initPayment() {
        // The default is WeChat ("2"), with et25 focused so a preset is selected from the start.
        cbWeixin.setChecked(true);
        et25.setFocusable(true);
        et25.requestFocus();
        payType = "2";
        payHelper = PayManager.getInstance();
        balanceHelper = UserInfoLoader.getInstance();
        loadingDialog.show();
        loadBalance();
        loadMinMoney();
    }

    /**
     * 加载余额
     */
    private void loadBalance() {
        // Also called after a successful payment to refresh the shown balance.
        balanceHelper.fetchBalance(MyBalanceActivity.this, apiService, new StringCallback() {
            @Override
            public void onResult(String balance) {
                // This closes the loading dialog that initPayment shows before the first balance
                // request.
                loadingDialog.dismiss();
                tvBalance.setText(balance);
            }
        });
    }

    /**
     * 加载最小充值金额
     */
    private void loadMinMoney() {
        apiService.getMinMoney().enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                String result = response.body().data.money;
                if (!TextUtils.isEmpty(result)) {
                    minMoney = result;
                }
                // The hint is rebuilt on every response, using the kept minMoney when the returned
                // value is empty.
                hintText = "请输入至少" + StringUtils.formatMoney(minMoney) + "元";
                etOtherMoney.setHint(hintText);
            }
        });
    }

    private void requestPayment() {
        loadingDialog.show();
        PayRequest request = new PayRequest();
        request.money = selectedMoney;
        request.type = payType;
        // The user id sent is the phone number from the stored user info.
        request.userId = SessionStore.getUserInfo(activity).phone;
        apiService.pay(request).enqueue(new ApiCallback<RespData<PayResp>>() {
            @Override
            public void onFinish() {
                // Dismisses the loading dialog shown at the start of requestPayment.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<PayResp>> call, Response<RespData<PayResp>> response) {
                PayEntity payment = response.body().data.paymentConfig;
                if (payType.equals("1")) {
                    // Alipay receives only the order from the payment config. Its success and
                    // unfinished outcomes come back through this listener.
                    payHelper.payAlipay(activity, payment.order, new LoadingListener() {
                        @Override public void onStart() {
                            loadBalance();
                            resultDialog.showTip(R.mipmap.chenggong, getString(R.string.recharge_success));
                            ReporterProvider.getInstance(app).reportClick(new ReportRequest("topup", "alipay"));
                        }

                        @Override public void onFinish() {
                            ToastUtils.show(getString(R.string.recharge_not_finish));
                        }
                    });
                } else if (payType.equals("2")) {
                    // WeChat receives the whole payment config. Its result arrives later as a
                    // PayEvent handled in onEvent.
                    payHelper.payWechat(activity, wxApi, payment);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        initPayment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PayEvent event) {
        // Codes other than 0, -1 and -2 are ignored.
        switch (event.code) {
            case 0: // 支付成功
                loadBalance();
                resultDialog.showTip(R.mipmap.chenggong, getString(R.string.recharge_success));
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("topup", "wechat"));
                break;
            case -1: // 支付出错
                ToastUtils.show(getString(R.string.pay_happen_error));
                break;
            case -2: // 充值未完成
                ToastUtils.show(getString(R.string.recharge_not_finish));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.rl_alipay_payment)
    public void toAlipay() {
        // The two rows keep the checkboxes mutually exclusive and set payType to match.
        cbAlipay.setChecked(true);
        cbWeixin.setChecked(false);
        payType = "1";
    }

    @OnClick(R.id.rl_weixin_payment)
    public void toWeChatPay() {
        cbWeixin.setChecked(true);
        cbAlipay.setChecked(false);
        payType = "2";
    }

    @OnClick(R.id.btn_recharge)
    public void toRecharge() {
        // Fields are checked in this order, and the first focused one supplies the amount.
        if (et25.hasFocus()) {
            selectedMoney = getString(R.string.ershiwu);
        } else if (et50.hasFocus()) {
            selectedMoney = getString(R.string.wushi);
        } else if (et100.hasFocus()) {
            selectedMoney = getString(R.string.yibai);
        } else if (et150.hasFocus()) {
            selectedMoney = getString(R.string.yibaiwushi);
        } else if (et300.hasFocus()) {
            selectedMoney = getString(R.string.sanbai);
        } else if (et500.hasFocus()) {
            selectedMoney = getString(R.string.wubai);
        } else if (etOtherMoney.hasFocus()) {
            selectedMoney = otherMoneyText;
        }
        // Below the minimum, a dialog shows. Otherwise a positive amount starts payment, and
        // anything else shows an input error. With minMoney "10", "5" gets the dialog and "25"
        // pays. With minMoney empty, "0" falls through to the error toast because 0 is not greater
        // than 0.
        if (!TextUtils.isEmpty(selectedMoney) && !TextUtils.equals(selectedMoney, ".")
                && !TextUtils.isEmpty(minMoney) && NumberUtils.compare(Double.valueOf(selectedMoney), Double.valueOf(minMoney)) < 0) {
            messageDialog.showTip("提示", "请输入至少" + minMoney + "元", getString(R.string.sure));
        } else if (!TextUtils.isEmpty(selectedMoney) && !TextUtils.equals(selectedMoney, ".") && (Double.valueOf(selectedMoney) > 0)) {
            requestPayment();
        } else {
            ToastUtils.show(getString(R.string.input_error));
        }
    }

    /**
     * Passed to the result dialog. Nothing happens when it is dismissed.
     */
    class EmptyResultCallback implements ResultDialog.ResultDialogListener {

        @Override
        public void onDismiss2() {

        }
    }

    /**
     * 控制边框的颜色
     */
    class EditTextFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                view.setBackgroundResource(R.mipmap.balance_et_bg_selected);
            } else {
                view.setBackgroundResource(R.mipmap.balance_et_bg_normal);
            }
        }
    }

    /**
     * 取消
     */
    class MessageCancelCallback implements ArrearDialog.ArrearDialogListener {
        @Override
        public void onConfirm() {
            // Confirming the minimum-amount notice just closes it.
            messageDialog.dismiss();
        }
    }
}
