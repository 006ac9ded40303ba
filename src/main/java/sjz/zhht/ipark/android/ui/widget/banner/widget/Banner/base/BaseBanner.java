/*
 * Hosts a LoopViewPager whose pages come from the subclass's onCreateItemView and turns them on a
 * main-thread timer. startScroll must follow setSource: it builds the adapter over the current
 * list and posts the turn task every PERIOD_MS, and the task reposts itself until pauseScroll
 * removes it. The scrolling flag decides whether a tick actually moves the page. autoScrollEnable
 * decides whether startScroll and goOnScroll start the timer at all.
 */
package sjz.zhht.ipark.android.ui.widget.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.ui.widget.banner.widget.LoopViewPager.LoopViewPager;

/**
 * A banner: pages of items that turn by themselves every few seconds, in a loop; a tap on a page
 * reports its position.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final long PERIOD_MS = 5000;

    /**
     * Replaced by reference in setSource; the adapter reads the size of whatever list this field
     * holds on each call.
     */
    protected List<E> list = new ArrayList<>();
    private final LoopViewPager viewPager;
    /**
     * Bound to the main looper, so the turn runs on the UI thread where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScrollEnable = true;
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Turns only when there are two or more pages; e.g. with 3 pages at item 2, the next
            // item is (2 + 1) % 3 = 0.
            if (scrolling && list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
            }
            // Reposted even when no turn happens, so the timer keeps running until its callbacks
            // are removed.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new LoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view of the page at the position. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list;
        return (T) this;
    }

    public void setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
    }

    public void setOnItemClickL(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the pages and, when enabled, starts turning them. */
    public void startScroll() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The click listener keeps the position the pager asked for and reports that
                // position unchanged.
                View view = onCreateItemView(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing any pending turn first keeps repeated startScroll calls from running two timers
        // at once.
        handler.removeCallbacks(turn);
        scrolling = autoScrollEnable;
        if (scrolling) {
            handler.postDelayed(turn, PERIOD_MS);
        }
    }

    public void pauseScroll() {
        scrolling = false;
        handler.removeCallbacks(turn);
    }

    public void goOnScroll() {
        // Unlike startScroll, resuming requires more than one page.
        if (autoScrollEnable && list.size() > 1) {
            scrolling = true;
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, PERIOD_MS);
        }
    }
}
