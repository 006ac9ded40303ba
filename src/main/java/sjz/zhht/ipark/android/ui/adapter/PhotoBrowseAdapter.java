/*
 * Supplies zoomable PhotoView pages to a ViewPager, either a single page from a drawable resource
 * or one page per image URL. The field singleImageResId picks the mode: a nonzero value gives a
 * count of 1 and loads that resource, while zero uses the URL list. Each page is built in
 * instantiateItem, added to the container and returned as its own key. That is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import sjz.zhht.ipark.android.util.ImageLoader2;

public class PhotoBrowseAdapter extends PagerAdapter {


    private Context context;
    private List<String> imageUrls;
    // 0 means the adapter shows the URL list instead of a single resource
    private int singleImageResId;

    /**
     * Resource mode leaves imageUrls null. Passing 0 here falls back to URL mode with that null
     * list, which gives zero pages.
     */
    public PhotoBrowseAdapter(Context context, int resId) {
        this.context = context;
        this.singleImageResId = resId;

    }

    /**
     * URL mode keeps singleImageResId at its default of 0. A null list gives zero pages.
     */
    public PhotoBrowseAdapter(Context context, List<String> urls) {
        this.context = context;
        this.imageUrls = urls;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        if (singleImageResId == 0) {
            // The null check keeps a pager built with resource id 0 from failing on the missing
            // list.
            return imageUrls == null ? 0 : imageUrls.size();
        } else {
            return 1;
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (singleImageResId == 0) {
            // Position runs from 0 to size minus 1 here, because getCount returned the list size.
            ImageLoader2.load(context, imageView, imageUrls.get(position));
        } else {
            ImageLoader2.load(context, imageView, singleImageResId);
        }
        // The page is sized MATCH_PARENT in both directions, so with FIT_XY the image stretches to
        // fill the whole pager.
        container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.MATCH_PARENT);

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
