/*
 * Hosts a ViewPager inflated from layout_slideshow that pages through caller-supplied views and
 * can advance them on a timer. A single-thread scheduler bumps currentIndex off the main thread
 * and sends message 100 to a Handler, which applies the index on the thread that built the widget.
 * onPageSelected writes the same field back when the user swipes, so both paths share it. setViews
 * has to run before setNewDatas, because the adapter is created there. Detaching stops a running
 * timer and reattaching restarts it at the last interval.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sjz.zhht.ipark.android.R;

/**
 * 自动轮播的ViewPager容器，页面视图由外部提供
 */
public class HomeScrollViewPager extends FrameLayout {
    /**
     * Receives page clicks together with a target name; it has to be set through
     * setViewClickListener before a page listener fires.
     */
    ItemClickListener itemClickListener;
    /**
     * Replaced by a new executor on each start, because a shut-down executor accepts no new tasks.
     */
    private ScheduledExecutorService scheduler;
    // Interval of the most recent startAutoScroll, used to restart after the view is reattached.
    private int scrollInterval;
    // True when a running scroller was stopped by onDetachedFromWindow.
    private boolean resumeOnAttach = false;
    //非自动滚动开时为false，此时即使continueTime>0也无意义
    boolean autoScroll = false;

    public HomeScrollViewPager(Context context) {
        this(context, null);
    }

    public HomeScrollViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 停止轮播
     */
    private void stopAutoScroll() {
        // shutdown cancels further periodic runs but keeps the reference, which
        // onDetachedFromWindow checks with isShutdown.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * 开始轮播
     */
    private void startAutoScroll(int continueTime) {
        // Stopping first means only one timer runs even when this is called repeatedly.
        stopAutoScroll();
        scrollInterval = continueTime;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first switch comes after 2 seconds, then one every continueTime seconds: with 5 the
        // page changes at 2, 7, 12 s and so on. continueTime must be positive or
        // scheduleAtFixedRate throws.
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 2, continueTime, TimeUnit.SECONDS);
    }

    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps to the first page: with 3 views, index 2 becomes 0.
                currentIndex = (currentIndex + 1) % views.size();
                // This runs on the scheduler thread, so the page change is handed to the Handler
                // instead of touching the ViewPager here.
                handler.sendEmptyMessage(100);
            }
        }
    }

    private int currentIndex = 0;

    // 用于异步处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what code 100, posted by AutoScrollTask, moves the page. The no-argument
            // Handler is bound to the looper of the thread that created this view.
            if (msg.what == 100) {
                // 切换到当前索引对应的页面
                viewPager.setCurrentItem(currentIndex);
            }
        }
    };

    private ViewPager viewPager;
    private SlidePagerAdapter adapter;
    private List<View> views;

    private void initView(Context context) {
        views = new ArrayList<>();
        // Inflates into this FrameLayout itself, so layout_slideshow must contain the ViewPager
        // with id viewPager.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);

        viewPager = findViewById(R.id.viewPager);
    }

    public void setViews(final List<View> data) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 0, 0);
        // Clearing before copying keeps the list equal to data, with nothing left over from an
        // earlier call.
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            views.add(data.get(i));
        }

        adapter = new SlidePagerAdapter();
        viewPager.setFocusable(true);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new LoopPageChangeListener());
    }

    /**
     * 自动切换轮播
     *
     * @param autoScroll   true:自动滚   false:手动滚
     * @param continueTime 轮播间隔时间（秒）
     */
    public void setAutoScroll(boolean autoScroll, int continueTime) {
        // false only stores the flag and does not touch a scheduler.
        this.autoScroll = autoScroll;
        if (this.autoScroll) {
            // start auto scroll - 启动自动滚动
            startAutoScroll(continueTime);
        }
    }

    //更新数据并重新开始轮播
    public void setNewDatas(final List<View> data) {
        // Stops the timer before the list changes so AutoScrollTask does not index it mid-update.
        stopAutoScroll();
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            views.add(data.get(i));
        }
        // adapter exists only after setViews has run.
        adapter.notifyDataSetChanged();
        // Restarts with a fixed 5-second interval, whatever interval setAutoScroll used before.
        startAutoScroll(5);
    }

    /**
     * Viewpager的适配器，页面视图来自外部传入的列表
     */
    private class SlidePagerAdapter extends PagerAdapter {
        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so the
         * views replaced in setNewDatas appear.
         */
        @Override
        public int getItemPosition(Object object) {
            // 刷新数据时重建所有页面
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = views.get(position);
            // A View can have only one parent, and addView throws IllegalStateException if the
            // view is still attached elsewhere.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);//先从原父容器中移除，才能添加到ViewPager
            }
            container.addView(views.get(position));

            //新UI的监听器
            if (views != null && !views.isEmpty() && views.get(position) != null) {
                View view1 =views.get(position);
                View tv_go_pay_in = view1.findViewById(R.id.tv_go_pay_in);
                View tv_pay_go = view1.findViewById(R.id.tv_pay_go);

                // A page containing tv_go_pay_in is clickable as a whole; otherwise only a
                // tv_pay_go child gets a listener, and a page with neither gets none.
                if(tv_go_pay_in!=null){
                    view1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到停车缴费页面
                            itemClickListener.onItemClick(position, "ParkingPayActivity");
                        }
                    });
                }else if(tv_pay_go!=null){
                    //跳转到欠费补缴页面
                    tv_pay_go.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(position, "PayArrearsActivity");
                        }
                    });
                }
            }
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, since isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Both branches of the inner test give views.size() or 0 for an empty list, so the
            // count is simply the list size.
            return views == null ? 0 : views.size() > 0 ? views.size() : 0;
        }
    }

    /**
     * ViewPager页面改变后对应的处理，滚动到首尾时跳转到另一端。
     */
    private class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Set when settling and cleared on a new drag. It tells an idle that followed a real page
         * change apart from one where a drag at an edge moved nothing.
         */
        boolean switching = false;//是否正在滚动页面

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            currentIndex = index;
        }

        @Override
        public void onPageScrollStateChanged(int state) {//在滑动时;
            // States 1, 2 and 0 are dragging, settling and idle. Example with 3 pages: on the last
            // page, dragging past it gives dragging then idle with no settling, so switching stays
            // false and the pager jumps to page 0. On page 0 the same gesture jumps to page 2.
            switch (state) {
                case 2://在完成定位时
                    switching = true;
                    System.out.println(" 界面切换中");
                    break;
                case 0://在定位完成时，切换到下一界面
                    if ((viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1) && !switching) {
                        viewPager.setCurrentItem(0);
                        System.out.println(" 滑动到最后一张");
                    } else if (viewPager.getCurrentItem() == 0 && !switching) {
                        viewPager.setCurrentItem(viewPager.getAdapter()
                                .getCount() - 1);
                        System.out.println(" 滑动到第一张");
                    }
                    break;
                case 1://在滑动时
                    switching = false;
                    System.out.println(" 手势滑动，空闲中");
                    break;

                default:
                    break;
            }
        }
    }

    public void setViewClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if onDetachedFromWindow stopped a running timer, reusing the interval
        // saved by startAutoScroll.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAutoScroll(scrollInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resuming is remembered only when a live scheduler is stopped here.
        if (scheduler != null && !scheduler.isShutdown()) {
            resumeOnAttach = true;
            stopAutoScroll();
        }
        // Drops a pending page switch so none is applied after detaching.
        handler.removeMessages(100);
    }

    public interface ItemClickListener {
        /**
         * In instantiateItem, target is either ParkingPayActivity or PayArrearsActivity.
         */
        void onItemClick(int index, String target);
    }
}
