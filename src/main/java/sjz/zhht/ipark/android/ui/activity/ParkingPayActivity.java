/*
 * Shows a parking fee payment screen and drives one payment through account balance, Alipay or
 * WeChat. initData reads the intent's "type": for "toG"/"toGDetail" it fetches the park record
 * from the server, and for "toB" it fills the view from intent extras; both paths end in
 * refreshBalance, which decides whether the balance option is usable. The pay button maps the
 * checked box to payMode and sends a PAYMENT or LACK_PAYMENT request, and onRequestResult then
 * starts Alipay on a worker thread, sends a WeChat PayReq, or goes straight to the success screen.
 * Alipay outcomes return through handler and broadcast outcomes through payResultReceiver, and the
 * fields payType, payMode and paySuccess are shared by all these paths.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.alipay.AlipayAuthResult;
import sjz.zhht.ipark.android.ui.alipay.AlipayResult;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.util.TimeUtil;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.entity.ParkingHistoryDetailEntity;
import sjz.zhht.ipark.logic.entity.PayEntity;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.NumberUtils;

public class ParkingPayActivity extends BaseActivity {
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_platenumber)
    TextView tvPlatenumber;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_pl)
    TextView tvPl;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.cb_amountpay)
    CheckBox cbAmountpay;
    @BindView(R.id.rl_amount_payment)
    RelativeLayout rlAmountPayment;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.rl_alipay_payment)
    RelativeLayout rlAlipayPayment;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.rl_weixin_payment)
    RelativeLayout rlWeixinPayment;
    @BindView(R.id.btn_pay_go)
    Button btnPayGo;

    /**
     * Created in initView, shown by each request method and dismissed at the top of
     * onRequestResult for every response.
     */
    private LoadingDialog loadingDialog;
    /**
     * Intent "type" extra; picks both the loading path in initData and the request used by the pay
     * button, and is forwarded to the success screen.
     */
    private String payType;
    /**
     * Set only when the pay button is clicked; onRequestResult reads it to choose the payment
     * channel, so a response is handled with the mode chosen last.
     */
    private String payMode; //值为1,2,4
    /**
     * Assigned only from the park record response, as shouldPay minus paidMoney minus agioMoney,
     * then passed to the success screen and the caller's result.
     */
    private String totalMoney;
    private int position;
    /**
     * Amount shown as due and compared with the balance when the record comes from the server.
     */
    private String lackMoney;
    /**
     * Amount sent with the payment request, taken from the record's shouldPay or the
     * "paymentAmount" extra.
     */
    private String shouldPay;//应支付
    private String parkRecordId;
    private String parkName;
    private String entryTime;
    private String plateNumber;
    private String paymentAmount;
    /**
     * Created in onCreate; checks that WeChat is installed and recent enough, then sends the
     * PayReq.
     */
    IWXAPI wxApi;

    /**
     * Set to true on every success path; the result dialog's dismiss listener reads it to decide
     * whether to return a result and close.
     */
    private boolean paySuccess;

    /**
     * Runs on the main thread, so the Alipay result posted from startAlipay's worker thread can
     * show toasts and start activities here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                   String result =  new AlipayResult((String) msg.obj).getResultStatus();
                    // Only status "9000" is parsed further, and the success screen also needs
                    // AlipayAuthResult.isSuccess(); if that check fails nothing is shown.
                    if (TextUtils.equals(result, "9000")) {
                        AlipayAuthResult authResult = new AlipayAuthResult((String) msg.obj);
                        authResult.parse();
                        if (authResult.isSuccess()) {
                            paySuccess = true;
                            gotoPaySuccess();
                        }
                    } else if (TextUtils.equals(result, "8000")) {
                        ToastUtils.show(context, getString(R.string.pay_confirm));
                    } else {
                        ToastUtils.show(context, getString(R.string.pay_cancle));
                    }
                }
                break;
                case 2: {
                    // Appends msg.obj to the check_result text.
                    ToastUtils.show(context, getString(R.string.check_result) + msg.obj);
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Registered in onCreate for the three pay actions and unregistered in onDestroy; a success
     * broadcast marks the payment done, and the others only show a toast.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.pay.success")) {
                paySuccess = true;
                // onReceive runs on the main thread, so this Handler posts back to it and opens
                // the success screen after 300 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gotoPaySuccess();
                    }
                }, 300);

            } else if (action.equals("action.pay.error")) {
                ToastUtils.show(ParkingPayActivity.this.context, getString(R.string.pay_error));
            } else if (action.equals("action.pay.cancle")) {
                ToastUtils.show(ParkingPayActivity.this.context, getString(R.string.pay_cancle));
            }
        }
    };

    /**
     * Shows an image and text dialog that closes itself after 1500 ms or on an outside touch; on
     * close, if paySuccess is set, it returns a result to the caller and finishes.
     */
    private void showResultDialog(int imageResource, String text) {
        final Dialog dialg = new Dialog(this, R.style.myStyleDialog);
        dialg.setContentView(R.layout.submit_success_19);

        ImageView imageView = (ImageView) dialg.findViewById(R.id.iv_image);
        TextView tvText = (TextView) dialg.findViewById(R.id.tv_text);
        imageView.setImageResource(imageResource);
        tvText.setText(text);
        dialg.setCanceledOnTouchOutside(true);
        dialg.show();
        dialg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (paySuccess) { //缴费成功后返回结果并关闭
                    // payType is compared with the two history activities' simple class names; for
                    // any other value the activity finishes without setting a result.
                    if (TextUtils.equals(payType, ParkingHistoryActivity.class.getSimpleName())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // Both history callers get lackMoney "0" and orderState "1" so they can
                        // mark the record paid; only ParkingHistoryActivity also gets back the
                        // list position.
                        bundle.putString("lackMoney", "0"); //缴费成功后为0
                        bundle.putString("orderState", "1"); //缴费成功后为1
                        bundle.putString("totalMoney", totalMoney);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    } else if (TextUtils.equals(payType, ParkingHistoryDetailActivity.class.getSimpleName())) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", payType);
                        mBundle.putString("lackMoney", "0");
                        mBundle.putString("orderState", "1");
                        mBundle.putString("totalMoney", totalMoney);
                        intent.putExtras(mBundle);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        });

        // A background thread waits 1500 ms, then dismisses on the UI thread, because views may
        // only be touched there.
        new Thread(new Runnable() {
            public void run() {
                SystemClock.sleep(1500);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The window token check makes sure the dialog is still attached before
                        // dismissing, which covers the user having closed it or the activity
                        // having gone.
                        if (dialg.isShowing() && dialg.getWindow().getDecorView().getWindowToken() != null) {
                            dialg.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Makes three boxes act like a radio group: the first is checked and the other two are
     * cleared, so callers pass the tapped row's box first.
     */
    private void selectCheckBox(CheckBox cb1, CheckBox cb2, CheckBox cb3) {
        cb1.setChecked(true);
        cb2.setChecked(false);
        cb3.setChecked(false);
    }

    /**
     * Server payment for "toG"/"toGDetail" records; the reply is handled in the PAYMENT branch of
     * onRequestResult.
     */
    private void requestPayment(String payMode, String totalMoney, String recordId) {
        loadingDialog.show(getString(R.string.pay_loading));
        PayEntity entity = new PayEntity(totalMoney, payMode, recordId);
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.PAYMENT, entity, 61);
    }

    /**
     * Loads the park record by id; the reply is handled in the PARK_RECORD branch, which fills the
     * views and amounts.
     */
    private void requestParkRecord(String recordId) {
        loadingDialog.show();
        ParkingHistoryDetailEntity entity = new ParkingHistoryDetailEntity(recordId);
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.PARK_RECORD, entity, 66);
    }

    /**
     * Same as requestPayment but uses the LACK_PAYMENT API, which the pay button uses for "toB".
     */
    private void requestLackPayment(String payMode, String totalMoney, String recordId) {
        loadingDialog.show(getString(R.string.pay_loading));
        PayEntity entity = new PayEntity(totalMoney, payMode, recordId);
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.LACK_PAYMENT, entity, 111);
    }

    /**
     * Reads the cached "balance" string and enables and checks the balance option only if it
     * covers totalPrice; otherwise it checks Alipay and greys out balance. For example, balance
     * "5.00" and price "3.50" compare at 0 or more, so balance is enabled; with "2.00" Alipay is
     * checked instead. If nothing is cached, the options are left as they are.
     */
    private void refreshBalance(String totalPrice) {
        String balance = SharedPrefsHelper.getInstance(context).getString("balance", "");
        if (!"".equals(balance)) {
            if (NumberUtils.compare(Double.valueOf(balance), Double.valueOf(totalPrice)) >= 0) {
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
        // The pay button becomes usable once an amount is known, whatever the balance.
        btnPayGo.setEnabled(true);
    }

    /**
     * Opens the success screen with the pay type, the amount and this screen's name, and finishes
     * so that Back does not return to the payment page.
     */
    private void gotoPaySuccess() {
        Intent intent = new Intent(context, PaySuccessActivityNew.class);
        intent.putExtra("type", payType);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("enterType", "ParkingPayActivity");
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestResult(int requestCode, Object resultObj, int result) {
        super.onRequestResult(requestCode, resultObj, result);
        loadingDialog.dismiss();
        if (requestCode == ApiConstants.ApiCodes.PARK_RECORD) { //获取电子停车缴费信息
            if (result == 0) {

                JSONObject json = JSON.parseObject(resultObj.toString());
                // All record fields come from the nested "ParkRecordVO" object.
                JSONObject jsonObject = json.getJSONObject("ParkRecordVO");
                String parkName = jsonObject.getString("parkName");
                tvParkName.setText(parkName);

                String platenumber = jsonObject.getString("plateNumber");
                String entryTime = jsonObject.getString("entryTime");
                String exitTime = jsonObject.getString("exitTime");
                tvInTime.setText(entryTime);
                tvParkTime.setText(TimeUtil.duration(entryTime, exitTime));
                // Puts a middle dot after the first two characters, so "AB12345" becomes
                // "AB·12345".
                tvPlatenumber.setText(platenumber.substring(0, 2) + "·" + platenumber.substring(2, platenumber.length()));

                String shouldPay = jsonObject.getString("shouldPay");
                String paidMoney = jsonObject.getString("paidMoney"); //已缴费金额
                String agioMoney = jsonObject.getString("agioMoney"); //优惠金额
                lackMoney = jsonObject.getString("lackMoney");
                this.shouldPay = shouldPay;
                // For example, shouldPay 10, paidMoney 2 and agioMoney 1 give 7, which
                // formatAmount turns into totalMoney; the due label and the balance check use
                // lackMoney instead.
                double tmp = NumberUtils.subtract(Double.valueOf(shouldPay), Double.valueOf(paidMoney));
                tmp = NumberUtils.subtract(tmp, Double.valueOf(agioMoney));
                totalMoney = ParkingHistoryDetailActivity.formatAmount(tmp);
                tvNeedPay.setText(StringUtils.formatMoney(lackMoney) + "元");
                refreshBalance(lackMoney);
            } else if (result == 9999) {
                ToastUtils.show(context, resultObj.toString());
            }
        } else if (requestCode == ApiConstants.ApiCodes.PAYMENT) { //电子停车缴费
            if (result == 0) {

                JSONObject json = JSON.parseObject(resultObj.toString());
                // "paymentConfig" holds the channel data: an "order" string for Alipay or the
                // PayReq fields for WeChat.
                JSONObject jsonObject = json.getJSONObject("paymentConfig");

                if (payMode.equals("1")) { //支付宝
                    startAlipay(jsonObject.getString("order"));
                } else if (payMode.equals("2")) { //微信支付
                    // If WeChat is missing or its API level is below PAY_SUPPORTED_SDK_INT, only a
                    // toast is shown and no request is sent.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(context, getString(R.string.wx_not_install));
                    } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        ToastUtils.show(context, getString(R.string.not_support_wx));
                    } else {
                        // Each PayReq field is copied directly from the matching lower-case key in
                        // paymentConfig.
                        PayReq req = new PayReq();
                        req.appId = jsonObject.getString("appid");
                        req.partnerId = jsonObject.getString("partnerid");
                        req.prepayId = jsonObject.getString("prepayid");
                        req.timeStamp = jsonObject.getString("timestamp");
                        req.sign = jsonObject.getString("sign");
                        req.nonceStr = jsonObject.getString("noncestr");
                        req.packageValue = jsonObject.getString("package");
                        wxApi.sendReq(req);
                    }
                } else if (payMode.equals("4")) {
                    // Balance mode ("4") needs no third-party step, so a successful server reply
                    // counts as paid.
                    paySuccess = true;
                    gotoPaySuccess();
                }
            } else if (result == 9999) {
                // On failure the dialog's dismiss only closes it, unless paySuccess was already
                // set.
                showResultDialog(R.drawable.shibaibiaoqing, getString(R.string.pay_fail));
            }
        } else if (requestCode == ApiConstants.ApiCodes.LACK_PAYMENT) { //待缴费
            // Handled like PAYMENT, except that any other result code is shown as a toast with the
            // response text.
            if (result == 0) {
                JSONObject json = JSON.parseObject(resultObj.toString());
                JSONObject jsonObject = json.getJSONObject("paymentConfig");

                if (payMode.equals("1")) { //支付宝
                    startAlipay(jsonObject.getString("order"));
                } else if (payMode.equals("2")) { //微信支付
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(context, getString(R.string.wx_not_install));
                    } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        ToastUtils.show(context, getString(R.string.not_support_wx));
                    } else {
                        PayReq req = new PayReq();
                        req.appId = jsonObject.getString("appid");
                        req.partnerId = jsonObject.getString("partnerid");
                        req.prepayId = jsonObject.getString("prepayid");
                        req.timeStamp = jsonObject.getString("timestamp");
                        req.sign = jsonObject.getString("sign");
                        req.nonceStr = jsonObject.getString("noncestr");
                        req.packageValue = jsonObject.getString("package");
                        wxApi.sendReq(req);
                    }
                } else if (payMode.equals("4")) {
                    paySuccess = true;
                    gotoPaySuccess();
                }
            } else if (result == 9999) {
                showResultDialog(R.drawable.shibaibiaoqing, getString(R.string.pay_fail));
            } else {
                // Shows the raw response text for result codes other than 0 and 9999.
                ToastUtils.show(context, resultObj.toString());
            }
        }
    }

    /**
     * PayTask.pay blocks until the user leaves Alipay, so it runs on a new thread, and the result
     * string is posted to handler as what 1.
     */
    public void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ParkingPayActivity.this);
                String result = alipay.pay(orderInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void initLayout() {
        // The fields marked @BindView stay null until bind connects them to this layout.
        setContentView(R.layout.activity_parking_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Subscribes to the three API codes that onRequestResult handles; onDestroy removes the
        // same three.
        EventManager.getInstance().register(ApiConstants.ApiCodes.PARK_RECORD, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.PAYMENT, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.LACK_PAYMENT, this);
        payType = getIntent().getStringExtra("type");
        parkRecordId = getIntent().getStringExtra("parkRecordId");

        parkName = getIntent().getStringExtra("parkName");
        entryTime = getIntent().getStringExtra("entryTime");
        plateNumber = getIntent().getStringExtra("plateNumber");
        paymentAmount = getIntent().getStringExtra("paymentAmount");

        // An empty or unknown type loads nothing, and the pay button then sends no request because
        // neither of its branches matches.
        if (!TextUtils.isEmpty(payType)) {
            if (TextUtils.equals(payType, "toG") || TextUtils.equals(payType, "toGDetail")) {
                requestParkRecord(parkRecordId);
            } else if (TextUtils.equals(payType, "toB")) {
                tvParkName.setText(parkName);
                tvInTime.setText(entryTime);
                // The plate is formatted only when present, because substring needs at least two
                // characters.
                if(!TextUtils.isEmpty(plateNumber)){
                    tvPlatenumber.setText(plateNumber.substring(0, 2) + "·" + plateNumber.substring(2, plateNumber.length()));
                }

                // There is no exit time, so the parked duration runs from entry until now.
                tvParkTime.setText(TimeUtil.duration(entryTime, TimeUtil.now()));
                this.shouldPay = paymentAmount;
                tvNeedPay.setText(paymentAmount + "元");
                refreshBalance(paymentAmount);
            }
        }
    }

    @Override
    protected void initView() {
        // Must exist before any request method calls show on it.
        loadingDialog = new LoadingDialog(this);
        actionBar = (ActionBar) findViewById(R.id.action_parking_pay);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle(getString(R.string.Parking_pay));
    }


    /**
     * Tapping a payment row moves the check to that row. The pay button maps Alipay to "1", WeChat
     * to "2" and anything else, meaning balance, to "4", then sends the request that matches
     * payType.
     */
    @OnClick({R.id.rl_amount_payment, R.id.rl_alipay_payment, R.id.rl_weixin_payment, R.id.btn_pay_go})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_amount_payment: {
                selectCheckBox(cbAmountpay, cbAlipay, cbWeixin);
            }
            break;
            case R.id.rl_alipay_payment: {
                selectCheckBox(cbAlipay, cbAmountpay, cbWeixin);
            }
            break;
            case R.id.rl_weixin_payment: {
                selectCheckBox(cbWeixin, cbAlipay, cbAmountpay);
            }
            break;
            case R.id.btn_pay_go: {
                if (cbAlipay.isChecked()) {
                    payMode = "1";
                } else if (cbWeixin.isChecked()) {
                    payMode = "2";
                } else {
                    payMode = "4";
                }

                if (TextUtils.equals(payType, "toG") || TextUtils.equals(payType, "toGDetail")) {
                    // The server is charged shouldPay, the amount captured when the data was
                    // loaded.
                    requestPayment(payMode, shouldPay, parkRecordId);
                }else if (TextUtils.equals(payType, "toB")) {
                    requestLackPayment(payMode, shouldPay, parkRecordId);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WeChat API object must exist before onRequestResult can check WeChat and send a
        // PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Listens for the three pay-result actions that payResultReceiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.pay.success");
        filter.addAction("action.pay.error");
        filter.addAction("action.pay.cancle");

        registerReceiver(payResultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the same three registrations made in initData, so no replies reach the destroyed
        // activity.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_RECORD, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PAYMENT, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.LACK_PAYMENT, this);

        if (payResultReceiver != null)
            unregisterReceiver(payResultReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard whenever the screen returns to the foreground.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //去掉输入法
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
