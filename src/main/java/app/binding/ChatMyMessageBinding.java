/*
 * Holds direct references to the views of the chat_item_my_message layout: a guideline, a frame
 * container, a delivery-status text and an emoji-capable message text, all under a LinearLayout
 * root. inflate builds the layout and passes its root to bind. bind resolves the four children in
 * a fixed order and either returns the filled holder or throws, naming the first absent id. The
 * fields are set once in the constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiTextView;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMyMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final TextView deliveringStatus;

  @NonNull
  public final EmojiTextView message;

  public ChatMyMessageBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull FrameLayout messageContainer, @NonNull TextView deliveringStatus,
      @NonNull EmojiTextView message) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.messageContainer = messageContainer;
    this.deliveringStatus = deliveringStatus;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run guideline, messageContainer, tvDeliveringStatus, tvMessage. If, say, the first two
   * resolve but tvDeliveringStatus does not, the break leaves id at that value and the message
   * names tvDeliveringStatus, so tvMessage is never searched.
   */
  @NonNull
  public static ChatMyMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.messageContainer;
      FrameLayout messageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.tvDeliveringStatus;
      TextView deliveringStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveringStatus == null) {
        break missingId;
      }

      id = com.rendarel.android.R.id.tvMessage;
      EmojiTextView message = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ChatMyMessageBinding((LinearLayout) rootView, guideline, messageContainer,
          deliveringStatus, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The inflater gets parent so the root's layout params are built for it, but attachToRoot is
   * false so the call returns the layout's own root. When attachToParent is true the root is added
   * by hand, which needs a non-null parent.
   */
  @NonNull
  public static ChatMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.rendarel.android.R.layout.chat_item_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
