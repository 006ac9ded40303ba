/*
 * Returns the request manager Glide gives for an activity or context, cast to GlideRequestManager
 * so callers get its typed request methods.
 */
package sjz.zhht.ipark.android;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry points returning {@link GlideRequestManager} instances.
 */
public final class GlideApp {
  public static GlideRequestManager with(Activity activity) {
    return (GlideRequestManager) Glide.with(activity);
  }

  public static GlideRequestManager with(Context context) {
    return (GlideRequestManager) Glide.with(context);
  }

}
