/*
 * Binds the layout chat_item_received_message: a LinearLayout root with a Guideline, an ImageView,
 * a FrameLayout, an EmojiTextView and two TextViews. inflate creates the tree and passes its root
 * to bind. bind finds the six children in a fixed order and returns the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.emoji.widget.EmojiTextView;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReceivedMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivSenderAvatar;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView tvDeliveringStatus;

  /**
   * Typed as EmojiTextView from androidx.emoji, so the layout must use that class, or a subclass
   * of it, under the tvMessage id.
   */
  @NonNull
  public final EmojiTextView tvMessage;

  @NonNull
  public final TextView tvSenderName;

  /**
   * Arguments are stored as given. tvDeliveringStatus and tvSenderName share a type, so swapping
   * them compiles without error and silently mixes up the two fields.
   */
  public ReceivedMessageBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivSenderAvatar, @NonNull FrameLayout messageContainer,
      @NonNull TextView tvDeliveringStatus, @NonNull EmojiTextView tvMessage,
      @NonNull TextView tvSenderName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivSenderAvatar = ivSenderAvatar;
    this.messageContainer = messageContainer;
    this.tvDeliveringStatus = tvDeliveringStatus;
    this.tvMessage = tvMessage;
    this.tvSenderName = tvSenderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the return value is the new item root, which bind
    // requires; attaching, when asked for, is done by addView just below.
    View root = inflater.inflate(com.rendarel.android.R.layout.chat_item_received_message, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R here is the imported com.rendarel.android.R, so this id and the fully qualified ones
      // below come from the same resource table.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.ivSenderAvatar;
      ImageView ivSenderAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSenderAvatar == null) {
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

      id = com.rendarel.android.R.id.tvMessage;
      // A null result passes this cast and is caught by the check below. A non-null view of
      // another class throws ClassCastException here instead of the missing-view error.
      EmojiTextView tvMessage = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.tvSenderName;
      TextView tvSenderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      return new ReceivedMessageBinding((LinearLayout) rootView, guideline, ivSenderAvatar,
          messageContainer, tvDeliveringStatus, tvMessage, tvSenderName);
    }
    // Reached only through a break. For example, if tvMessage is missing, id holds R.id.tvMessage
    // and tvSenderName was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
