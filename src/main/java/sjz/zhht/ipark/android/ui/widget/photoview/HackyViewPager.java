/*
 * A ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the base class. It logs them and declines to intercept
 * instead of crashing.
 */
package sjz.zhht.ipark.android.ui.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 重写ViewPager，拦截触摸事件时捕获异常
 */

public class HackyViewPager extends ViewPager
{
    public HackyViewPager(Context context)
    {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            Log.e("HackyViewPager", "hacky viewpager error1");
            // Returning false leaves the event to the child views, as if the pager had not
            // intercepted it.
            return false;
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            Log.e("HackyViewPager", "hacky viewpager error2");
            return false;
        }
    }
}
