/*
 * Shows the wallet balance and lets the user top it up with a preset or typed amount, paid through
 * Alipay or WeChat. On start it asks the server for the balance and the minimum top-up. Both
 * replies arrive in onRequestResult, which fills the balance text and the hint and stores
 * minMoney. Pressing recharge takes the amount from whichever amount field has focus and checks it
 * against minMoney, then shows a bottom sheet. The chosen method sets payType and creates an
 * online order; the order reply either runs Alipay's PayTask on a worker thread, with the result
 * coming back through handler, or sends a WeChat PayReq. The ONLINE_PAY listener is registered
 * only between onResume and onPause, while the balance and minimum listeners stay registered from
 * initData to onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.OnlineOrderPayEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.NumberUtils;

/**
 * Registers the activity under this route path so it can be opened through ARouter navigation.
 */
@Route(path = "/AIpark/WalletActivity")
public class WalletActivity extends BaseActivity {
    /**
     * Bottom sheet for choosing the payment method; created once in initData and reused, with its
     * content replaced on each showPayMethodDialog call, so initData must run before the first
     * recharge press.
     */
    private Dialog payDialog;
    /**
     * Shown at startup and again when a payment method is tapped; dismissed at the start of
     * onRequestResult, whichever request the reply answers.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_replace_pay)
    TextView tvReplacePay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_need_offset)
    CoordinatorLayout viewNeedOffset;
    @BindView(R.id.et_other_money)
    EditText etOtherMoney;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Preset amount boxes. initListener sets their input type to TYPE_NULL, so they take focus
     * without opening a keyboard, and focus alone marks the selected amount.
     */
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
    @BindView(R.id.rl_replace_pay_item)
    RelativeLayout rlReplacePayItem;
    /**
     * "1" for Alipay, "2" for WeChat; set just before the order request and read when its reply
     * arrives to choose which SDK to start.
     */
    private String payType;
    /**
     * Trimmed text of the custom amount field, refreshed by refreshRechargeButton on every text
     * change and used as the amount when the custom field has focus.
     */
    private String otherMoney;
    /**
     * Amount chosen at the recharge press, as a decimal string that is parsed with Double.valueOf
     * for the checks and passed on unchanged to the order request.
     */
    private String rechargeAmount;
    /**
     * Server minimum top-up, null until MIN_RECHARGE succeeds; while it is empty, onClick skips
     * the minimum check.
     */
    private String minMoney;
    /**
     * Hint built from the formatted minimum; restored to the custom field whenever that field
     * loses focus.
     */
    private String minMoneyHint;
    /**
     * Created and registered in onCreate; used to check that WeChat is installed and supports
     * payment, and to send the PayReq.
     */
    IWXAPI wxApi;

