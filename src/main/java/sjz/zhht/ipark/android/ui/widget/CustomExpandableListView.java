/*
 * ExpandableListView that measures itself to the full height of its content instead of scrolling,
 * so the whole list can sit inside a scrolling parent.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView
{
	public CustomExpandableListView(Context context)
	{
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // MeasureSpec keeps the mode in the top two bits, so the largest size is shifted right by
        // 2 to fit the remaining bits, and AT_MOST lets the list take all the height its rows
        // need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        try {  
            super.onMeasure(widthMeasureSpec, expandSpec);  
        } catch (Exception e) {  
            // Any measuring exception is printed and swallowed, which leaves the view with
            // whatever dimensions were last set.
            e.printStackTrace();  
        }  
    } 
}
