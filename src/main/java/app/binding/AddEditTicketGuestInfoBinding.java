/*
 * Connects the guest-info form layout to typed references for its buttons, four text inputs, a
 * questions list, two labels and an included progress frame. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up each required child by id in a fixed order and
 * fails on the first one that is absent. The resulting object only holds the views and keeps no
 * other state, so a caller inflates or binds once, keeps the binding and reads its final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;

public final class AddEditTicketGuestInfoBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etGuestEmail;

  @NonNull
  public final TextInputEditText etGuestFirstName;

  @NonNull
  public final TextInputEditText etGuestLastName;

  @NonNull
  public final TextInputEditText etGuestPhone;

  /**
   * A separate binding object that wraps the root of the included progress layout, rather than a
   * plain view.
   */
  @NonNull
  public final FrameRootBinding progress;

  @NonNull
  public final EpoxyRecyclerView rvQuestions;

  @NonNull
  public final TextView tvInfoCantEdit;

  @NonNull
  public final TextView tvTitle;

  public AddEditTicketGuestInfoBinding(@NonNull ScrollView root, @NonNull MaterialButton btnCancel,
      @NonNull ImageView btnClose, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etGuestEmail, @NonNull TextInputEditText etGuestFirstName,
      @NonNull TextInputEditText etGuestLastName, @NonNull TextInputEditText etGuestPhone,
      @NonNull FrameRootBinding progress, @NonNull EpoxyRecyclerView rvQuestions,
      @NonNull TextView tvInfoCantEdit, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.etGuestEmail = etGuestEmail;
    this.etGuestFirstName = etGuestFirstName;
    this.etGuestLastName = etGuestLastName;
    this.etGuestPhone = etGuestPhone;
    this.progress = progress;
    this.rvQuestions = rvQuestions;
    this.tvInfoCantEdit = tvInfoCantEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Builds a detached view tree: with a null parent, the root gets no layout parameters from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static AddEditTicketGuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditTicketGuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. bind
    // needs that root because it casts it to ScrollView, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_edit_ticket_guest_info, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditTicketGuestInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call, leaving id
    // at the identifier that was not found. For example, if btnSave is absent, id equals
    // R.id.btnSave and the views after it are never searched.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etGuestEmail;
      TextInputEditText etGuestEmail = ViewBindings.findChildViewById(rootView, id);
      if (etGuestEmail == null) {
        break missingId;
      }

      id = R.id.etGuestFirstName;
      TextInputEditText etGuestFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etGuestFirstName == null) {
        break missingId;
      }

      id = R.id.etGuestLastName;
      TextInputEditText etGuestLastName = ViewBindings.findChildViewById(rootView, id);
      if (etGuestLastName == null) {
        break missingId;
      }

      id = R.id.etGuestPhone;
      TextInputEditText etGuestPhone = ViewBindings.findChildViewById(rootView, id);
      if (etGuestPhone == null) {
        break missingId;
      }

      // The included progress layout gets its own FrameRootBinding, built only after its root view
      // was found.
      id = R.id.progressRoot;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      FrameRootBinding binding_progress = FrameRootBinding.bind(progress);

      id = R.id.rvQuestions;
      EpoxyRecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.tvInfoCantEdit;
      TextView tvInfoCantEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCantEdit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child lookup searches only the views
      // below rootView. A layout whose root is not a ScrollView fails here with
      // ClassCastException.
      return new AddEditTicketGuestInfoBinding((ScrollView) rootView, btnCancel, btnClose, btnSave,
          etGuestEmail, etGuestFirstName, etGuestLastName, etGuestPhone, binding_progress,
          rvQuestions, tvInfoCantEdit, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/entry
    // name for the message, and the exception is thrown instead of returning a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
