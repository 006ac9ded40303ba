/*
 * A one-button message dialog: showInvoice sets an optional title, a message and the button label,
 * and reports the press through onKnow. The dialog is built once, and its content is replaced on
 * each call. The button leaves the dialog open, so closing it is up to the caller.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

// 一按钮通用对话框
public class ConfirmDialog2 {
	private Activity activity;
    private Listener listener;
    private Dialog dialog;

	public ConfirmDialog2(Activity activity, Listener listener) {
		this.activity = activity;
        this.listener = listener;
		if (dialog == null) {
            dialog = new Dialog(activity, R.style.selectorDialog);
        }
	}
	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}


    public void showInvoice(final String title,String message,String btn) {
    	dialog.setContentView(R.layout.dialog_invoice);
		dialog.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView)dialog.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView)dialog.findViewById(R.id.tv_message);
        TextView tvKnow = (TextView)dialog.findViewById(R.id.tv_know);

        // A null or empty title hides the title row with GONE, so it takes no space, instead of
        // leaving an empty line above the message.
        tvTitle.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        tvTitle.setText(title);
        tvMsg.setText(message);
        tvKnow.setText(btn);
        tvKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onKnow();
            }
        });

        // When the dialog is already showing or the activity is finishing, the texts change but
        // show is not called again.
        if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
            dialog.show();
        }

	}

    public interface Listener {
		void onKnow();
	}
}
