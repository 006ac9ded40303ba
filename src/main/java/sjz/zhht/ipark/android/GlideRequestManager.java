/*
 * Narrows Glide's request manager so that the builders it hands out are GlideRequest objects. The
 * as override sends request creation through asType, and the load, asBitmap and asDrawable
 * overrides cast the base results on that basis. setRequestOptions keeps any options it stores as
 * GlideRequestOptions.
 */
package sjz.zhht.ipark.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose requests are {@link GlideRequest}s.
 */
public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void setRequestOptions(RequestOptions options) {
    // Plain RequestOptions are merged into a fresh GlideRequestOptions before they are stored, so
    // later typed option calls find the subclass; options already of that type pass through
    // unchanged.
    if (!(options instanceof GlideRequestOptions)) {
      options = new GlideRequestOptions().applyOptions(options);
    }
    super.setRequestOptions(options);
  }

  public <ResourceType> GlideRequest<ResourceType>
      asType(Class<ResourceType> resourceClass) {
    // Each call builds a new builder bound to this manager and to the glide and context fields it
    // shares.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // The casts in loadUri, loadResource, loadString, asBitmap and asDrawable depend on the base
    // methods building through this override.
    return asType(resourceClass);
  }

  /**
   * @see RequestManager#load(Uri)
   */
  public GlideRequest<Drawable> loadUri(Uri uri) {
    // The load overrides call these typed methods, and these call super, so an override and its
    // typed method never call each other in a loop.
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return loadUri(uri);
  }

  /**
   * @see RequestManager#load(Integer)
   */
  public GlideRequest<Drawable> loadResource(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  public GlideRequest<Drawable> load(Integer resourceId) {
    return loadResource(resourceId);
  }

  /**
   * @see RequestManager#load(String)
   */
  public GlideRequest<Drawable> loadString(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    return loadString(string);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

}
