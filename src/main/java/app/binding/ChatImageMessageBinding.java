/*
 * Binds one received chat message that carries a picture, exposing the guideline, picture, sender
 * avatar, message container, delivery status and sender name views as typed fields. inflate builds
 * the item layout, optionally adds it to a parent, then delegates to bind, which finds each view
 * under the root in a fixed order. The first view that cannot be found ends the lookup and is
 * reported by resource name in a NullPointerException. A root that is not a LinearLayout fails the
 * final cast instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class ChatImageMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView deliveringStatusText;

  @NonNull
  public final TextView senderNameText;

  public ChatImageMessageBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView pictureImage, @NonNull ImageView senderAvatar,
      @NonNull FrameLayout messageContainer, @NonNull TextView deliveringStatusText,
      @NonNull TextView senderNameText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.pictureImage = pictureImage;
    this.senderAvatar = senderAvatar;
    this.messageContainer = messageContainer;
    this.deliveringStatusText = deliveringStatusText;
    this.senderNameText = senderNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists, so callers must pass a parent (possibly null) and the
    // attach flag. Attaching is done by hand below, so the returned binding's root is always the
    // inflated item view.
    View root = inflater.inflate(com.rendarel.android.R.layout.chat_item_received_message_with_image,
        parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run guideline, picture, avatar, container, status, name. If the avatar is missing,
    // id still holds ivSenderAvatar at the break, and the container, status and name are never
    // searched.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.ivPicture;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.ivSenderAvatar;
      ImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.tvDeliveringStatus;
      TextView deliveringStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deliveringStatusText == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.tvSenderName;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      return new ChatImageMessageBinding((LinearLayout) rootView, guideline, pictureImage,
          senderAvatar, messageContainer, deliveringStatusText, senderNameText);
    }
    // Only reached via break, since the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
