/*
 * Bottom-sheet picker with three modes chosen by an int type: 1 picks a gender and 2 an age group
 * from a scrolling wheel, and 3 offers taking a photo or choosing from the album. showDialog
 * stores the index and type and inflates the layout for the mode. It then lets setupButtons wire
 * the views, with setupWheel filling the wheel, pins the window full-width to the bottom, and
 * shows it. Every click lands in onClick, which reports to the listener by view id and then always
 * dismisses. selectedValue is shared between the wheel callback and the confirm click.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sjz.zhht.ipark.android.R;

public class ChooseDialog implements View.OnClickListener{

	private Activity activity;
	private ChooseDialogListener listener;
	private LayoutInflater inflater;
	private Dialog dialog ;
	/**
	 * Start row of the wheel for the current showing; it must be a valid index into the option
	 * list for the type, or the lookup in setupButtons throws.
	 */
	private int selectedIndex;
	/**
	 * Mode of the current showing; it is passed back with the chosen value so one listener can
	 * tell a gender answer from an age answer.
	 */
	private int type;
	private String selectedValue;

	public ChooseDialog(Activity activity, ChooseDialogListener listener) {
		this.activity = activity;
		this.listener = listener;
		inflater=activity.getLayoutInflater();
		if (dialog == null) {
            dialog = new Dialog(activity, R.style.ActionSheet);
        }
	}

	/**
	 * Returns the fixed options for a type: two gender labels for 1, four age-decade labels for 2,
	 * and an empty list for any other type, including 3.
	 */
	private List getOptions(int type) {
		List data=new ArrayList<>();
		String []options=null;
		switch (type) {
			case 1:
				options=new String[]{"男","女"};
				break;
			case 2:
				options=new String[]{"90后","80后","70后","60后"};
				break;
		}
		if(options!=null){
			return Arrays.asList(options);
		}
		return data;
	}


	/**
	 * Only types 1, 2 and 3 reach the shared cancel wiring at the end; any other type returns
	 * early and no listeners are set.
	 */
	private void setupButtons(View layout, int type) {
		TextView cancel;
		switch (type) {
			case 1:
			case 2:
				WheelView wheelView=(WheelView)layout.findViewById(R.id.wv_view);
				TextView sure=(TextView)layout.findViewById(R.id.tv_sure);
				TextView tile=(TextView)layout.findViewById(R.id.tv_title);
				cancel=(TextView)layout.findViewById(R.id.tv_cancel);
				wheelView.setSelection(selectedIndex);
				setupWheel(wheelView,type);
				// the wheel reports only a moved selection, so the value shown first is the one chosen until then
				selectedValue=(String)getOptions(type).get(selectedIndex);
				// The title reads as a gender prompt for type 1 and an age prompt for type 2.
				tile.setText(type==1?"请选择性别":"请选择年龄");
				sure.setOnClickListener(this);
				break;
			case 3://选择照片类型
				TextView tv_photo=(TextView)layout.findViewById(R.id.photograph);
				TextView tv_albums=(TextView)layout.findViewById(R.id.albums);
				cancel=(TextView)layout.findViewById(R.id.cancel);
				tv_photo.setOnClickListener(this);
				tv_albums.setOnClickListener(this);
				break;
			default:
				return;
		}
		cancel.setOnClickListener(this);
	}

	private void setupWheel(WheelView wheelView, int type) {
		wheelView.setWheelAdapter(new ArrayWheelAdapter(activity)); // 文本数据源
		wheelView.setWheelSize(3); // 选项个数
		wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.backgroundColor = Color.WHITE;
		style.textColor = Color.GRAY;
		style.holoBorderColor = Color.parseColor("#aaD4D4D4");
		style.selectedTextColor = Color.BLACK;
		style.selectedTextSize = 20;
		style.textAlpha = 0.3f;
		style.selectedTextZoom = 2.0f;
		wheelView.setStyle(style); // 样式
		wheelView.setWheelData(getOptions(type));
		// Each time the wheel settles on another row, that row's string replaces selectedValue,
		// which the confirm click later reports.
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
			@Override
			public void onItemSelected(int position, String o) {
				selectedValue=o;
			}
		});
	}

	
	public void dismiss() {
		if (dialog!=null && dialog.isShowing()&&!activity.isFinishing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Example: showDialog(1, 2) inflates the wheel layout, and setupButtons sets selectedValue to
	 * the age option at index 1, which stands until the wheel reports another row.
	 */
	public void showDialog(int selectedIndex, int type) {
		this.selectedIndex=selectedIndex;
		this.type=type;
		View layout = null;
		switch (type) {
			case 1:
			case 2:
				layout = inflater.inflate(R.layout.dialog_user_edit, null);
				break;
			case 3:
				layout = inflater.inflate(R.layout.dialog_select_photo, null);
				break;
		}

		setupButtons(layout,type);
		// The window is made full width and content height and is pinned to the bottom, with decor
		// padding removed so the sheet reaches the screen edges.
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.setContentView(layout);
		if (activity!=null&&!dialog.isShowing()&&!activity.isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; cancel does nothing here, so every path ends in the dismiss
		// below, and listener calls run before the dialog closes.
		switch (view.getId()){
			case R.id.tv_sure:
				listener.onSelect(selectedValue,type);
				break;
			case R.id.tv_cancel:
				break;
			case R.id.photograph:
				listener.onPhotograph();//拍照
				break;
			case R.id.albums:
				listener.onAlbums();//相册
				break;
		}
		dismiss();
	}

	public interface ChooseDialogListener {
		void onSelect(String value, int type);
		void onPhotograph();
		void onAlbums();
	}
}
