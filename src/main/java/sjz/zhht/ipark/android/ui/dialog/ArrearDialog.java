/*
 * Presents a one-button notice in one of two layouts: showMessage sets a message and a button
 * label, and showTip also shows a tip line above them. Both reuse the single dialog built in the
 * constructor, replacing its content on each call. Both send the button press to the same
 * onConfirm callback. The button does not close the dialog, so the caller decides whether to call
 * dismiss.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

public class ArrearDialog {
	private Dialog dialog;
	private Activity activity;
    private ArrearDialogListener listener;

	public ArrearDialog(Activity activity, ArrearDialogListener li) {
		this.activity = activity;
		listener = li;

		if (dialog == null) {
			dialog = new Dialog(activity, R.style.selectorDialog);
		}
	}
	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}

    public void showMessage(String message,String btn) {
    	// Replacing the content view here drops any views and listeners left from an earlier
    	// showTip or showMessage call.
    	dialog.setContentView(R.layout.dialog_view_one);
		dialog.setCanceledOnTouchOutside(false);
		TextView tvMessage = (TextView)dialog.findViewById(R.id.tv_dialog_message);
		TextView tvSure = (TextView)dialog.findViewById(R.id.dialog_sure_text);

        tvMessage.setText(message);
        tvSure.setText(btn);
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
            dialog.show();
        }

	}

    public void showTip(String tip,String message,String btn) {
        dialog.setContentView(R.layout.dialog_one_tip);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTip = (TextView)dialog.findViewById(R.id.tv_tip);
        TextView tvMessage = (TextView)dialog.findViewById(R.id.tv_dialog_message);
        TextView tvSure = (TextView)dialog.findViewById(R.id.dialog_sure_text);
        // The tip view is made visible here, so its visibility in the layout file does not decide
        // whether the tip appears.
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(tip);
        tvMessage.setText(message);
        tvSure.setText(btn);
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        // Showing is skipped when the dialog is already visible or the activity is finishing; the
        // new content still replaces the old.
        if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
            dialog.show();
        }

    }

    public interface ArrearDialogListener {
		void onConfirm();
	}
}
