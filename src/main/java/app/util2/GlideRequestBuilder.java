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

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  public GlideRequestBuilder(
      @NonNull Glide glide,
      @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> withTransition(@NonNull w5.b_2 transitionFactory) {
    return (GlideRequestBuilder<TranscodeType>) super.i(transitionFactory);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> D0(@Nullable Uri resourceUri) {
    return (GlideRequestBuilder<TranscodeType>) super.D0(resourceUri);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> E0(@Nullable Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.E0(resourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> F0(@Nullable Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.F0(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> G0(@Nullable String model) {
    return (GlideRequestBuilder<TranscodeType>) super.G0(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> q0(@Nullable p6.g_2<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.q0(requestListener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(@NonNull p6.a_2<?> o) {
    return (GlideRequestBuilder<TranscodeType>) super.a(o);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> c() {
    return (GlideRequestBuilder<TranscodeType>) super.c();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> f(
      @NonNull Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> g(
      @NonNull z5.j_2 diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h(@NonNull g6.l_2 downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> W() {
    return (GlideRequestBuilder<TranscodeType>) super.W();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> X() {
    return (GlideRequestBuilder<TranscodeType>) super.X();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> Y() {
    return (GlideRequestBuilder<TranscodeType>) super.Y();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> b0(int overrideWidth, int overrideHeight) {
    return (GlideRequestBuilder<TranscodeType>) super.b0(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> c0(@DrawableRes int placeholderResourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.c0(placeholderResourceId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> d0(@NonNull Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.d0(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> h0(
      @NonNull w5.g_2<Y> option, @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.h0(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> i0(@NonNull w5.f_2 key) {
    return (GlideRequestBuilder<TranscodeType>) super.i0(key);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j0(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.j0(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> k0(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.k0(skipMemoryCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> n0(@NonNull w5.l_2<Bitmap>
      transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.n0(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> p0(boolean isTransformationRequired) {
    return (GlideRequestBuilder<TranscodeType>) super.p0(isTransformationRequired);
  }
}
