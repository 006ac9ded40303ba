package sjz.zhht.ipark.android;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose calls return {@code GlideRequest}.
 *
 * @param <TranscodeType> The type of resource the request loads.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> 
    implements Cloneable {
  /**
   * This constructor is package-private. GlideRequestManager.asType creates these builders.
   */
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @SuppressWarnings("CloneDoesntCallSuperClone")
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Cloning delegates to copy, so it never throws CloneNotSupportedException itself.
    return copy();
  }

  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    // If a() already yields GlideRequestOptions, that object is used as is. Otherwise b is merged
    // into a new GlideRequestOptions so the typed setter exists. Either way the result replaces b.
    b = (a() instanceof GlideRequestOptions
        ? (GlideRequestOptions) a()
        : new GlideRequestOptions().applyOptions(b)).setPlaceholder(resourceId);
    return this;
  }

  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    // The same wrapping happens before the typed disk-cache setter. The result replaces b.
    b = (a() instanceof GlideRequestOptions
        ? (GlideRequestOptions) a()
        : new GlideRequestOptions().applyOptions(b)).setDiskCacheStrategy(strategy);
    return this;
  }

  /**
   * @see RequestBuilder#load(Uri)
   */
  public GlideRequest<TranscodeType> loadUri(Uri uri) {
    // The cast assumes the base load returns this builder.
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  public RequestBuilder load(Uri uri) {
    return loadUri(uri);
  }

  /**
   * @see RequestBuilder#apply(RequestOptions)
   */
  public GlideRequest<TranscodeType> applyOptions(RequestOptions options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public RequestBuilder apply(RequestOptions options) {
    return applyOptions(options);
  }

  /**
   * @see RequestBuilder#load(Integer)
   */
  public GlideRequest<TranscodeType> loadResource(Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public RequestBuilder load(Integer resourceId) {
    return loadResource(resourceId);
  }

  /**
   * @see RequestBuilder#load(Object)
   */
  public GlideRequest<TranscodeType> loadModel(Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public RequestBuilder load(Object model) {
    return loadModel(model);
  }

  /**
   * @see RequestBuilder#load(String)
   */
  public GlideRequest<TranscodeType> loadString(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public RequestBuilder load(String string) {
    return loadString(string);
  }

  public GlideRequest<TranscodeType> centerCrop() {
    // The same wrapping happens before centerCrop. The result replaces b.
    b = (a() instanceof GlideRequestOptions
        ? (GlideRequestOptions) a()
        : new GlideRequestOptions().applyOptions(b)).centerCrop();
    return this;
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> copy() {
    // This uses super, so the b() override below does not loop.
    return (GlideRequest<TranscodeType>)super.b();
  }

  @Override
  public RequestBuilder b() {
    return copy();
  }
}
