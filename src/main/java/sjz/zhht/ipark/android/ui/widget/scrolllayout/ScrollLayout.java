package sjz.zhht.ipark.android.ui.widget.scrolllayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A sheet over the map that rests in three places: CLOSED (pulled up to the top), OPENED (its top
 * at the max offset) and EXIT (pulled down, only its top edge showing). It is dragged with a
 * finger and snaps to the nearest place.
 */
public class ScrollLayout extends FrameLayout {

    public enum SheetState {
        EXIT, CLOSED, OPENED
    }

    public interface ScrollListener {
        /** The sheet's top, in pixels from the top of the layout. */
        void onScrollChanged(int top);

        /** 0 at OPENED up to 1 at CLOSED; -1 below OPENED. */
        void onScrolled(float percent);

        void onSheetStateChanged(SheetState state);
    }

    private static final int EXIT_VISIBLE_DP = 60;

    private int maxOffset;
    private boolean enable = true;
    private ScrollListener listener;
    private SheetState state = SheetState.EXIT;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    /** Moves the sheet to OPENED. */
    public void expand() {
        moveTo(maxOffset, SheetState.OPENED);
    }

    /** Moves the sheet down to EXIT. */
    public void collapse() {
        moveTo(exitOffset(), SheetState.EXIT);
    }

    /** Puts the sheet back to EXIT, where it starts. */
    public void reset() {
        collapse();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && state == SheetState.EXIT) {
            scrollTo(0, -exitOffset());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A vertical move on the sheet drags it, except a downward one while its list is open.
            dragging = Math.abs(event.getY() - lastY) > 10 && state != SheetState.CLOSED;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch above the sheet's top goes to the views under it (the map).
        if (!enable || (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < currentTop())) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int top = Math.max(0, Math.min(exitOffset(), currentTop() + (int) (event.getY() - lastY)));
                lastY = event.getY();
                scrollTo(0, -top);
                notifyScroll(top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snap();
                return true;
            default:
                return true;
        }
    }

    private void snap() {
        int top = currentTop();
        if (top < maxOffset / 2) {
            moveTo(0, SheetState.CLOSED);
        } else if (top < (maxOffset + exitOffset()) / 2) {
            moveTo(maxOffset, SheetState.OPENED);
        } else {
            moveTo(exitOffset(), SheetState.EXIT);
        }
    }

    private int exitOffset() {
        int visible = (int) (EXIT_VISIBLE_DP * getResources().getDisplayMetrics().density);
        return Math.max(maxOffset, getHeight() - visible);
    }

    private int currentTop() {
        return -getScrollY();
    }

    private void moveTo(int top, SheetState newState) {
        scrollTo(0, -top);
        notifyScroll(top);
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onSheetStateChanged(newState);
            }
        }
    }

    private void notifyScroll(int top) {
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(top);
        listener.onScrolled(top > maxOffset || maxOffset == 0 ? -1 : 1f - (float) top / maxOffset);
    }
}
