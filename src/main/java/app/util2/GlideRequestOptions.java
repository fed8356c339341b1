package app.util2;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

public final class GlideRequestOptions extends p6.h_2 {
  @Override
  public GlideRequestOptions U() {
    return (GlideRequestOptions) super.U();
  }

  @Override
  public GlideRequestOptions W() {
    return (GlideRequestOptions) super.W();
  }

  @Override
  public GlideRequestOptions X() {
    return (GlideRequestOptions) super.X();
  }

  @Override
  public GlideRequestOptions Y() {
    return (GlideRequestOptions) super.Y();
  }

  @Override
  public GlideRequestOptions b0(int overrideWidth, int overrideHeight) {
    return (GlideRequestOptions) super.b0(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestOptions c0(int placeholderResourceId) {
    return (GlideRequestOptions) super.c0(placeholderResourceId);
  }

  @Override
  public GlideRequestOptions d0(Priority priority) {
    return (GlideRequestOptions) super.d0(priority);
  }

  @Override
  public <Y> GlideRequestOptions h0(w5.g_2<Y> option, Y value) {
    return (GlideRequestOptions) super.h0(option, value);
  }

  @Override
  public GlideRequestOptions i0(w5.f_2 key) {
    return (GlideRequestOptions) super.i0(key);
  }

  @Override
  public GlideRequestOptions j0(float sizeMultiplier) {
    return (GlideRequestOptions) super.j0(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions k0(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.k0(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions n0(w5.l_2<Bitmap> transformation) {
    return (GlideRequestOptions) super.n0(transformation);
  }

  @Override
  public GlideRequestOptions p0(boolean isTransformationRequired) {
    return (GlideRequestOptions) super.p0(isTransformationRequired);
  }

  @Override
  public GlideRequestOptions a(p6.a_2<?> o) {
    return (GlideRequestOptions) super.a(o);
  }

  @Override
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions f(Class<?> resourceClass) {
    return (GlideRequestOptions) super.f(resourceClass);
  }

  @Override
  public GlideRequestOptions g(z5.j_2 diskCacheStrategy) {
    return (GlideRequestOptions) super.g(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions h(g6.l_2 downsampleStrategy) {
    return (GlideRequestOptions) super.h(downsampleStrategy);
  }
}
