/*
 * Binds the layout chat_item_my_message_with_image: a LinearLayout root containing a Guideline, an
 * ImageView, a FrameLayout and a TextView. inflate creates the tree and hands the root to bind.
 * bind resolves the four ids in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyImageMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView tvDeliveringStatus;

  public MyImageMessageBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivPicture, @NonNull FrameLayout messageContainer,
      @NonNull TextView tvDeliveringStatus) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivPicture = ivPicture;
    this.messageContainer = messageContainer;
    this.tvDeliveringStatus = tvDeliveringStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified com.rendarel.android.R is the same class as the imported R. The mixed R
    // and com.rendarel.android.R references in this file therefore name ids from one resource
    // table.
    View root = inflater.inflate(com.rendarel.android.R.layout.chat_item_my_message_with_image,
        parent, false);
    // attachToParent true requires a non-null parent. The view is added after inflation and before
    // binding, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyImageMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, guideline first. For example, a tree lacking messageContainer
      // leaves id at R.id.messageContainer, and tvDeliveringStatus is never searched.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.ivPicture;
      ImageView ivPicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.messageContainer;
      FrameLayout messageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.tvDeliveringStatus;
      TextView tvDeliveringStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveringStatus == null) {
        break missingId;
      }

      return new MyImageMessageBinding((LinearLayout) rootView, guideline, ivPicture,
          messageContainer, tvDeliveringStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
