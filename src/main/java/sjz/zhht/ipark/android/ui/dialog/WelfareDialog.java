/*
 * Promotional dialog that counts down and then opens the given advert in a web view. show stores
 * the advert and starts a one-second Timer whose ticks post the remaining count to a Handler. The
 * handler swaps the countdown image while the count is above zero, and at zero it dismisses and
 * calls openAdvert. ButterKnife binds the countdown image and the click handler onto the view
 * inflated in initView. The close button stops the countdown through dismiss, which cancels the
 * timer before hiding the dialog.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

public class WelfareDialog {
	private Activity activity;
    private Dialog dialog ;


	/**
	 * Indexed by count minus one: count 3 shows the third image, 2 the second, and 1 the first.
	 */
	private int []advertImages={
			R.mipmap.icon_advert_one,
			R.mipmap.icon_advert_two,
			R.mipmap.icon_advert_three
	};
	@BindView(R.id.iv_countdown)
	ImageView ivCountdown;

	private Timer timer ;
	private int countdownSeconds;




	/**
	 * Timer ticks run on a worker thread; posting them to this Handler moves the image change and
	 * the dismiss onto the looper of the thread that built the dialog. Example: show sends 3, 2, 1
	 * and 0 at about 0, 1, 2 and 3 seconds, so the advert opens about three seconds after show.
	 */
	private Handler handler= new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==0){
				dismiss();
				openAdvert();
			}else{
				ivCountdown.setImageResource(advertImages[msg.what-1]);
			}
			return false;
		}
	});


	/**
	 * The activity field is set only when context is an Activity, and initView, dismiss and show
	 * read it.
	 */
	public WelfareDialog(Context context) {
		if(context instanceof Activity){
			activity = (Activity) context;
		}
		if (dialog == null) {
            dialog = new Dialog(context, R.style.InvoiceDialog);
            initView();
        }
	}
	private void initView(){
		timer = new Timer();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_welfare,null);
		ButterKnife.bind(this,view);
		dialog.setContentView(view);
	}

	private void cancelTimer(){
		if(timer!=null){
			timer.cancel();
		}

	}

	private void openAdvert(){
		AdvertLink link=new AdvertLink();
		link.type=5;
		link.title=advert.title;
		if(!TextUtils.isEmpty(advert.href)&&advert.href.startsWith("www")){
			advert.href="http://"+advert.href;
		}
		if(!TextUtils.isEmpty(advert.href)&&advert.href.contains("type=coupon")){
			advert.href+="&token="+ SessionStore.getToken(activity)+"&phone="+(SessionStore.isLoggedIn(activity)?SessionStore.getPhone(activity):"");
		}
		link.url=advert.href;
		AppNavigator.openWebView(link);
	}

	/**
	 * Cancelling the timer first means no new ticks are posted once the dialog is closing.
	 */
	public void dismiss() {
		cancelTimer();
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(this);
		}
	}

	private AdvertEntity advert;
	/**
	 * Each call resets the count to 3 and starts a new Timer; with a delay of 0, the first tick
	 * fires at once.
	 */
	public void show(AdvertEntity advert) {
		this.advert=advert;
		countdownSeconds=3;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The post-decrement sends the current count and then lowers it, so the message
				// codes go 3, 2, 1, 0, and the 0 triggers the advert.
				handler.sendEmptyMessage(countdownSeconds--);
			}
		},0,1000);

		if (dialog!=null &&!dialog.isShowing()&&!activity.isFinishing()) {
            dialog.show();
        }
	}

	@OnClick({R.id.iv_welfare,R.id.iv_close})
	public void onClick(View v) {
		// Only the close id leads to an action here; a tap on the welfare image reaches this
		// method but takes no branch with code.
		switch (v.getId()) {
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.iv_welfare:
				break;
		}
	}

}
