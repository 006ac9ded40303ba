/*
 * On-screen keyboards for typing a plate number inside AddCarActivity: one popup is built from the
 * city keyboard layout and one from the letter keyboard layout. The constructor inflates both at
 * the start, which fills the public layout and button fields, so the activity can attach its own
 * key handlers before anything is shown. The show methods style a popup and anchor it to the
 * bottom of the activity's llRoot, and dismissAll hides whichever popups are open. Showing one
 * keyboard does not hide the other, so switching between them is left to the caller.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.AddCarActivity;

/**
 * 键盘弹出框
 */

public class PlateKeyboardDialog {

	private AddCarActivity activity;

	private LayoutInflater inflater;
	/**
	 * Both popups are public, so the activity can check or change them directly as well as through
	 * the methods here.
	 */
	public PopupWindow cityPopup;
	public PopupWindow letterPopup;
	public LinearLayout cityKeyboardLayout;
	public LinearLayout letterKeyboardLayout;

	public Button cityDeleteButton;
	public Button cityConfirmButton;
	public Button letterDeleteButton;
	public Button letterConfirmButton;

	public PlateKeyboardDialog(AddCarActivity activity) {
		this.activity = activity;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (cityPopup == null) {
			cityPopup = new PopupWindow(createKeyboardView(1), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		if (letterPopup == null) {
			letterPopup = new PopupWindow(createKeyboardView(2), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}

	}

	/**
	 * Type 1 inflates the city layout and stores its delete, confirm and key-container views; any
	 * other value builds the letter keyboard. Each call overwrites the matching fields.
	 */
	private View createKeyboardView(int type) {
		View keyboard = null;
		if (type == 1) {
			keyboard = inflater.inflate(R.layout.keyboard_view_city, null);
			cityDeleteButton = (Button)keyboard.findViewById(R.id.btn_key_city_delete) ;
			cityConfirmButton = (Button)keyboard.findViewById(R.id.btn_key_city_confirm) ;
			cityKeyboardLayout = (LinearLayout)keyboard.findViewById(R.id.keyboard_city_main) ;
		} else {
			keyboard = inflater.inflate(R.layout.keyboard_view_letter, null);
			letterDeleteButton = (Button)keyboard.findViewById(R.id.btnKeyLetterDelete) ;
			letterConfirmButton = (Button)keyboard.findViewById(R.id.btnKeyLetterConfirm) ;
			letterKeyboardLayout = (LinearLayout)keyboard.findViewById(R.id.keyboardLetterMain) ;
		}

		return keyboard;
	}

	/**
	 * Runs before each show. Focus is turned off so the popup does not take input focus from the
	 * activity's window, which overrides the focusable flag given in the constructor. Outside
	 * touches are allowed to close it, and an empty BitmapDrawable background is set because older
	 * platform versions need one for outside touches to dismiss a PopupWindow.
	 */
	private void applyPopupStyle(PopupWindow popupWindow) {
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.AnimationPop);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * 关闭键盘
	 */
	public void dismissAll() {
		// Each popup is checked on its own, so this works with none, one or both showing.
		if (cityPopup!=null && cityPopup.isShowing()&&!activity.isFinishing()) {
			cityPopup.dismiss();
		}
		if (letterPopup!=null && letterPopup.isShowing()&&!activity.isFinishing()) {
			letterPopup.dismiss();
		}
	}

	/**
	 * 显示城市键盘
	 */
	public void showCityKeyboard() {
		applyPopupStyle(cityPopup);
		if (activity!=null&&!cityPopup.isShowing()&&!activity.isFinishing()) {
			// Shown only when the activity is alive and the popup is not already open, so repeated
			// taps do not stack popups; the 0,0 offset puts it flush at the bottom.
			cityPopup.showAtLocation(activity.llRoot, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 显示字母数字键盘
	 */
	public void showLetterKeyboard() {
		applyPopupStyle(letterPopup);
		if (activity!=null&&!letterPopup.isShowing()&&!activity.isFinishing()) {
			letterPopup.showAtLocation(activity.llRoot, Gravity.BOTTOM, 0, 0);
		}
	}


}
