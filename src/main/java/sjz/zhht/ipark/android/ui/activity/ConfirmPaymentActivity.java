/*
 * Lets the user enter an amount, pick one of three payment options and pay through an online order
 * request whose reply drives either the Alipay SDK or the WeChat SDK. Clicking pay stores the
 * chosen option in payType, checks the amount against the minimum passed in the launching intent
 * and sends ONLINE_ORDER_PAY. onRequestResult then reads paymentConfig and dispatches on payType.
 * Alipay results come back to payHandler from a worker thread, and success broadcasts reach
 * payResultReceiver. Both success paths set paySuccess before showResultDialog, whose dismissal
 * opens WalletActivity and closes this screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.alipay.AlipayResult;
import sjz.zhht.ipark.android.ui.alipay.AlipayAuthResult;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.OnlineOrderPayEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.NumberUtils;

public class ConfirmPaymentActivity extends BaseActivity implements View.OnClickListener {
	private EditText amountEdit;
	private Button payButton;
	private LinearLayout payMethodLayout;
	private RelativeLayout alipayLayout;
	private RelativeLayout weixinLayout;
	private RelativeLayout baiduLayout;
	private CheckBox alipayCheckBox;
	private CheckBox weixinCheckBox;
	private CheckBox baiduCheckBox;

	private LoadingDialog loadingDialog;

	private String userId;
	/**
	 * Minimum amount from the launching intent; it appears in the hint and is the lower bound the
	 * entered amount is compared with on click.
	 */
	private String money;
	private String carNum;
	private String phoneNumber;
	private String passcode;
	/**
	 * Latest text of amountEdit, refreshed by updateButtonState on every change and sent unparsed
	 * in the order request.
	 */
	private String amount;

	/**
	 * Set only on a confirmed success; the dismiss listener in showResultDialog reads it to decide
	 * whether to leave for the wallet, so a failure dialog just closes.
	 */
	private boolean paySuccess;

	/**
	 * Holds "1", "2" or "3" as chosen in onClick; onRequestResult compares it to pick the SDK, and
	 * "3" matches neither branch there.
	 */
	private String payType;

	IWXAPI wxApi;

	// 设置handler
	private Handler payHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 1 carries the raw Alipay result string posted by payByAlipay; message 2 only
			// appends its object to the check_result text in a toast.
			switch (msg.what) {
			case 1: {
				AlipayResult paymentResult = new AlipayResult((String) msg.obj);

				String resultStatus = paymentResult.getResultStatus();

				// “9000”代表支付成功, “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "9000")) {
					// A 9000 status alone is not enough: the same string is parsed again as an
					// auth result, and paySuccess and the dialog follow only if that also reports
					// success.
					AlipayAuthResult authResult = new AlipayAuthResult((String) msg.obj);
					authResult.getResult();

					if (authResult.isSuccess()) {

						paySuccess = true;
						
						showResultDialog(R.drawable.chongzhichenggong, getString(R.string.pay_success));
						
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.show(context, getString(R.string.pay_confirm), android.widget.Toast.LENGTH_LONG);
				} else {
					ToastUtils.show(context, getString(R.string.pay_cancle), android.widget.Toast.LENGTH_LONG);
				}

				break;
			}

			case 2: {

				ToastUtils.show(context, getString(R.string.check_result) + msg.obj, android.widget.Toast.LENGTH_LONG);

				break;
			}

			default:

				break;

			}

		};

	};

	/**
	 * Handles the three actions registered in onCreate; only the success action sets paySuccess,
	 * so the error and cancel toasts leave the user on this screen.
	 */
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("action.pay.success")) {

				paySuccess = true;
				
				showResultDialog(R.drawable.chongzhichenggong, getString(R.string.pay_success));
				
			} else if (action.equals("action.pay.error")) {
				ToastUtils.show(ConfirmPaymentActivity.this.context, getString(R.string.pay_error));
			} else if (action.equals("action.pay.cancle")) {
				ToastUtils.show(ConfirmPaymentActivity.this.context, getString(R.string.pay_cancle));
			}
		}
	};

	/**
	 * Shows a short image-and-text dialog that closes itself after about 1.5 seconds, or earlier
	 * on a tap outside; either way the dismiss listener runs.
	 */
	private void showResultDialog(int imgid,String text) {
		final Dialog dialog = new Dialog(this, R.style.myStyleDialog);
		dialog.setContentView(R.layout.submit_success_19);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);
		TextView textView = (TextView) dialog.findViewById(R.id.tv_text);
		imageView.setImageResource(imgid);
		textView.setText(text);

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		// 支付成功时，dialog关闭后跳转到钱包页面并关闭当前页面
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// paySuccess is read at dismiss time, so a failure dialog never navigates away.
				if (paySuccess) {

					Intent intent = new Intent(ConfirmPaymentActivity.this, WalletActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

		// 线程中使dialog延时消失
		new Thread(new Runnable() {
			@Override
			public void run() {
				SystemClock.sleep(1500);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The window-token check skips the dismiss if the activity's window is
						// gone by the time the 1.5 second sleep ends.
						if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) {
							dialog.dismiss();
						}
					}
				});
			}
		}).start();

	}

	TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateButtonState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	// 更新支付按钮状态
	private void updateButtonState() {
		// Any non-empty text enables the button; whether it parses as a number and meets the
		// minimum is checked only on click.
		amount = amountEdit.getText().toString();

		if ("".equals(amount)) {
			payButton.setEnabled(false);
		} else {
			payButton.setEnabled(true);
		}
	}

	@Override
	public void onRequestResult(int module, Object result, int request) {
		super.onRequestResult(module, result, request);

		// The loading dialog is closed for every result, before the module and request code are
		// checked.
		loadingDialog.dismiss();

		if (module == ApiCodes.ONLINE_ORDER_PAY) {
			// Request 0 carries a JSON body whose paymentConfig object holds the SDK parameters;
			// 9999 shows the failure dialog, and paySuccess stays false.
			if (request == 0) {
				JSONObject jsonObject = JSONObject.parseObject(result.toString()).getJSONObject("paymentConfig");
				if (payType.equals(String.valueOf(1))) {
					// For Alipay only the order string inside paymentConfig is used.
					payByAlipay(jsonObject.getString("order"));
				} else if (payType.equals(String.valueOf(2))) {
					// 先查看设备上是否安装微信
					if (!wxApi.isWXAppInstalled()) {
						ToastUtils.show(context, getString(R.string.wx_not_install));
					} else {
						// 查看微信是否支持该功能
						if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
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
							// sendReq returns no payment result here; in this class a WeChat
							// success can only be seen through payResultReceiver.
							wxApi.sendReq(req);
						}
					}
				}
			} else if (request == 9999) {
				showResultDialog(R.drawable.shibaibiaoqing, getString(R.string.pay_fail));
			}
		}

	}

	/*
	 * 
	 * 支付宝
	 */

	public void payByAlipay(final String orderInfo) {

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
		// string goes back to the main thread as message 1.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(ConfirmPaymentActivity.this);
				String result = alipay.pay(orderInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_confirm_payment);
	}

	@Override
	protected void initListener() {
		// Routes ONLINE_ORDER_PAY replies to onRequestResult; paired with the unregister in
		// onDestroy.
		EventManager.getInstance().register(ApiCodes.ONLINE_ORDER_PAY, this);
	}

	@Override
	protected void initView() {

		loadingDialog = new LoadingDialog(this);
		// 初始化actionbar
		actionBar = (ActionBar) findViewById(R.id.action_confirm_payment);
		actionBar.setBackAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBar.setTitle(getString(R.string.confirm_pay));

		// 初始化控件
		amountEdit = (EditText) findViewById(R.id.et_needpay);
		payButton = (Button) findViewById(R.id.btn_pay_go);
		payMethodLayout = (LinearLayout) findViewById(R.id.ll_payment_mothod);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay_payment);
		weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin_payment);
		baiduLayout = (RelativeLayout) findViewById(R.id.rl_baidu_payment);
		alipayCheckBox = (CheckBox) findViewById(R.id.cb_alipay);
		weixinCheckBox = (CheckBox) findViewById(R.id.cb_weixin);
		baiduCheckBox = (CheckBox) findViewById(R.id.cb_baidu);

		// 添加监听器
		alipayLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		baiduLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// 设置TextWatcher
		amountEdit.addTextChangedListener(amountWatcher);

		// 设置默认选中支付宝
		alipayCheckBox.setChecked(true);
		// Starts disabled because the amount field is empty; the text watcher enables it once
		// anything is typed.
		payButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The rows act as a single-choice group: each checks its own box and clears the other two,
		// and with the default from initView exactly one stays checked.
		case R.id.rl_alipay_payment:
			alipayCheckBox.setChecked(true);
			weixinCheckBox.setChecked(false);
			baiduCheckBox.setChecked(false);
			break;
		case R.id.rl_weixin_payment:
			alipayCheckBox.setChecked(false);
			weixinCheckBox.setChecked(true);
			baiduCheckBox.setChecked(false);
			break;
		case R.id.rl_baidu_payment:
			alipayCheckBox.setChecked(false);
			weixinCheckBox.setChecked(false);
			baiduCheckBox.setChecked(true);
			break;
		case R.id.btn_pay_go:

			// Nothing happens unless the launching intent supplied a userId.
			if (null != userId) {

				if (alipayCheckBox.isChecked()) {
					payType = String.valueOf(1);
				} else if (weixinCheckBox.isChecked()) {
					payType = String.valueOf(2);
				} else if (baiduCheckBox.isChecked()) {
					payType = String.valueOf(3);
				}

				double enteredAmount;
				try {
					// Text that is not a number, such as ".", shows the hint as a toast and sends
					// nothing.
					enteredAmount = Double.valueOf(amount);
				} catch (NumberFormatException e) {
					ToastUtils.show(context, amountEdit.getHint().toString());
					break;
				}

				// Worked case: with money "20", entering 25 gives 5, which is at least 0, so the
				// order is sent; entering 10 gives -10 and opens WalletActivity instead, leaving
				// this screen on the stack.
				if (NumberUtils.subtract(enteredAmount, Double.valueOf(money)) >= 0) {
					loadingDialog.show("交易正在进行");
					OnlineOrderPayEntity onlineOrderPayEntity = new OnlineOrderPayEntity(SharedPrefsHelper.getInstance(context).getString("token", ""), amount, passcode, phoneNumber, carNum,
							payType, userId);
					// The reply arrives through EventManager in onRequestResult, which also closes
					// this loading dialog.
					HttpRequester.getInstance(context).request(ApiCodes.ONLINE_ORDER_PAY, onlineOrderPayEntity, 41);

				} else {
					startActivity(new Intent(this, WalletActivity.class));
				}

			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, null);
		// Registration sets the app id that later pay requests are checked against.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// 注册接受支付结果的广播接收器
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("action.pay.success");
		intentFilter.addAction("action.pay.error");
		intentFilter.addAction("action.pay.cancle");
		// Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
		// life of the activity, even while it is in the background.
		registerReceiver(payResultReceiver, intentFilter);

		Intent intent = getIntent();
		// getExtras() must return a bundle holding these keys, and money must parse as a double
		// for the check in onClick.
		userId = intent.getExtras().getString("userId");
		money = intent.getExtras().getString("money");
		carNum = intent.getExtras().getString("carNum");
		phoneNumber = intent.getExtras().getString("phoneNumber");
		passcode = intent.getExtras().getString("passcode");

		// amountEdit must already be bound here; StringUtils.highlight colours the money part of
		// the hint with color_myred.
		String hint = "请输入至少" + money + "元";
		amountEdit.setHint(StringUtils.highlight(context, getResources().getColor(R.color.color_myred), money, hint));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.getInstance().unregister(ApiCodes.ONLINE_ORDER_PAY, this);

		if (null != payResultReceiver) {
			unregisterReceiver(payResultReceiver);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 设置键盘隐藏
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard each time the screen resumes.
		imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

	}

}
