/*
 * Subclass of Glide's RequestOptions whose setters return GlideRequestOptions, so a chain of
 * option calls keeps the subclass type. Most options come in pairs: a final typed method calls the
 * base implementation through super and casts the result, and the override with the base name
 * forwards to that typed method. Because the typed method goes to super, the pair cannot recurse.
 * Each cast depends on the base method returning an object of this class.
 */
package sjz.zhht.ipark.android;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose calls return {@code GlideRequestOptions}.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  public final GlideRequestOptions setSizeMultiplier(float f) {
    // Calling super here rather than sizeMultiplier is required: the override below forwards to
    // this method, so calling the overridable name would recurse until the stack overflows.
    return (GlideRequestOptions)super.sizeMultiplier(f);
  }

  @Override
  public RequestOptions sizeMultiplier(float f) {
    return setSizeMultiplier(f);
  }

  public final GlideRequestOptions setPlaceholder(int withResourceId) {
    return (GlideRequestOptions)super.placeholder(withResourceId);
  }

  @Override
  public RequestOptions placeholder(int withResourceId) {
    return setPlaceholder(withResourceId);
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  public final GlideRequestOptions setOverrideSize(int width, int height) {
    return (GlideRequestOptions)super.override(width, height);
  }

  @Override
  public RequestOptions override(int width, int height) {
    return setOverrideSize(width, height);
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  public final GlideRequestOptions setDownsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions)super.downsample(strategy);
  }

  @Override
  public RequestOptions downsample(DownsampleStrategy strategy) {
    return setDownsample(strategy);
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  public final <T> GlideRequestOptions setOption(Option<T> option, T value) {
    return (GlideRequestOptions)super.set(option, value);
  }

  /**
   * The raw Option and Object parameters match the base signature, and the unchecked call hands
   * them to the typed setOption, so the compiler does not catch a value of the wrong type for its
   * option here.
   */
  @SuppressWarnings("unchecked")
  @Override
  public RequestOptions set(Option option, Object value) {
    return setOption(option, value);
  }

  /**
   * @see RequestOptions#apply(RequestOptions)
   */
  public final GlideRequestOptions applyOptions(RequestOptions options) {
    // GlideRequestManager and GlideRequest use this to copy plain RequestOptions into a fresh
    // instance of this class before setting typed options.
    return (GlideRequestOptions)super.apply(options);
  }

  @Override
  public RequestOptions apply(RequestOptions options) {
    return applyOptions(options);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  public final GlideRequestOptions setPriority(Priority priority) {
    return (GlideRequestOptions)super.priority(priority);
  }

  @Override
  public RequestOptions priority(Priority priority) {
    return setPriority(priority);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  public final GlideRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions)super.diskCacheStrategy(strategy);
  }

  @Override
  public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return setDiskCacheStrategy(strategy);
  }

  public final GlideRequestOptions setDecodeFormat(DecodeFormat format) {
    return (GlideRequestOptions)super.format(format);
  }

  @Override
  public RequestOptions format(DecodeFormat format) {
    return setDecodeFormat(format);
  }

  public final GlideRequestOptions setTransformation(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions)super.transform(transformation);
  }

  /**
   * Like set, this takes a raw Transformation and passes it on as a Bitmap transformation with no
   * type check.
   */
  @SuppressWarnings("unchecked")
  @Override
  public RequestOptions transform(Transformation transformation) {
    return setTransformation(transformation);
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
    return (GlideRequestOptions)super.decode(resourceClass);
  }

  @Override
  public RequestOptions decode(Class resourceClass) {
    return setResourceClass(resourceClass);
  }

  public final GlideRequestOptions setUseAnimationPool(boolean flag) {
    return (GlideRequestOptions)super.useAnimationPool(flag);
  }

  /**
   * Unlike most options, dontAnimate, centerCrop, fitCenter and circleCrop are overridden directly
   * with the narrower return type, so they need no separate typed method.
   */
  @Override
  public final GlideRequestOptions dontAnimate() {
    // Named as the base method: the base class has a static noAnimation().
    return (GlideRequestOptions)super.dontAnimate();
  }

  public final GlideRequestOptions setOnlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions)super.onlyRetrieveFromCache(flag);
  }

  @Override
  public RequestOptions onlyRetrieveFromCache(boolean flag) {
    return setOnlyRetrieveFromCache(flag);
  }

  /**
   * The typed name differs from dontTransform so the override below has a distinct method to
   * forward to; it still calls super so the two do not loop.
   */
  public final GlideRequestOptions noTransform() {
    return (GlideRequestOptions)super.dontTransform();
  }

  @Override
  public RequestOptions dontTransform() {
    return noTransform();
  }

  @Override
  public RequestOptions useAnimationPool(boolean flag) {
    return setUseAnimationPool(flag);
  }

  @Override
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions)super.centerCrop();
  }

  @Override
  public final GlideRequestOptions fitCenter() {
    return (GlideRequestOptions)super.fitCenter();
  }

  @Override
  public final GlideRequestOptions circleCrop() {
    return (GlideRequestOptions)super.circleCrop();
  }

  /**
   * Copies go through the base clone(), so the copy keeps this subclass type only if the base copy
   * preserves it.
   */
  public final GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions)super.clone();
  }

  /**
   * Forwards to cloneOptions, which calls super.clone(), so cloning through a RequestOptions
   * reference gives the same result as calling cloneOptions.
   */
  @Override
  public RequestOptions clone() {
    return cloneOptions();
  }
}
