/*
 * Shows a swipeable, full-screen set of photos passed in as a serializable ImageItem list,
 * starting at the intent's index or at the saved position after recreation. Each page is an
 * ImageFragment built from one item's URL. A page listener keeps the "current / total" indicator
 * and the caption in step with the selected page.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.model.ImageItem;
import sjz.zhht.ipark.android.ui.fragment.ImageFragment;
import sjz.zhht.ipark.android.ui.widget.photoview.HackyViewPager;

/**
 * 图片浏览页面
 */
public class ImagePagerActivity extends FragmentActivity {
    private int currentPosition;
    private HackyViewPager pager;
    private TextView indicatorView;
    private TextView desView;

    @Override
    public void onBackPressed() {
        // Closes with no exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        currentPosition = getIntent().getIntExtra("image_index", 0);
        // A missing list gives a null adapter list, which getCount turns into zero pages.
        ArrayList<ImageItem> urls = (ArrayList<ImageItem>) getIntent().getExtras().getSerializable("image_urls");

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        pager.setAdapter(mAdapter);

        indicatorView = (TextView) findViewById(R.id.indicator);
        desView = (TextView) findViewById(R.id.des);
        // The initial text assumes page 1. With a nonzero start position, setCurrentItem below
        // fires onPageSelected and overwrites it; with position 0 no callback fires, so this text
        // stays.
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicatorView.setText(text);
        desView.setText("入场照片");

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                String text = getString(R.string.viewpager_indicator, i + 1, pager.getAdapter().getCount());
                indicatorView.setText(text);

                String des;
                // Only the first page is labelled as the entry photo; every later page is labelled
                // as the exit photo.
                if (i + 1 == 1) {
                    des = "入场照片";
                } else {
                    des = "出场照片";
                }
                desView.setText(des);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // After recreation the saved page wins over the intent's index.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }


    /**
     * The state adapter keeps fragments only for pages near the current one, so large photo sets
     * do not all stay in memory.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<ImageItem> imageItems;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageItem> images) {
            super(fm);
            this.imageItems = images;
        }

        @Override
        public int getCount() {
            return imageItems == null ? 0 : imageItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImageItem imageItem = imageItems.get(position);
            return ImageFragment.newInstance(imageItem.imageUrl);
        }

    }
}
