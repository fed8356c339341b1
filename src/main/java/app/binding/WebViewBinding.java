/*
 * Wraps a layout made of a single WebView, storing that view both as the root and as webView, with
 * no child lookups.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final WebView rootView;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Checks null explicitly since there is no ID lookup here to fail, and reports the parameter
    // name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast twice, so webView and rootView are the same object, and a non-WebView root
    // throws ClassCastException here.
    WebView webView = (WebView) rootView;

    return new WebViewBinding((WebView) rootView, webView);
  }
}
