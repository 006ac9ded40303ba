/*
 * Builds a fresh tip each call: a white "share success" text on a translucent black background.
 * The tip sits in a PopupWindow under the anchor view.
 */
package sjz.zhht.ipark.android.ui.helper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;

/**
 * A tip laid over the screen at a view (the share icon after a share), closed by a touch
 * outside it.
 */
public class OverlayHelper {

    private Activity activity;

    private OverlayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new helper each time; nothing is shared between calls.
     */
    public static OverlayHelper getInstance(Activity activity) {
        return new OverlayHelper(activity);
    }

    public void show(View anchor) {
        TextView tip = new TextView(activity);
        tip.setText(R.string.share_success);
        // The alpha byte 0xCC is 204 of 255, about 80% opaque black.
        tip.setBackgroundColor(0xCC000000);
        tip.setTextColor(0xFFFFFFFF);
        tip.setPadding(24, 16, 24, 16);
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android versions.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
