/*
 * A LinearLayout whose horizontal scroll offset follows a Scroller animation and whose pressed
 * state can be suppressed. On each draw pass, computeScroll copies the Scroller's current X into
 * scrollTo until the animation ends.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLinerLayout extends LinearLayout {

    private Scroller scroller;
    private boolean singleTapUp = true;

    public ScrollLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Y stays 0, so only horizontal scrolling is applied; once computeScrollOffset returns
            // false, no more redraws are requested.
            scrollTo(scroller.getCurrX(), 0);
            // 通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate();
        }
    }

    public int getToX() {
        // 返回当前滚动的X坐标
        return scroller.getCurrX();
    }

    @Override
    public void setPressed(boolean pressed) {
        // singleTapUp为false时不显示按下状态
        if (singleTapUp) {
            super.setPressed(pressed);
        } else {
            super.setPressed(singleTapUp);
        }
    }

    /**
     * Takes effect on the next setPressed call and leaves the current pressed state as it is.
     */
    public void setSingleTapUp(boolean singleTapUp) {
        this.singleTapUp = singleTapUp;
    }
}
