/*
 * A Glide RequestBuilder whose overrides each call the parent method and cast the result back to
 * GlideRequestBuilder. Because of this, chains such as
 * load(url).diskCacheStrategy(...).placeholder(...) keep this type to the end. GlideRequests
 * creates these builders in as(), and AppUtils depends on the typed chain when it reassigns the
 * result of transform. The casts hold because the parent methods return this builder or a clone of
 * it, and cloning keeps the runtime class.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Arguments go straight to RequestBuilder; transcodeClass fixes the type the request finally
   * delivers, such as Drawable or Bitmap.
   */
  public GlideRequestBuilder(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Delegates to transition under a different name and keeps the typed return.
   */
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> withTransition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionFactory) {
    return (GlideRequestBuilder<TranscodeType>) super.transition(transitionFactory);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Uri resourceUri) {
    return (GlideRequestBuilder<TranscodeType>) super.load(resourceUri);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  /**
   * Accepts any model Glide has a loader for; the String, Uri and Integer overloads give those
   * calls a typed result without casting at the call site.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(o);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
  }

  /**
   * A clone can be changed without affecting this builder, and it has the same runtime class, so
   * the cast holds.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy diskCacheStrategy) {
    // Chooses what is written to the disk cache, e.g. RESOURCE stores only the transformed result.
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    // Fixes the target size in pixels instead of using the view's measured size.
    return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int placeholderResourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholderResourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(
      @NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(key);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Scales the target size, e.g. 0.5 on a 200-pixel view loads at 100 pixels.
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>
      transformation) {
    // Applies the bitmap transformation to the decoded image; AppUtils passes its watermark
    // transformation here.
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }
}
