package sjz.zhht.ipark.android.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The invoicing notes pop-up.
 */
public class InstructionsPopup extends PopupWindow {

    /** A width of 0 fits the content. */
    public InstructionsPopup(int width, int height) {
        super(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width, height);
    }

    /** Puts the content in; the pop-up shows when it is dropped down under a view. */
    public void setup(View contentView, Activity activity) {
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Puts the content in and shows the pop-up in the middle of the screen. */
    public void show(View contentView, final Activity activity) {
        setup(contentView, activity);
        final View root = activity.getWindow().getDecorView();
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    showAtLocation(root, Gravity.CENTER, 0, 0);
                }
            }
        });
    }
}
