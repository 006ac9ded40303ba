/*
 * A short result notice: showTip sets an icon and text, shows the dialog, and closes it after
 * about one second from a background thread. Any dismissal, whether by that delay or by a touch
 * outside, calls the listener's onDismiss2. Callers use that callback to go on after the result
 * has been shown.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

/**
 * 结果提示框
 */
public class ResultDialog {
	private Activity activity;
	private Dialog dialog;
	private ResultDialogListener listener;

	public ResultDialog(Activity activity, ResultDialogListener li) {
		this.activity = activity;
		listener = li;

		if (dialog == null) {
			dialog = new Dialog(activity, R.style.myStyleDialog);
		}
	}

	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
	/**
	 * resultCode is a drawable resource id passed straight to setImageResource, not a status
	 * number.
	 */
	public void showTip(int resultCode,String tip){
		dialog.setContentView(R.layout.dialog_proup);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.iv_image);
        TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);

        ivImage.setImageResource(resultCode);
        tvText.setText(tip);

		// Unlike the other dialogs here, a touch outside closes this one early, which also fires
		// onDismiss2.
		dialog.setCanceledOnTouchOutside(true);

		if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
			dialog.show();
		}

		// The listener is attached on each call after show, and its callback runs for every
		// dismissal of this dialog, both timed and by touch.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onDismiss2();
			}
		});

		// 一秒后自动关闭
		new Thread(new Runnable() {
			@Override
			public void run() {
				SystemClock.sleep(1000);
				dismiss();
			}
		}).start();

	}

	public interface ResultDialogListener {

		void onDismiss2();

	}
}
