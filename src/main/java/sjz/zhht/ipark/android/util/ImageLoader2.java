/*
 * Loads an image into an ImageView through the generated Glide API, from either a drawable
 * resource id or a URL string, with transition animations turned off by dontAnimate. The variant
 * with an error resource shows that drawable when the load fails.
 */
package sjz.zhht.ipark.android.util;

import android.content.Context;
import android.widget.ImageView;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.IparkApplication;

public class ImageLoader2 {

    public static void load(Context ctx, ImageView iv, int resId) {
        GlideApp.with(ctx)
                .load(resId)
                .dontAnimate()
                .into(iv);
    }

    public static void load(Context ctx, ImageView iv, String imgUrl) {
        GlideApp.with(ctx)
                .load(imgUrl)
                .dontAnimate()
                .into(iv);
    }

    public static void load(Context ctx, ImageView iv, String imgUrl, int errRes) {
        GlideApp.with(ctx)
                .load(imgUrl)
                .dontAnimate()
                .error(errRes)
                .into(iv);
    }

    /**
     * Uses the application instance as the Glide context, so the request follows the app's
     * lifetime rather than an activity's.
     */
    public static void load(ImageView iv, String imgUrl, int errRes) {
        load(IparkApplication.getInstance(), iv, imgUrl, errRes);
    }
}
