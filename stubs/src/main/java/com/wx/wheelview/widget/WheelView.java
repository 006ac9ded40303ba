/*
 * Stand-in for WheelView's WheelView: a ListView showing wheelSize rows, blank rows above and below the
 * data so that any item can stand in the middle row. The item in the middle row is the selection; it is
 * reported to the listener whenever it changes (after a scroll settles, or on setSelection/setWheelData),
 * and drawn with the style's selected colour and size. The Holo skin draws two lines around the middle row.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;
    }

    private int mWheelSize = 3;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList = new ArrayList<>();
    private int mSelection;
    private int mCurrentPosition = -1;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private final List<View> mPaddingViews = new ArrayList<>();
    private final Paint mPaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshItems();
            }
        });
    }

    /** Height of one row, in pixels. */
    public static int itemHeight(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setData(mList);
        setPaddingRows();
        setAdapter(mWheelAdapter);
    }

    public void setWheelSize(int wheelSize) {
        // This stub accepts an even size, while the library throws for a wheel size that is not
        // odd. With 4, this stub adds 4 / 2 = 2 blank rows above and below the data and measures 4
        // rows of height.
        mWheelSize = wheelSize;
        setPaddingRows();
        requestLayout();
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        refreshItems();
    }

    public void setWheelData(List<T> list) {
        mList = list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(list);
            setSelection(mSelection);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    /** Puts data item selection in the middle row. */
    @Override
    public void setSelection(int selection) {
        mSelection = selection;
        // With wheelSize / 2 blank rows on top, list row "selection" at the top puts the item in the middle.
        super.setSelection(selection);
        updateCurrent(selection);
    }

    private void setPaddingRows() {
        for (View view : mPaddingViews) {
            removeHeaderView(view);
            removeFooterView(view);
        }
        mPaddingViews.clear();
        for (int i = 0; i < mWheelSize / 2; i++) {
            addHeaderView(paddingRow(), null, false);
            addFooterView(paddingRow(), null, false);
        }
    }

    private View paddingRow() {
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight(getContext())));
        mPaddingViews.add(view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight(getContext()) * mWheelSize, MeasureSpec.EXACTLY));
    }

    /** After a scroll, snaps the nearest item into the middle row and reports it. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || mList.isEmpty()) {
            return;
        }
        int position = getFirstVisiblePosition();
        if (-first.getTop() > first.getHeight() / 2) {
            position++;
        }
        position = Math.max(0, Math.min(position, mList.size() - 1));
        mSelection = position;
        setSelectionFromTop(position, 0);
        updateCurrent(position);
    }

    private void updateCurrent(int position) {
        if (position < 0 || position >= mList.size()) {
            return;
        }
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mOnWheelItemSelectedListener != null) {
                mOnWheelItemSelectedListener.onItemSelected(position, mList.get(position));
            }
        }
        refreshItems();
    }

    /** Draws the middle item with the selected colour and size and the others with the plain ones. */
    private void refreshItems() {
        int headers = getHeaderViewsCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) child;
            boolean selected = getFirstVisiblePosition() + i - headers == mCurrentPosition;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            if (color != -1) {
                textView.setTextColor(color);
            }
            int size = mStyle.textSize != -1 ? mStyle.textSize : 16;
            if (selected && mStyle.selectedTextSize != -1) {
                size = mStyle.selectedTextSize;
            } else if (selected && mStyle.selectedTextZoom != -1) {
                size = (int) (size * mStyle.selectedTextZoom);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            textView.setAlpha(!selected && mStyle.textAlpha != -1 ? mStyle.textAlpha : 1f);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        refreshItems();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This stub draws only for the Holo skin, so Common looks like None here, while the
        // library's Common skin also paints its own background and frame.
        if (mSkin == Skin.Holo) {
            int rowHeight = itemHeight(getContext());
            int top = rowHeight * (mWheelSize / 2);
            mPaint.setColor(mStyle.holoBorderColor != -1 ? mStyle.holoBorderColor : 0xff83cde6);
            mPaint.setStrokeWidth(2);
            canvas.drawLine(0, top, getWidth(), top, mPaint);
            canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, mPaint);
        }
    }
}