    /**
     * 显示带图片和文字的弹窗，1.5秒后自动关闭
     */
    public static void showResultDialog(Context context, final int imageId, final String msg) {
        final Dialog dialog = new Dialog(context, R.style.myStyleDialog);
        dialog.setContentView(R.layout.submit_success_19);
        ImageView iv_image = (ImageView) dialog.findViewById(R.id.iv_image);
        TextView tv_text = (TextView) dialog.findViewById(R.id.tv_text);
        iv_image.setImageResource(imageId);
        tv_text.setText(msg);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The sleep runs on a plain thread so the UI thread is not blocked; the dismissal is
        // posted back through the decor view so it runs on the UI thread that owns the dialog
        // window.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1500);
                dialog.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips dismissal when the user already closed the dialog by touching
                        // outside or when its window is no longer attached, for example after the
                        // host screen has gone.
                        if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 显示最小充值金额弹窗
     */
    public static void showMinMoneyDialog(Context context, String minMoney) {
        // Modal notice with one confirm button that only closes it; the message uses minMoney as
        // given, while the field hint goes through formatMoney.
        final Dialog dialog = new Dialog(context, R.style.selectorDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.iosdialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_message);
        TextView sure = (TextView) dialogView.findViewById(R.id.sure_text);
        title.setText("提示");
        message.setText("请输入至少" + minMoney + "元");
        dialog.setContentView(dialogView);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Created on the UI thread, so it can touch views when it receives the Alipay result posted
     * from the worker thread in startAlipayPay. Message 1 carries the raw Alipay result string;
     * message 2 carries text that is appended to a check-result toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A success status always shows the success toast, but the balance refresh
                        // and the success screen follow only when the auth result parsed from the
                        // same string also reports success.
                        AlipayAuthResult authResult = new AlipayAuthResult((String) msg.obj);
                        authResult.parse();
                        ToastUtils.show(context, getString(R.string.pay_success));
                        if (authResult.isSuccess()) {
                            requestBalance();
                            startActivity(new Intent(context, PaySuccessActivityNew.class).putExtra("enterType", "WalletActivity"));
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(context, getString(R.string.pay_confirm));
                    } else {
                        ToastUtils.show(context, getString(R.string.recharge_cancle));
                    }
                    break;
                }
                case 2: {
                    ToastUtils.show(context, getString(R.string.check_result) + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Handles payment outcomes delivered as broadcasts with the three actions listed in onCreate.
     * It is registered in onCreate and unregistered in onDestroy, so it keeps listening while the
     * activity is paused.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.pay.success")) {
                requestBalance();
                // The success screen opens 300 ms after the balance request is sent. The new
                // Handler uses the main looper because onReceive runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(WalletActivity.this.context, PaySuccessActivityNew.class).putExtra("enterType", "WalletActivity"));
                    }
                }, 300);
            } else if (action.equals("action.pay.error")) {
                ToastUtils.show(WalletActivity.this.context, getString(R.string.pay_error));
            } else if (action.equals("action.pay.cancle")) {
                ToastUtils.show(WalletActivity.this.context, getString(R.string.recharge_cancle));
            }
        }
    };

    private void createOnlineOrder(String payAmount, String type) {
        // Token and userId come from shared preferences, falling back to an empty string; the
        // three nulls are order fields left unset. The reply is routed to onRequestResult as
        // ONLINE_PAY, which is registered only while the activity is resumed.
        OnlineOrderPayEntity request = new OnlineOrderPayEntity(SharedPrefsHelper.getInstance(context).getString("token", ""), payAmount, null, null, null, type, SharedPrefsHelper.getInstance(this).getString("userId", ""));
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.ONLINE_PAY, request, 41);
    }

    //显示充值方式弹窗
    private void showPayMethodDialog(final String payAmount) {
        // A fresh layout is inflated on every call and set on the shared payDialog, so each set of
        // listeners captures this call's payAmount.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.wallet_recharge_dialog, null);
        TextView btnWxPay = (TextView) layout.findViewById(R.id.tv_wxpay);
        TextView btnAliPay = (TextView) layout.findViewById(R.id.tv_alipay);
        TextView btnCancle = (TextView) layout.findViewById(R.id.tv_cancle);
        btnWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pay buttons close the sheet, show the loading dialog that onRequestResult
                // later dismisses, and store payType before the order request so that the reply
                // handler knows which payment path to take.
                payDialog.dismiss();
                loadingDialog.show("交易正在进行...");
                payType = "2";
                createOnlineOrder(payAmount, payType);
            }
        });
        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                loadingDialog.show("交易正在进行...");
                payType = "1";
                createOnlineOrder(payAmount, payType);
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        // The window is stretched to full width, anchored to the bottom and given no decor
        // padding, so the sheet sits flush against the bottom edge.
        Window window = payDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        payDialog.onWindowAttributesChanged(lp);
        payDialog.setContentView(layout);
        // Avoids a second show call when recharge is pressed while the sheet is already open.
        if (payDialog != null && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    // 读取重置充值按钮状态
    private void refreshRechargeButton() {
        otherMoney = etOtherMoney.getEditableText().toString().trim();
        // The button is disabled only when the custom field is blank and none of the six preset
        // boxes holds focus. For example, focus on et50 with empty custom text enables it.
        if (TextUtils.isEmpty(otherMoney) && (!et25.hasFocus()) && (!et50.hasFocus()) && (!et100.hasFocus()) && (!et150.hasFocus()) && (!et300.hasFocus()) && (!et500.hasFocus())) {
            btnRecharge.setEnabled(false);
        } else {
            btnRecharge.setEnabled(true);
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which fills every @BindView field; those
        // fields are null until then.
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    public void requestBalance() {
        // The balance reply reaches onRequestResult as BALANCE. This is also called again after a
        // successful payment to refresh the balance shown.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.BALANCE, null, 10);
    }

    private void requestMinMoney() {
        // The minimum reply reaches onRequestResult as MIN_RECHARGE, where it sets minMoney and
        // the custom field's hint.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.MIN_RECHARGE, null, 64);
    }

    @Override
    protected void initData() {
        // Listeners are registered before both requests are sent, so neither reply goes
        // undelivered; the loading dialog shown below is closed by whichever reply comes first.
        EventManager.getInstance().register(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.MIN_RECHARGE, this);
        payDialog = new Dialog(this, R.style.ActionSheet);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        requestBalance();
        requestMinMoney();
    }

    @Override
    protected void initListener() {
        //顶部标题栏
        StatusBarUtil.setTranslucent(this, viewNeedOffset);
        // TYPE_NULL stops the soft keyboard from opening for the preset boxes, which act as
        // selectable tiles marked by focus.
        et25.setInputType(InputType.TYPE_NULL);
        et50.setInputType(InputType.TYPE_NULL);
        et100.setInputType(InputType.TYPE_NULL);
        et150.setInputType(InputType.TYPE_NULL);
        et300.setInputType(InputType.TYPE_NULL);
        et500.setInputType(InputType.TYPE_NULL);
        // Each preset box switches between the selected and unselected backgrounds as it gains or
        // loses focus; since only one view holds focus at a time, at most one tile looks selected.
        et25.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et25.setBackgroundResource(R.drawable.xuanzhong_jine);
                } else {
                    et25.setBackgroundResource(R.drawable.weixuanzhong_jine);
                }
            }
        });
        et50.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et50.setBackgroundResource(R.drawable.xuanzhong_jine);
                } else {
                    et50.setBackgroundResource(R.drawable.weixuanzhong_jine);
                }
            }
        });
        et100.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et100.setBackgroundResource(R.drawable.xuanzhong_jine);
                } else {
                    et100.setBackgroundResource(R.drawable.weixuanzhong_jine);
                }
            }
        });
        et150.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et150.setBackgroundResource(R.drawable.xuanzhong_jine);
                } else {
                    et150.setBackgroundResource(R.drawable.weixuanzhong_jine);
                }
            }
        });
        et300.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et300.setBackgroundResource(R.drawable.xuanzhong_jine);
                } else {
                    et300.setBackgroundResource(R.drawable.weixuanzhong_jine);
                }
            }
        });
        et500.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et500.setBackgroundResource(R.drawable.xuanzhong_jine);
                } else {
                    et500.setBackgroundResource(R.drawable.weixuanzhong_jine);
                }
            }
        });
        //判断输入框中hint是否显示
        etOtherMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etOtherMoney.setHint("");
                } else {
                    AppUtils.hideSoftInput(WalletActivity.this, etOtherMoney);
                    etOtherMoney.setText("");
                    etOtherMoney.setHint(minMoneyHint);
                }
            }
        });
        //刷新充值按钮状态，单独输入小数点时在前面补0
        etOtherMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRechargeButton();
                // Turns a lone "." into "0." and puts the cursor after it, at index 2. The setText
                // call triggers this watcher again, but "0." no longer matches, so it does not
                // loop.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etOtherMoney.setText(s);
                    etOtherMoney.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API is set up here, before any payment can start. The receiver registered
        // below is paired with unregisterReceiver in onDestroy.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.pay.success");
        intentFilter.addAction("action.pay.error");
        intentFilter.addAction("action.pay.cancle");
        registerReceiver(payResultReceiver, intentFilter);
    }

    @OnClick({R.id.btn_back, R.id.tv_replace_pay, R.id.rl_replace_pay_item, R.id.btn_recharge})
    public void onClick(View view) {
        // Receives the debounced clicks from the four views wired in WalletActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_replace_pay:
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, TransactionRecordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_replace_pay_item:
                startActivity(new Intent(this, ReplacePayActivity.class));
                break;
            case R.id.btn_recharge:
                // The amount comes from the focused field: each preset reads its string resource,
                // while the custom field uses otherMoney as last read by refreshRechargeButton.
                if (et25.hasFocus()) {
                    rechargeAmount = getString(R.string.ershiwu);
                } else if (et50.hasFocus()) {
                    rechargeAmount = getString(R.string.wushi);
                } else if (et100.hasFocus()) {
                    rechargeAmount = getString(R.string.yibai);
                } else if (et150.hasFocus()) {
                    rechargeAmount = getString(R.string.yibaiwushi);
                } else if (et300.hasFocus()) {
                    rechargeAmount = getString(R.string.sanbai);
                } else if (et500.hasFocus()) {
                    rechargeAmount = getString(R.string.wubai);
                } else if (etOtherMoney.hasFocus()) {
                    rechargeAmount = otherMoney;
                }
                // Amounts below minMoney bring up the minimum dialog. For example, minMoney "10"
                // and amount "5" give a difference of -5, so the dialog shows. While minMoney is
                // unknown, only the greater-than-zero test applies.
                if (!TextUtils.isEmpty(rechargeAmount) && !TextUtils.isEmpty(minMoney) && NumberUtils.subtract(Double.valueOf(rechargeAmount), Double.valueOf(minMoney)) < 0) {
                    showMinMoneyDialog(this, minMoney);
                } else if (!TextUtils.isEmpty(rechargeAmount) && Double.valueOf(rechargeAmount) > 0) {
                    showPayMethodDialog(rechargeAmount);
                } else {
                    // An empty or non-positive amount ends here with an input-error toast; for
                    // example "0." parses to 0.0.
                    ToastUtils.show(context, getString(R.string.input_error));
                }
                break;
        }
    }

    /**
     * 支付宝支付
     */
    public void startAlipayPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and
                // its result string goes to handler as message 1 for handling on the UI thread.
                PayTask alipay = new PayTask(WalletActivity.this);
                String result = alipay.pay(orderInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onRequestResult(int reqCode, Object result, int errorCode) {
        // Single callback for all three server requests, routed by reqCode. errorCode 0 means the
        // result is parsed, 9999 shows the result text as a toast, and any other code gets no
        // handling in this method.
        super.onRequestResult(reqCode, result, errorCode);
        loadingDialog.dismiss();
        if (reqCode == ApiConstants.ApiCodes.ONLINE_PAY) {
            if (errorCode == 0) {
                // The order reply holds a paymentConfig object. For Alipay its order string goes
                // straight to PayTask; for WeChat its fields fill a PayReq.
                JSONObject jsonObjPayConfig = JSONObject.parseObject(result.toString()).getJSONObject("paymentConfig");
                if (payType.equals("1")) {
                    startAlipayPay(jsonObjPayConfig.getString("order"));
                } else if (payType.equals("2")) {
                    // WeChat payment needs the app installed and a supported API level; if either
                    // check fails, a toast explains why and no request is sent.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(context, getString(R.string.wx_not_install));
                    } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        ToastUtils.show(context, getString(R.string.not_support_wx));
                    } else {
                        PayReq req = new PayReq();
                        req.appId = jsonObjPayConfig.getString("appid");
                        req.partnerId = jsonObjPayConfig.getString("partnerid");
                        req.prepayId = jsonObjPayConfig.getString("prepayid");
                        req.timeStamp = jsonObjPayConfig.getString("timestamp");
                        req.sign = jsonObjPayConfig.getString("sign");
                        req.nonceStr = jsonObjPayConfig.getString("noncestr");
                        req.packageValue = jsonObjPayConfig.getString("package");
                        wxApi.sendReq(req);
                    }
                }
            } else if (errorCode == 9999) {
                ToastUtils.show(context, result.toString());
            }
        } else if (reqCode == ApiConstants.ApiCodes.BALANCE) {
            if (errorCode == 0) {
                JSONObject resultInfo = JSON.parseObject(result.toString());
                // The balance text changes only when the reply has a money key, and it is
                // formatted through StringUtils.formatMoney.
                if (resultInfo.containsKey("money")) {
                    tvBalance.setText(StringUtils.formatMoney(resultInfo.getString("money")));
                }
            } else if (errorCode == 9999) {
                ToastUtils.show(this, result.toString());
            }
        } else if (reqCode == ApiConstants.ApiCodes.MIN_RECHARGE) {
            if (errorCode == 0) {
                JSONObject resultInfo = JSON.parseObject(result.toString());
                // Keeps the raw minimum for the comparison in onClick and puts a formatted copy
                // into the hint.
                minMoney = resultInfo.getString("money");
                minMoneyHint = "请输入至少" + StringUtils.formatMoney(minMoney) + "元";
                etOtherMoney.setHint(minMoneyHint);
            } else if (errorCode == 9999) {
                ToastUtils.show(context, result.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all three listeners, including ONLINE_PAY, which onPause may already have
        // removed, and then the payment receiver.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.MIN_RECHARGE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.ONLINE_PAY, this);
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops listening for order replies while the activity is not in the foreground; onResume
        // registers again.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.ONLINE_PAY, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also hides any soft keyboard left open when the user comes back to this screen.
        EventManager.getInstance().register(ApiConstants.ApiCodes.ONLINE_PAY, this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
