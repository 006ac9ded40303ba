/*
 * A RecyclerView with a moveToPosition shortcut.
 */
package sjz.zhht.ipark.android.ui.widget.scrolllayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list inside a ScrollLayout.
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Jumps straight to the position without animation.
     */
    public void moveToPosition(int position) {
        scrollToPosition(position);
    }
}
