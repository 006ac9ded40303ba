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

  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    // If getMutableOptions() already yields GlideRequestOptions, that object is used as is.
    // Otherwise requestOptions is merged into a new GlideRequestOptions so the typed setter exists.
    // Either way the result replaces requestOptions.
    requestOptions = (getMutableOptions() instanceof GlideRequestOptions
        ? (GlideRequestOptions) getMutableOptions()
        : new GlideRequestOptions().applyOptions(requestOptions)).setPlaceholder(resourceId);
    return this;
  }

  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    // The same wrapping happens before the typed disk-cache setter. The result replaces
    // requestOptions.
    requestOptions = (getMutableOptions() instanceof GlideRequestOptions
        ? (GlideRequestOptions) getMutableOptions()
        : new GlideRequestOptions().applyOptions(requestOptions)).setDiskCacheStrategy(strategy);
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
  public GlideRequest<TranscodeType> load(Uri uri) {
    return loadUri(uri);
  }

  /**
   * @see RequestBuilder#apply(RequestOptions)
   */
  public GlideRequest<TranscodeType> applyOptions(RequestOptions options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> apply(RequestOptions options) {
    return applyOptions(options);
  }

  /**
   * @see RequestBuilder#load(Integer)
   */
  public GlideRequest<TranscodeType> loadResource(Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer resourceId) {
    return loadResource(resourceId);
  }

  /**
   * @see RequestBuilder#load(Object)
   */
  public GlideRequest<TranscodeType> loadModel(Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    return loadModel(model);
  }

  /**
   * @see RequestBuilder#load(String)
   */
  public GlideRequest<TranscodeType> loadString(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return loadString(string);
  }

  public GlideRequest<TranscodeType> centerCrop() {
    // The same wrapping happens before centerCrop. The result replaces requestOptions.
    requestOptions = (getMutableOptions() instanceof GlideRequestOptions
        ? (GlideRequestOptions) getMutableOptions()
        : new GlideRequestOptions().applyOptions(requestOptions)).centerCrop();
    return this;
  }

  public GlideRequest<TranscodeType> dontAnimate() {
    // The same wrapping happens before dontAnimate. The result replaces requestOptions.
    requestOptions = (getMutableOptions() instanceof GlideRequestOptions
        ? (GlideRequestOptions) getMutableOptions()
        : new GlideRequestOptions().applyOptions(requestOptions)).dontAnimate();
    return this;
  }

  public GlideRequest<TranscodeType> error(int resourceId) {
    // The same wrapping happens before the error resource is set. The result replaces
    // requestOptions.
    requestOptions = (getMutableOptions() instanceof GlideRequestOptions
        ? (GlideRequestOptions) getMutableOptions()
        : new GlideRequestOptions().applyOptions(requestOptions)).error(resourceId);
    return this;
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> copy() {
    // This uses super, so the clone() override below does not loop.
    return (GlideRequest<TranscodeType>)super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    return copy();
  }
}
