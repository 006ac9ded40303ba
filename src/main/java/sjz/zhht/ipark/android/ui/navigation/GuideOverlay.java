/*
 * Shows a two-page first-run guide in a CustomViewPager, at most once for each page kind, and
 * records in shared preferences whether the home guide or the map guide has been shown. One lazily
 * created instance holds the guide views. Its single PagerAdapter reads guideViews, so showGuide
 * must fill that list before it attaches the adapter.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.CustomViewPager;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class GuideOverlay {

    private View guideView1,guideView2;
    private List<View> guideViews;

    private GuideOverlay() {
    }

    public static GuideOverlay getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class puts off creating the instance until getInstance first runs, and class
     * initialisation guarantees the instance is created only once.
     */
    public static class SingletonHolder {
        public static final GuideOverlay INSTANCE = new GuideOverlay();
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Adds the page view itself and returns that view as the page key, which isViewFromObject
        // then matches by identity.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }
    };

    /**
     * Returns at once if the flag for this page kind is already true. Otherwise the flag is set
     * only after the pager has been made visible, so the guide shows once.
     */
    public void showGuide(Activity activity, boolean isHomeFragment, CustomViewPager viewPager) {
        boolean isOpened;
        if(isHomeFragment){
            isOpened = SharedPrefsHelper.getInstance(activity).getBoolean("isHomeActivityOpened",false);
            if(isOpened) return;
        }else{
            isOpened = SharedPrefsHelper.getInstance(activity).getBoolean("isMapActivityOpened",false);
            if(isOpened) return;

        }
        LayoutInflater inflater=activity.getLayoutInflater();
        // The map guide layouts are inflated only when isHomeFragment is false.
        if(!isHomeFragment){
            guideView1=inflater.inflate(R.layout.activity_map_guide1,null);
            guideView2=inflater.inflate(R.layout.activity_map_guide2,null);
        }

        // A new list is built on each call. Tapping the first page moves to the second, and
        // tapping the second hides the whole pager.
        guideViews=new ArrayList<>();
        guideViews.add(guideView1);
        guideViews.add(guideView2);

        viewPager.setAdapter(pagerAdapter);
        guideView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        guideView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setVisibility(View.GONE);
            }
        });

        viewPager.setVisibility(View.VISIBLE);

        if(isHomeFragment){
            SharedPrefsHelper.getInstance(activity).putBoolean("isHomeActivityOpened",true);
        }else{
            SharedPrefsHelper.getInstance(activity).putBoolean("isMapActivityOpened",true);
        }
    }
}
