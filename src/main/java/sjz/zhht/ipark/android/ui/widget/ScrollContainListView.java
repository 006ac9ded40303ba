/*
 * Makes a ListView report the full height of all its rows so it can sit inside another scrolling
 * container without scrolling itself.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollContainListView extends ListView {
    public ScrollContainListView(Context context) {
        super(context);
    }

    public ScrollContainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollContainListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使列表在滚动容器中完整展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec
                .AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec hold, so
        // AT_MOST lets the list measure every row. Exceptions from measuring are printed and
        // swallowed.
        try {
            super.onMeasure(widthMeasureSpec, expandSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
