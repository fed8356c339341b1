package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideRequests extends RequestManager {
  public GlideRequests(
      @NonNull Glide glide,
      @NonNull m6.h_2 requestTracker,
      @NonNull m6.l_2 treeNode,
      @NonNull Context context) {
    super(glide, requestTracker, treeNode, context);
  }

  @NonNull
  @Override
  @CheckResult
  public <ResourceType> GlideRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(a, this, resourceClass, b);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<Bitmap> b() {
    return (GlideRequestBuilder<Bitmap>) super.b();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<Drawable> c() {
    return (GlideRequestBuilder<Drawable>) super.c();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<File> o() {
    return (GlideRequestBuilder<File>) super.o();
  }

  @NonNull
  @CheckResult
  public GlideRequestBuilder<File> fileRequest() {
    return (GlideRequestBuilder<File>) super.r();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<Drawable> v(@Nullable Uri uri) {
    return (GlideRequestBuilder<Drawable>) super.v(uri);
  }

  @NonNull
  @CheckResult
  public GlideRequestBuilder<Drawable> loadResource(@Nullable Integer integer) {
    return (GlideRequestBuilder<Drawable>) super.w(integer);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestBuilder<Drawable> x(@Nullable String string) {
    return (GlideRequestBuilder<Drawable>) super.x(string);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void C(@NonNull p6.h_2 options) {
    if (options instanceof GlideRequestOptions) {
      super.C(options);
    } else {
      super.C(new GlideRequestOptions().a(options));
    }
  }
}
