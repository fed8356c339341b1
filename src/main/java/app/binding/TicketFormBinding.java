/*
 * Binds a ticket form screen: a FrameLayout root with a submit button, a close icon and a
 * RecyclerView of form entries. inflate creates the tree from R.layout.ticket_form_fragment and
 * passes its root to bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class TicketFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnSubmitForm;

  @NonNull
  public final ImageView ivCloseForm;

  /**
   * A plain RecyclerView, so its adapter and layout manager must be supplied by the caller.
   */
  @NonNull
  public final RecyclerView rvTicketForms;

  public TicketFormBinding(@NonNull FrameLayout rootView, @NonNull Button btnSubmitForm,
      @NonNull ImageView ivCloseForm, @NonNull RecyclerView rvTicketForms) {
    this.rootView = rootView;
    this.btnSubmitForm = btnSubmitForm;
    this.ivCloseForm = ivCloseForm;
    this.rvTicketForms = rvTicketForms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ticket_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketFormBinding bind(@NonNull View rootView) {
    int id;
    // Each search first sets id, so the failure path reports the child that was actually missing.
    missingId: {
      id = R.id.btnSubmitForm;
      Button btnSubmitForm = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitForm == null) {
        break missingId;
      }

      id = R.id.ivCloseForm;
      ImageView ivCloseForm = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseForm == null) {
        break missingId;
      }

      // Example: if only rvTicketForms is absent, the button and icon are found, id is
      // R.id.rvTicketForms, and that name appears in the message.
      id = R.id.rvTicketForms;
      RecyclerView rvTicketForms = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketForms == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new TicketFormBinding((FrameLayout) rootView, btnSubmitForm, ivCloseForm,
          rvTicketForms);
    }
    // Converts the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
