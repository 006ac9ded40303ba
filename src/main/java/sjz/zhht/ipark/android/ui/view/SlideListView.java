/*
 * A plain ListView subclass that only passes its XML attributes to the platform list and adds no
 * behaviour.
 */
package sjz.zhht.ipark.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 车辆列表
 */
public class SlideListView extends ListView {

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
