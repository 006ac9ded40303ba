/*
 * Shows a confirmation dialog for binding a car. showBindCar fills a layout with the plate number
 * and a colour label from plateColorName, wires the two buttons and shows the dialog. The dialog
 * is created once in the constructor and reused for each call. Cancel closes the dialog, while
 * confirm only calls the listener, so the listener's owner must call dismiss after a confirm.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

public class AddCarDialog {
	private Activity activity;
	private Dialog dialog;
    private AddCarDialogListener listener;
	public AddCarDialog(Activity activity, AddCarDialogListener li) {
		this.activity = activity;
		listener = li;

		if (dialog == null) {
			dialog = new Dialog(activity, R.style.selectorDialog);
		}
	}
	/**
	 * Maps the plate colour code to its label: 1 gives the yellow-plate label, 2 the new-energy
	 * label, and every other value, including 0 or negative codes, falls back to the blue-plate
	 * label.
	 */
	public static String plateColorName(int colorType){
        switch (colorType) {
            case 1:
                return "黄牌";
            case 2:
                return "新能源";
            default:
                return "蓝牌";
        }
    }

	/**
	 * Closes only a dialog that is showing while its activity is not finishing, so a second call,
	 * or a call after the activity began finishing, does nothing.
	 */
	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}

    public void showBindCar(String carNo ,int colorType) {
        // The layout is set again on every call, so the views found below are fresh and listeners
        // from an earlier call are not kept.
        dialog.setContentView(R.layout.dialog_bind_car);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvCarNum = (TextView)dialog.findViewById(R.id.tv_platenumber);
        TextView tvCarColor =(TextView)dialog.findViewById(R.id.tv_car_color);
        TextView tvSure =(TextView)dialog.findViewById(R.id.dialog_sure_text);
        TextView tvCancel =(TextView)dialog.findViewById(R.id.dialog_cancel_text);

        tvCarNum.setText(carNo);
        tvCarColor.setText(plateColorName(colorType));

        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure();
            }
        });
        // The dialog is shown only while the activity is alive and the dialog is not already
        // visible; otherwise the texts are updated but nothing new appears.
        if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
            dialog.show();
        }

    }

    public interface AddCarDialogListener {
		void onSure();
	}
}
