/*
 * Binds a chat page: a message list, an emoji-capable input field, add and send image buttons, and
 * a holder that previews an attached image with a delete control. inflate builds the layout and
 * delegates to bind, which finds each child by ID. bind fails with a NullPointerException naming
 * the first child it cannot find. The root ConstraintLayout is exposed twice, as rootView and
 * root, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatPageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAddImage;

  @NonNull
  public final FrameLayout btnDeleteAttachCandidate;

  @NonNull
  public final ImageView btnSendImage;

  @NonNull
  public final EmojiEditText etInputMessage;

  @NonNull
  public final ConstraintLayout imageAttachCandidateHolder;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView ivAttachCandidate;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as rootView, because bind assigns it by casting the root rather than
   * by searching children.
   */
  @NonNull
  public final ConstraintLayout root;

  public ChatPageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAddImage,
      @NonNull FrameLayout btnDeleteAttachCandidate, @NonNull ImageView btnSendImage,
      @NonNull EmojiEditText etInputMessage,
      @NonNull ConstraintLayout imageAttachCandidateHolder,
      @NonNull ConstraintLayout inputContainer, @NonNull ImageView ivAttachCandidate,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnDeleteAttachCandidate = btnDeleteAttachCandidate;
    this.btnSendImage = btnSendImage;
    this.etInputMessage = etInputMessage;
    this.imageAttachCandidateHolder = imageAttachCandidateHolder;
    this.inputContainer = inputContainer;
    this.ivAttachCandidate = ivAttachCandidate;
    this.recyclerView = recyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards, because inflating directly into
    // the parent would return the parent instead of the new root, and bind needs the root. Passing
    // parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_chat_page_item, parent, false);
    if (attachToParent) {
      // Adding a view that already has a parent throws IllegalStateException, so pass false when
      // something else will attach the returned root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPageItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the message after a break names the right view.
    int id;
    missingId: {
      id = R.id.btnAddImage;
      ImageView btnAddImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btnDeleteAttachCandidate;
      FrameLayout btnDeleteAttachCandidate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAttachCandidate == null) {
        break missingId;
      }

      id = R.id.btnSendImage;
      ImageView btnSendImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSendImage == null) {
        break missingId;
      }

      id = R.id.etInputMessage;
      EmojiEditText etInputMessage = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInputMessage == null) {
        break missingId;
      }

      id = R.id.imageAttachCandidateHolder;
      // The attachment holder, its image and its delete button are required like every other view,
      // so a layout without them fails binding.
      ConstraintLayout imageAttachCandidateHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageAttachCandidateHolder == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivAttachCandidate;
      ImageView ivAttachCandidate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAttachCandidate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root's own ID is not searched among children; instead the root is cast to
      // ConstraintLayout and stored as root.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ChatPageItemBinding((ConstraintLayout) rootView, btnAddImage,
          btnDeleteAttachCandidate, btnSendImage, etInputMessage, imageAttachCandidateHolder,
          inputContainer, ivAttachCandidate, recyclerView, root);
    }
    // Example: if etInputMessage is missing, the three lookups before it succeed, id is
    // R.id.etInputMessage at the break, and the exception text ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
