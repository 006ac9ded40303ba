/*
 * Progress indicator with an optional message: show sets the progress layout and displays the
 * dialog, show(String) does the same and fills the message, and dismiss hides it while it is up.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

/**
 * 加载提示框
 */
public class LoadingDialog {
	private Activity activity;
	private Dialog dialog;

	public LoadingDialog(Activity activity) {
		this.activity = activity;

		if (dialog == null) {
			dialog = new Dialog(activity, R.style.myStyleDialog);
		}
	}

	public void show() {
		dialog.setContentView(R.layout.dialog_progress);
		dialog.setCanceledOnTouchOutside(false);

		if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
			dialog.show();
		}
	}

	public void show(String message) {
		// The text is set after show, because the message view exists only once show has set the
		// content view; the lookup works even when the dialog was not displayed.
		show();
		((TextView) dialog.findViewById(R.id.tv_loading_message)).setText(message);
	}

	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}

}
