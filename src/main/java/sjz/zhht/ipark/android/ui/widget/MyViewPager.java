/*
 * Shows a self-advancing image carousel with a row of indicator dots, built from CommonDataInfo
 * entries whose activityImg value Glide loads into ImageViews. A scheduler started in the
 * constructor wakes every 3 seconds on a background thread and advances currentIndex. It then
 * posts a message whose Handler applies the index on the view's thread, while swipes update the
 * dots through DotPageChangeListener. setImageUris appends images and dots and installs a new
 * adapter, and the timer skips ticks while no images are set. Detaching shuts the scheduler down
 * and clears pending messages, and attaching starts a new one.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

@SuppressLint("HandlerLeak")
public class MyViewPager extends FrameLayout {
    // 图片轮播视图
    private ViewPager viewPager;
    /**
     * 装ImageView数组
     */
    private List<ImageView> imageViews;
    private List<ImageView> dotViews;

    private LinearLayout dotContainer;

    private List<CommonDataInfo> imageInfos;

    private ScheduledExecutorService scheduler;

    public MyViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        if (imageInfos.size() > 0) {
            setImageUris(imageInfos);
        }
        startAutoScroll();
    }

    /**
     * 开始轮播
     */
    private void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after 1 second, then one every 3 seconds, at 1, 4, 7 s and so on.
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 3, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a scheduler, so the first attach starts nothing; a new
        // one is made only after a detach has shut the old one down.
        if (scheduler == null || scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scheduler != null) {
            // shutdownNow also interrupts a tick that is running.
            scheduler.shutdownNow();
        }
        // Passing null removes every pending message and callback, so no page switch lands after
        // detaching.
        handler.removeCallbacksAndMessages(null);
    }

    private class AutoScrollTask implements Runnable {
        public void run() {
            synchronized (viewPager) {
                // 图片尚未设置时跳过，避免异常终止定时任务
                if (imageViews.isEmpty()) {
                    return;
                }
                // With 4 images, index 3 wraps to 0.
                currentIndex = (currentIndex + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    private int currentIndex = 0;

    @SuppressLint("HandlerLeak")
    // 用于异步处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message carries no what code, so any message moves the pager to currentIndex.
            viewPager.setCurrentItem(currentIndex);
        }
    };

    private void initView(Context context) {
        this.imageViews = new ArrayList<>();
        // 滚动图片右下指示器视图
        dotViews = new ArrayList<>();
        imageInfos = new ArrayList<>();

        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        dotContainer = findViewById(R.id.linearlayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Marks the dot at selectItems white and every other dot light; an index outside the dot list
     * leaves all dots light.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == selectItems) {
                dotViews.get(i).setBackgroundResource(R.drawable.main_dot_white);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.main_dot_light);
            }
        }
    }

    /**
     * Appends to the existing lists rather than replacing them, so a second call adds its images
     * and dots after the first ones.
     */
    public void setImageUris(List<CommonDataInfo> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            imageInfos.add(infoList.get(i));
        }

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10 px left margin spaces the dots apart; all dots share this one params object.
        mParams.setMargins(10, 0, 0, 0);
        for (int i = 0; i < infoList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp.with(getContext()).load(infoList.get(i).getString("activityImg")).into(imageView);
            imageViews.add(imageView);

            ImageView dotView = new ImageView(getContext());
            // Only the first dot ever added starts white, matching page 0.
            if (dotViews.isEmpty()) {
                dotView.setBackgroundResource(R.drawable.main_dot_white);
            } else {
                dotView.setBackgroundResource(R.drawable.main_dot_light);
            }
            dotView.setLayoutParams(mParams);
            dotViews.add(dotView);
            dotContainer.addView(dotView);
        }
        viewPager.setFocusable(true);
        // A new adapter is set on each call so the pager picks up the grown list.
        viewPager.setAdapter(new ImagePagerAdapter());
        // setOnPageChangeListener replaces any listener set by an earlier call.
        viewPager.setOnPageChangeListener(new DotPageChangeListener());
    }

    /**
     * 此类主要是ViewPager的页面切换事件监听
     */
    private class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        boolean switching = false;//是否正在滚动页面

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // imageInfos and imageViews grow together, so the modulo leaves a valid page index
            // unchanged: page 2 of 4 lights dot 2.
            setImageBackground(arg0 % imageInfos.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // An idle that follows a drag with no settling means the user pushed past an end, so
            // the pager jumps to the other end, as in HomeScrollViewPager's listener.
            switch (state) {
                case 2://在完成定位时
                    switching = true;
                    break;
                case 0://在定位完成时，切换到下一界面
                    if ((viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1) && !switching) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !switching) {
                        viewPager.setCurrentItem(viewPager.getAdapter()
                                .getCount() - 1);
                    }
                    break;
                case 1://在滑动时
                    switching = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 轮播图片的PagerAdapter
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The pages are the ImageViews built in setImageUris, one per info entry.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * PagerAdapter's ViewGroup overloads call these View-based versions by default.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(imageViews.get(position));

            // 设置图片的监听器
            imageViews.get(position).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
            return imageViews.get(position);
        }
    }
}
