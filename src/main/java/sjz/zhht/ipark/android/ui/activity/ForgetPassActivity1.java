/*
 * Takes a phone number and checks it, fetches an image captcha from the server, then sends the
 * number and the typed captcha answer to the forget-password API. Network results arrive in
 * onRequestResult, but only between onResume and onPause, because that is when the activity is
 * registered for both API codes. The static imageCodeRetry flag decides whether a newly fetched
 * captcha image replaces the one already on screen or opens the captcha view. verifyCodeId and
 * verifyCode are shared by the captcha request, the submit request and the hand-off to
 * ForgetPassActivity, so all three refer to the same challenge.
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
import sjz.zhht.ipark.android.ui.captcha.CaptchaView;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.ForgetPasswordEntity;
import sjz.zhht.ipark.logic.entity.VerIfyCodeEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

/**
 * 类描述：忘记密码第一步Activity
 */
public class ForgetPassActivity1 extends BaseActivity {

	/**
	 * Set by ButterKnife.bind in initLayout, so these views are null until then; initListeners
	 * dereferences them and needs the binding already done.
	 */
	@BindView(R.id.et_forget_pass_phone)
	EditText etForgetPassPhone;
	@BindView(R.id.btn_forget_pass1_submit)
	Button btnForgetPass1Submit;
	@BindView(R.id.iv_forget_clear_phone)
	ImageView ivForgetClearPhone;

	private String phoneNum;
	private LoadingDialog progressHelper;
	private Context context;
	// 验证码
	public static boolean imageCodeRetry = false;
	private String verifyCode;
	/**
	 * A new id is made for each captcha fetch. It goes with the answer on submit so the server can
	 * match the answer to the image it served.
	 */
	private String verifyCodeId;
	private CaptchaView captchaView;

	TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every keystroke, so the clear icon and the submit button follow the current
			// text.
			refreshSubmitState();
		}
	};

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_forget_pass1);
		actionBar = (ActionBar) findViewById(R.id.action_forget_pass1);
		actionBar.setTitle("找回密码");
		ButterKnife.bind(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		progressHelper = new LoadingDialog(this);
		captchaView = new CaptchaView(this, new VerifyCodeCallback());
		initListeners();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here means a result that arrives while the screen is paused is not
		// delivered to this activity.
		EventManager.getInstance().unregister(ApiCodes.FORGET_PASSWORD, this);
		EventManager.getInstance().unregister(ApiCodes.GET_VERIFY_CODE, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventManager.getInstance().register(ApiCodes.FORGET_PASSWORD, this);
		EventManager.getInstance().register(ApiCodes.GET_VERIFY_CODE, this);
	}

	/**
	 * 方法描述：提示框
	 */
	private void showResultDialog(int mode) {
		// Mode 1 means the number is not registered and leads to registration, mode 2 offers a
		// phone call, and mode 3 means the account is locked and leads to login. Any other mode
		// keeps the layout's default texts and gives the OK button no handler. The cancel button
		// dismisses the dialog in every mode.
		Dialog dialog = new Dialog(this, R.style.selectorDialog);
		dialog.setContentView(R.layout.normal_dialog_view);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		TextView okTv = (TextView) dialog.findViewById(R.id.sure_text);
		TextView cancelTv = (TextView) dialog.findViewById(R.id.cancel_text);
		cancelTv.setTextColor(getResources().getColor(R.color.color_grey2));
		switch (mode) {
			case 1:
				title.setText("您的手机号还没有注册");
				message.setText("请先去注册");
				cancelTv.setText("取消");
				okTv.setText("去注册");
				okTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ForgetPassActivity1.this, RegisterActivity1.class);
						startActivity(intent);
						// Dismissing before finish closes the dialog window before its activity
						// ends.
						dialog.dismiss();
						finish();
					}
				});
				break;
			case 2:
				title.setText("您当前系统有问题，请联系我们");
				message.setText("400-000-0001");
				cancelTv.setText("取消");
				okTv.setText("呼叫");
				okTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0001"));
						startActivity(intent);
					}
				});
				break;
			case 3:
				title.setText("由于您操作频繁，帐号已被锁定");
				message.setText("请换其他登录方式");
				cancelTv.setText("取消");
				okTv.setText("确定");
				okTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppNavigator.openLogin();
						dialog.dismiss();
						finish();
					}
				});
				break;
			default:
				break;
		}

		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void initListeners() {
		btnForgetPass1Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field and an invalid number are caught here. The button only checks
				// length, so for example 11 letters would enable it but fail this check.
				String phone = etForgetPassPhone.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(ForgetPassActivity1.this, "请输入手机号", Toast.LENGTH_LONG).show();
					return;
				} else if (!StringUtils.isMobileNumber(phone)) {
					Toast.makeText(ForgetPassActivity1.this, "请输入正确手机号", Toast.LENGTH_LONG).show();
					return;
				}
				// A submit from the button starts a fresh captcha, so the image is shown rather
				// than refreshed.
				imageCodeRetry = false;
				requestVerifyCode();
			}
		});

		etForgetPassPhone.addTextChangedListener(phoneWatcher);

		ivForgetClearPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etForgetPassPhone.setText("");
			}
		});
		etForgetPassPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field has focus and holds text; losing focus
				// always hides it.
				if (hasFocus) {
					if (etForgetPassPhone.getEditableText().toString().length() > 0) {
						ivForgetClearPhone.setVisibility(View.VISIBLE);
					}
				} else {
					ivForgetClearPhone.setVisibility(View.GONE);
				}
			}
		});
		// Sets the start state: with empty text the icon is hidden and the button is disabled.
		refreshSubmitState();
	}

	private void refreshSubmitState() {
		phoneNum = etForgetPassPhone.getEditableText().toString();
		if (phoneNum.length() > 0) {
			ivForgetClearPhone.setVisibility(View.VISIBLE);
		} else if (phoneNum.length() == 0) {
			ivForgetClearPhone.setVisibility(View.GONE);
		}
		// The button needs at least 11 characters, so 10 digits keep it disabled and 11 enable it.
		if (phoneNum.length() < 11) {
			btnForgetPass1Submit.setEnabled(false);
		} else {
			btnForgetPass1Submit.setEnabled(true);
		}
	}

	private void requestVerifyCode() {
		// A random UUID with its hyphens removed gives a 32-character hex id.
		verifyCodeId = UUID.randomUUID().toString().replace("-", "");
		VerIfyCodeEntity verIfyCodeEntity = new VerIfyCodeEntity();
		verIfyCodeEntity.verifyCodeId = verifyCodeId;
		HttpRequester.getInstance(this).request(ApiCodes.GET_VERIFY_CODE, verIfyCodeEntity, 119);
	}

	/*
	* 方法描述：提交手机号查看是否注册
	*/
	private void submitForgetPassword() {
		progressHelper.show();
		// Sends phoneNum as last read by refreshSubmitState, which matches the field's current
		// text.
		ForgetPasswordEntity entity = new ForgetPasswordEntity(phoneNum, "", "");
		entity.verifyCode = verifyCode;
		entity.verifyCodeId = verifyCodeId;
		HttpRequester.getInstance(context).request(ApiCodes.FORGET_PASSWORD, entity, 3);
	}

	@Override
	public void onRequestResult(int requestId, Object result, int errorCode) {
		super.onRequestResult(requestId, result, errorCode);
		// Runs for every result, captcha fetches included, so the dialog opened in
		// submitForgetPassword is closed whatever the outcome.
		progressHelper.dismiss();
		if (requestId == ApiCodes.GET_VERIFY_CODE) {
			if(errorCode == 0){
				// A successful captcha response is JSON, and its verifyCodeImage field holds the
				// Base64 image handed to the captcha view.
				String verifyCodeBase64 = JSON.parseObject(result.toString()).getString("verifyCodeImage");
				if (imageCodeRetry) {
					captchaView.refreshCaptcha(verifyCodeBase64);
				} else {
					captchaView.showCaptcha(verifyCodeBase64);
				}
			}else if(errorCode == 9999){
				ToastUtils.show(context, result.toString());
			}
		}

		if (requestId == ApiCodes.FORGET_PASSWORD) {
			ToastUtils.cancel();
			// A Boolean result stands for a transport outcome, not a server reply; false shows the
			// network-error toast.
			if (result instanceof Boolean) {
				boolean flag = (boolean) result;
				if (!flag) {
					ToastUtils.show(context, getString(R.string.error_network), android.widget.Toast.LENGTH_LONG);
				}
			} else {
				// Code 0 passes the phone number, the captcha answer and its id to the next step.
				if (errorCode == 0) {
					captchaView.hideCaptcha();
					Intent it = new Intent(context, ForgetPassActivity.class);
					it.putExtra("forgetPassPhoneNum", etForgetPassPhone.getText().toString());
					it.putExtra("verifyCode", verifyCode);
					it.putExtra("verifyCodeId", verifyCodeId);
					startActivity(it);
				} else if (errorCode == 8) {
					captchaView.hideCaptcha();
					showResultDialog(1);
				} else if (errorCode == 9) {
					captchaView.hideCaptcha();
					showResultDialog(2);
				} else if (errorCode == 3) {
					// no action for code 3
				} else if (errorCode == 10) {   // 由于您操作频繁，帐号已被锁定
					captchaView.hideCaptcha();
					showResultDialog(3);
				} else {
					// For any unlisted code, the captcha stays open and a new image replaces the
					// old one in place, because of the retry flag. The server's message is then
					// shown.
					imageCodeRetry = true;
					requestVerifyCode();
					ToastUtils.show(context, result.toString(), android.widget.Toast.LENGTH_LONG);
				}
			}
		}
	}

	/**
	 * Links the captcha view back to the activity: a refresh fetches a new image with a new id,
	 * and a typed answer is stored and submitted at once.
	 */
	class VerifyCodeCallback implements CaptchaView.CaptchaListener {

		@Override
		public void onRefresh() {
			imageCodeRetry = true;
			requestVerifyCode();
		}

		@Override
		public void onCodeEntered(String verifyCode) {
			ForgetPassActivity1.this.verifyCode = verifyCode;
			submitForgetPassword();
		}
	}
}
