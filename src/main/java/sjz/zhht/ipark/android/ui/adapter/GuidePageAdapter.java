/*
 * Feeds a ViewPager a caller-supplied list of ImageViews, one per page. instantiateItem adds the
 * page's view to the container and returns that same view as the page key. That is why
 * isViewFromObject can compare by identity, and why destroyItem can remove the view by looking up
 * the position again.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页适配器
 */
public class GuidePageAdapter extends PagerAdapter {

    /**
     * Held by reference from the constructor, not copied, so later changes to the caller's list
     * change the pages. getCount treats null as zero pages, while the other methods index into it
     * directly.
     */
    private List<ImageView> images;

    public GuidePageAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
