/*
 * Payment screen that settles an amount for a selected item using balance, Alipay or WeChat.
 * initData reads the item id and amount from the intent, shows the amount, and enables or disables
 * balance payment based on the cached balance. Tapping a payment row checks one method. The pay
 * button sets payType and sends a PAYMENT request. onRequestResult handles BALANCE and PAYMENT
 * results: it hands the returned order to PayManager for Alipay or WeChat, or goes straight to the
 * success page for balance. A WeChat outcome arrives later as a PayEvent on EventBus. onCreate
 * registers with EventBus and initData registers with EventManager; onDestroy removes both
 * registrations.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PayEvent;
import sjz.zhht.ipark.android.ui.callback.LoadingListener;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.entity.response.entity.PayEntity;
import sjz.zhht.ipark.android.ui.navigation.PayManager;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.SettlementEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.NumberUtils;

/**
 * 支付结算页面，微信支付、支付宝支付、余额支付
 */

public class SettlementActivity extends BaseActivity {

    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;//需要支付的金额
    /**
     * Grayed out together with tvBalance when the balance cannot cover the amount.
     */
    @BindView(R.id.tv_pl)
    TextView tvPl;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.cb_amountpay)
    CheckBox cbAmountpay;//余额支付
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;//支付宝支付
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;//微信支付
    @BindView(R.id.rl_alipay_payment)
    RelativeLayout rlAlipayPayment;//支付宝支付
    @BindView(R.id.rl_weixin_payment)
    RelativeLayout rlWeixinPayment;//微信支付
    @BindView(R.id.rl_amount_payment)
    RelativeLayout rlAmountPayment;//余额支付

    @BindView(R.id.btn_pay_go)
    Button btnPayGo;//去支付

    /**
     * "1" means Alipay, "2" WeChat, "4" balance. It is set in onClick before the request and read
     * in onRequestResult to choose the payment channel.
     */
    private String payType;//支付类型

    private LoadingDialog progressDialog;

    /**
     * Created and registered in onCreate, once this activity has its context.
     */
    IWXAPI wxApi;
    private PayManager payManager;

    /**
     * Item id and amount string from the intent. The amount is parsed with Double.valueOf when
     * compared against the balance.
     */
    private String selectId;
    private String amount;
    /**
     * Set to true just before leaving for the success page.
     */
    private boolean paid;

    /**
     * 支付成功或失败对话框，自动消失
     */
    private void showResultDialog(int imageResId, String text) {
        // Shows an icon and text, then closes itself after 1500 ms.
        final Dialog dialog = new Dialog(this, R.style.myStyleDialog);
        dialog.setContentView(R.layout.submit_success_19);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);
        TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);

        imageView.setImageResource(imageResId);
        tvText.setText(text);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (paid) {

                }
            }
        });

        // The sleep runs on a background thread and the dismiss is posted back to the UI thread,
        // so the UI thread is never blocked.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SystemClock.sleep(1500);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dismiss if the dialog is already closed or its window is no
                        // longer attached.
                        if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 选择支付方式
     */
    private void selectPayMethod(CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree) {
        // Callers pass the tapped method first, so exactly one of the three boxes ends up checked.
        checkBoxOne.setChecked(true);
        checkBoxTwo.setChecked(false);
        checkBoxThree.setChecked(false);
    }

    /**
     * 更新余额
     */
    private void updateBalance(String amount) {
        // The balance cached in shared preferences. When it is empty the balance styling is left
        // alone, but the pay button is still enabled.
        String balance = SharedPrefsHelper.getInstance(context).getString("balance", "");
        if (!"".equals(balance)) {
            // Example: balance "50" and amount "30" give 20, which is at least 0, so balance
            // payment is enabled and checked. Balance "10" and amount "30" give -20, so Alipay is
            // checked and the balance row is disabled and grayed.
            if (NumberUtils.subtract(Double.valueOf(balance), Double.valueOf(amount)) >= 0) {
                cbAmountpay.setEnabled(true);
                cbAmountpay.setChecked(true);
                rlAmountPayment.setEnabled(true);
                tvPl.setTextColor(getResources().getColorStateList(R.color.color_333333));
                tvBalance.setTextColor(getResources().getColorStateList(R.color.color_333333));
            } else {
                cbAlipay.setChecked(true);
                cbAmountpay.setEnabled(false);
                rlAmountPayment.setEnabled(false);
                tvPl.setTextColor(getResources().getColorStateList(R.color.color_999));
                tvBalance.setTextColor(getResources().getColorStateList(R.color.color_999));
            }
            tvBalance.setText("¥" + StringUtils.formatMoney(balance));
        }

        // Enabled on both branches, and also when no cached balance exists.
        btnPayGo.setEnabled(true);
    }

    /**
     * 提交支付
     */
    private void submitPayment(String paymentType, String amount, String checkedId) {
        // Analytics event; the id is passed through as it is.
        com.umeng.analytics.MobclickAgent.onEvent(this, "2018010");
        // Dismissed by onRequestResult whatever result comes back.
        progressDialog.show(getString(R.string.pay_loading));

        SettlementEntity entity = new SettlementEntity(checkedId, amount, paymentType);

        HttpRequester.getInstance(context)
                .request(ApiConstants.ApiCodes.PAYMENT, entity, 104);
    }

    /**
     * 跳转支付成功页面
     */
    private void gotoPaySuccess() {
        // finish() removes this screen, so going back from the success page does not return here.
        Intent intent = new Intent(context, PaySuccessActivityNew.class);
        intent.putExtra("enterType", "SettlementActivity");
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.rl_weixin_payment, R.id.btn_pay_go, R.id.rl_alipay_payment, R.id.rl_amount_payment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay_payment:
                selectPayMethod(cbAlipay, cbAmountpay, cbWeixin);
                break;
            case R.id.rl_weixin_payment:
                selectPayMethod(cbWeixin, cbAlipay, cbAmountpay);
                break;
            case R.id.rl_amount_payment:
                selectPayMethod(cbAmountpay, cbAlipay, cbWeixin);
                break;
            case R.id.btn_pay_go:
                // Any state where neither Alipay nor WeChat is checked maps to balance payment
                // ("4").
                if (cbAlipay.isChecked()) {
                    payType = "1";
                } else {
                    if (cbWeixin.isChecked()) {
                        payType = "2";
                    } else {
                        payType = "4";
                    }
                }

                submitPayment(payType, amount, selectId);
                break;
        }
    }

    /**
     * 请求结果回调
     */
    @Override
    public void onRequestResult(int requestCode, Object object, int statusCode) {
        super.onRequestResult(requestCode, object, statusCode);
        // Closed for both BALANCE and PAYMENT results.
        progressDialog.dismiss();
        if (requestCode == ApiConstants.ApiCodes.BALANCE) {
            if (statusCode == 0) {//请求成功
                // Applies the same rules as updateBalance, but uses the "money" field from the
                // server instead of the cached balance.
                String balance = JSON.parseObject(object.toString()).getString("money");
                if (NumberUtils.subtract(Double.valueOf(balance), Double.valueOf(amount)) >= 0) {
                    cbAmountpay.setEnabled(true);
                    cbAmountpay.setChecked(true);
                    rlAmountPayment.setEnabled(true);
                    tvPl.setTextColor(getResources().getColorStateList(R.color.color_333333));
                    tvBalance.setTextColor(getResources().getColorStateList(R.color.color_333333));
                } else {
                    cbAlipay.setChecked(true);
                    cbAmountpay.setEnabled(false);
                    rlAmountPayment.setEnabled(false);
                    tvPl.setTextColor(getResources().getColorStateList(R.color.color_999));
                    tvBalance.setTextColor(getResources().getColorStateList(R.color.color_999));
                }
                tvBalance.setText("¥" + StringUtils.formatMoney(balance));
                btnPayGo.setEnabled(true);
            } else if (statusCode == 9999) {//请求错误
                ToastUtils.show(context, getString(R.string.reques_balance_fail));
                // If the balance cannot be loaded, the screen is closed.
                finish();
            }
        } else if (requestCode == ApiConstants.ApiCodes.PAYMENT) {//支付结果
            if (statusCode == 0) {//支付成功，等待支付回调信息
                // Both third-party channels read their order data from "paymentConfig".
                JSONObject jsonObject = JSON.parseObject(object.toString()).getJSONObject("paymentConfig");
                if (payType.equals("1")) {//支付宝支付
                    // The Alipay order string goes to PayManager. Its onStart callback goes to the
                    // success page and onFinish shows the cancel toast.
                    payManager.payAlipay(this, jsonObject.getString("order"), new LoadingListener() {
                        @Override
                        public void onStart() {
                            paid = true;
                            gotoPaySuccess();
                        }

                        @Override
                        public void onFinish() {
                            ToastUtils.show(context, getString(R.string.pay_cancle));
                        }
                    });
                } else if (payType.equals("2")) {//微信支付
                    // The config is converted to a PayEntity for the WeChat SDK; the outcome comes
                    // back through onEvent.
                    payManager.payWechat(this, wxApi, jsonObject.toJavaObject(PayEntity.class));
                } else if (payType.equals("4")) {//余额支付
                    // For balance payment the server's success is final, so no third-party step
                    // follows.
                    paid = true;
                    gotoPaySuccess();
                }
            } else if (statusCode == 9999) {//支付失败
                // Only 9999 shows the failure dialog; other statuses just close the progress
                // dialog.
                showResultDialog(R.drawable.shibaibiaoqing, getString(R.string.pay_fail));
            }
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_settlement_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        payManager = PayManager.getInstance();

        // Registered before any request is sent so both result codes reach onRequestResult.
        EventManager.getInstance().register(ApiConstants.ApiCodes.PAYMENT, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.BALANCE, this);

        selectId = getIntent().getStringExtra("mSelectId");
        amount = getIntent().getStringExtra("mSelectAmount");

        // The amount passed in is formatted for display and then checked against the cached
        // balance.
        tvNeedPay.setText(StringUtils.formatMoney(amount) + "元");
        updateBalance(amount);
    }

    @Override
    protected void initView() {
        progressDialog = new LoadingDialog(this);
        actionBar = (ActionBar) findViewById(R.id.action_settle_pay);
        actionBar.setTitle(getString(R.string.settlement_pay));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per activity and later passed to PayManager.payWechat.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Needed so onEvent receives PayEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        EventManager.getInstance().unregister(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PAYMENT, this);
    }

    /**
     * 微信支付结果监听
     */
    @Subscribe
    public void onEvent(PayEvent event) {
        // 0 is success, -1 failure and -2 cancel; any other code is ignored.
        switch (event.code) {
            case 0: {// 支付成功
                paid = true;

                // Waits 300 ms before opening the success page.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gotoPaySuccess();
                    }
                }, 300);

                break;
            }
            case -1: {// 支付失败
                ToastUtils.show(context, getString(R.string.pay_error));
                break;
            }
            case -2: {// 支付取消
                ToastUtils.show(context, getString(R.string.pay_cancle));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().getDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
