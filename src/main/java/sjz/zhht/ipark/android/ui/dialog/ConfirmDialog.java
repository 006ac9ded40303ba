/*
 * Shows an invoice summary for the user to confirm. showInvoiceConfirm copies the payer company,
 * tax number and email from an InvoiceInfo into the layout and wires cancel and confirm to the
 * listener. The dialog is created once with the invoice style, and its content is replaced on each
 * call. Neither button closes the dialog, so the listener's owner must call dismiss for either
 * choice.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo;

// 发票信息确认对话框
public class ConfirmDialog {
	private Activity activity;
    private InvoiceConfirmListener listener;
    private Dialog dialog ;
    
	public ConfirmDialog(Activity activity, InvoiceConfirmListener listener) {
		this.activity = activity;
        this.listener = listener;
		if (dialog == null) {
            dialog = new Dialog(activity, R.style.InvoiceDialog);
        }
	}


	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}

	public void showInvoiceConfirm(InvoiceInfo invoiceInfo) {
        dialog.setContentView(R.layout.dialog_invoice_confirm);
		dialog.setCanceledOnTouchOutside(false);
        TextView tvHeader =(TextView)dialog.findViewById(R.id.tv_invoice_header);
        TextView tvNum =(TextView)dialog.findViewById(R.id.tv_invoice_num);
        TextView tvEmail =(TextView)dialog.findViewById(R.id.tv_invoice_email);
		TextView tvCancel =(TextView)dialog.findViewById(R.id.tv_cancel);
        TextView tvComfirm =(TextView)dialog.findViewById(R.id.tv_confirm);
        tvHeader.setText(invoiceInfo.payerCompany);
        // An empty or null tax number is shown as "--" so the row is never blank; company and
        // email are shown exactly as given.
        tvNum.setText(TextUtils.isEmpty(invoiceInfo.taxNumber)?"--":invoiceInfo.taxNumber);
        tvEmail.setText(invoiceInfo.email);

		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.onCancel();
			}
		});
        tvComfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        // Shown only while the activity is alive and the dialog is not already open; repeated
        // calls refresh the fields without stacking dialogs.
        if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
            dialog.show();
        }

	}

	public interface InvoiceConfirmListener {
        void onCancel();
		void onConfirm();
	}
}
