/*
 * Makes a ViewPager page endlessly by wrapping the adapter it is given in a LoopPagerAdapter and
 * converting between the wrapper's inner indexes and the caller's real indexes. The constructors
 * attach one internal listener to the base pager. It maps each scroll and selection callback to
 * real indexes. When paging comes to rest on the first or last inner page, it jumps without
 * animation to the inner page with the same real index. Listeners added by callers go into a
 * private list and hear only from that internal listener. setAdapter must run before
 * setCurrentItem(int, boolean), which reads the wrapper without a null check.
 */
package sjz.zhht.ipark.android.ui.widget.banner.widget.LoopViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPager extends ViewPager
{
    /**
     * A new wrapper is created on each setAdapter call. Until the first call this is null, and
     * getAdapter and getCurrentItem then report null and 0.
     */
    private LoopPagerAdapter wrapperAdapter;
    /**
     * Created on the first add. It may hold duplicates and nulls, and nulls are skipped when
     * callbacks are dispatched.
     */
    private List<ViewPager.OnPageChangeListener> outerPageChangeListener;
    /**
     * Kept here so that a flag set before setAdapter still reaches the wrapper that setAdapter
     * builds.
     */
    private boolean boundaryCaching = false;

    public LoopViewPager(Context context)
    {
        super(context);
        // Instance field initializers run before this body, so the internal listener already
        // exists when it is registered.
        this.registerInternalListener(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.registerInternalListener(context);
    }

    /**
     * Sits between the base pager and the outer listeners. It is the only listener registered with
     * super, so every callback passes through its index mapping first.
     */
    private ViewPager.OnPageChangeListener internalPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        // Starts at -1 so the first onPageScrolled call can never count as the second zero offset
        // in a row.
        private float lastOffset = -1;

        // Starts at -1, which no real index equals, so the first selection always reaches the
        // outer listeners.
        private float lastSelectedPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state)
        {
            if (wrapperAdapter != null)
            {
                int currentItem = LoopViewPager.super.getCurrentItem();
                int realItem = wrapperAdapter.toRealPosition(currentItem);
                if (state == ViewPager.SCROLL_STATE_IDLE)
                {
                    // Once idle on an edge page of the wrapper, the pager jumps silently to the
                    // same real page. setCurrentItem maps that real index back to its inner index.
                    if (currentItem == 0 || currentItem == wrapperAdapter.getCount() - 1)
                    {
                        setCurrentItem(realItem, false);
                    }
                }
            }

            if (outerPageChangeListener != null)
            {

                for (int i = 0; i < outerPageChangeListener.size(); i++)
                {
                    ViewPager.OnPageChangeListener l = outerPageChangeListener.get(i);
                    if (l != null)
                    {
                        // The state is passed on unchanged, after any jump made above.
                        l.onPageScrollStateChanged(state);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            if (wrapperAdapter != null)
            {
                int realPosition = wrapperAdapter.toRealPosition(position);

                // 停在首尾的辅助页时，跳回对应的真实页
                if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == wrapperAdapter.getCount() - 1))
                {
                    setCurrentItem(realPosition, false);
                }
                // From here on, outer listeners see the real index.
                position = realPosition;
            }

            // Recorded after the check above so that the check compares this call with the
            // previous one. Two zero offsets in a row mean the pager is resting, not passing
            // through the edge page.
            lastOffset = positionOffset;

            if (outerPageChangeListener != null)
            {
                for (int i = 0; i < outerPageChangeListener.size(); i++)
                {
                    ViewPager.OnPageChangeListener l = outerPageChangeListener.get(i);
                    if (l != null)
                    {
                        // From the last real page the next page is real page 0, so no fractional
                        // offset is passed on. With getRealCount 5, position 4 and offset 0.7,
                        // listeners get (0, 0, 0); with offset 0.3 they get (4, 0, 0).
                        if (position != wrapperAdapter.getRealCount() - 1)
                        {
                            l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }
                        else
                        {
                            if (positionOffset > .5)
                            {
                                l.onPageScrolled(0, 0, 0);
                            }
                            else
                            {
                                l.onPageScrolled(position, 0, 0);
                            }
                        }
                    }
                }
            }

        }

        @Override
        public void onPageSelected(int position)
        {
            int realPosition = wrapperAdapter.toRealPosition(position);
            // Jumping from an edge page to its twin selects a new inner index with the same real
            // index. This check keeps outer listeners from hearing that selection twice.
            if (lastSelectedPosition == realPosition)
            {
                return;
            }
            lastSelectedPosition = realPosition;
            if (outerPageChangeListener != null)
            {
                for (int i = 0; i < outerPageChangeListener.size(); i++)
                {
                    ViewPager.OnPageChangeListener l = outerPageChangeListener.get(i);
                    if (l != null)
                    {
                        l.onPageSelected(realPosition);
                    }
                }
            }

        }

    };
    
    /**
     * Calls super directly, because this class's own addOnPageChangeListener would put the
     * listener in the outer list. Removing it first keeps it registered only once.
     */
    private void registerInternalListener(Context context)
    {
        if (internalPageChangeListener != null)
        {
            super.removeOnPageChangeListener(internalPageChangeListener);
        }
        super.addOnPageChangeListener(internalPageChangeListener);
    }
    
    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        // item is a real index, and toInnerPosition converts it before the base pager sees it.
        // setAdapter must have run, since wrapperAdapter is read here without a check.
        super.setCurrentItem(wrapperAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        if (outerPageChangeListener == null)
        {
            outerPageChangeListener = new ArrayList<ViewPager.OnPageChangeListener>();
        }
        // The listener does not reach the base pager; the internal listener forwards to this list.
        // Adding the same listener twice makes it get called twice.
        outerPageChangeListener.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        if (outerPageChangeListener != null)
        {
            // List.remove drops only the first occurrence of a listener that was added more than
            // once.
            outerPageChangeListener.remove(listener);
        }
    }


    @Override
    public PagerAdapter getAdapter()
    {
        // Returns the caller's own adapter, not the wrapper, or null when no adapter has been set.
        return wrapperAdapter != null ? wrapperAdapter.getRealAdapter() : wrapperAdapter;
    }

    @Override
    public int getCurrentItem()
    {
        // Reports the real index, or 0 when no adapter is set.
        return wrapperAdapter != null ? wrapperAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter)
    {
        wrapperAdapter = new LoopPagerAdapter(adapter);
        // Applied before super.setAdapter so the flag is in place before the wrapper is handed to
        // the base pager.
        wrapperAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(wrapperAdapter);
        // Starts at real page 0, which setCurrentItem(int, boolean) converts to its inner index.
        setCurrentItem(0, false);
    }

    /**
     * Can be called before or after setAdapter. When called afterwards, it also updates the
     * current wrapper.
     */
    public void setBoundaryCaching(boolean flag)
    {
        boundaryCaching = flag;
        if (wrapperAdapter != null)
        {
            wrapperAdapter.setBoundaryCaching(boundaryCaching);
        }
    }
    
    @Override
    public void setCurrentItem(int item)
    {
        // Compares real indexes and skips a request for the page already shown. Otherwise it
        // scrolls smoothly.
        if (getCurrentItem() != item)
        {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        // Adds rather than replaces, so each call keeps the earlier listeners active.
        this.addOnPageChangeListener(listener);
    }
}
