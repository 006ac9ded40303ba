/*
 * Shows a first-run guide as a swipeable pager of four full-screen images, with one button that is
 * made visible only on the last page. Opening the guide finishes the splash screen if its instance
 * is still held. Pressing the button saves a flag that the guide was shown and then opens the main
 * screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.GuidePageAdapter;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.AppUtils;

@Route(path = "/AIpark/GuideActivity")
public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_experience)
    Button btnExperience;
    /**
     * Order here is page order, and the array length decides which page counts as last: with four
     * images the button shows at position 3.
     */
    private int[] guideImages = {R.mipmap.icon_guide_one, R.mipmap.icon_guide_two,
            R.mipmap.icon_guide_three, R.mipmap.icon_guide_four};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Finishing the splash screen here means Back from the guide does not return to it.
        if (SplashActivity.instance != null) SplashActivity.instance.finish();
        // One layout-params object is shared by every page image; FIT_XY below stretches each
        // image to fill its page.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        List<ImageView> imageViewList = new ArrayList<>();
        for (int guideImage : guideImages) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(guideImage);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewList.add(imageView);
        }

        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(imageViewList);
        mViewPager.setAdapter(guidePageAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @OnClick(R.id.btn_experience)
    public void experience() {
        // The flag is saved before leaving, so it is already set by the time the main screen
        // opens.
        AppUtils.setGuideShown(this, true);
        AppNavigator.openMain();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            btnExperience.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
