package sjz.zhht.ipark.android.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

/**
 * A pop-up at the bottom: either a given view, or a choice of sex (popType 1) or age group
 * (popType 2) whose tapped label goes to the listener.
 */
public class SelectPopupWindow extends PopupWindow {

    public interface OnSelectListener {
        void onSelect(String label, int popType);
    }

    public SelectPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /** selected is the index of the option shown as chosen: sex 0 male, 1 female; age 0 to 3. */
    public SelectPopupWindow(Activity activity, final OnSelectListener listener, int selected, final int popType) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] labels = popType == 1 ? new int[]{R.string.nan, R.string.nu}
                : new int[]{R.string.jiuhou, R.string.bahou, R.string.qihou, R.string.liuhou};
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < labels.length; i++) {
            final TextView option = new TextView(activity);
            option.setText(labels[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, 30, 0, 30);
            option.setSelected(i == selected);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(option.getText().toString(), popType);
                    dismiss();
                }
            });
            list.addView(option);
        }
        setContentView(list);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
