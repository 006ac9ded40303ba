/*
 * Supplies the banner's page views: each page is an ImageView that Glide fills from its item's
 * image address, and setSource also records the name of the page showing the banner.
 */
package sjz.zhht.ipark.android.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.ui.activity.model.ImageItem;
import sjz.zhht.ipark.android.ui.widget.banner.widget.Banner.base.BaseBanner;

/**
 * A banner of pictures loaded from their addresses.
 */
public class SimpleImageBanner extends BaseBanner<ImageItem, SimpleImageBanner> {

    /** The name of the page that shows the banner, given with its pictures. */
    private String from;

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the name first, then hands the list to the base banner, which returns this banner for
     * chaining.
     */
    public SimpleImageBanner setSource(List<ImageItem> list, String from) {
        this.from = from;
        return setSource(list);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        // The picture is cropped so that it fills the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously, so the view is returned before its picture arrives.
        GlideApp.with(getContext()).load(list.get(position).imageUrl).into(imageView);
        return imageView;
    }
}
