/*
 * Binds the fragment_my_data layout: a LinearLayout root with a delete-account button, a header
 * text and an EpoxyRecyclerView list. inflate creates the layout, adds it to a parent when asked,
 * and passes it to bind. bind checks the three children in order and throws a NullPointerException
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.rendarel.android.R;

public final class MyDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final TextView myDataHeader;

  /**
   * Found by the rvMyData id; bind only checks that it exists and adds no items.
   */
  @NonNull
  public final EpoxyRecyclerView rvMyData;

  public MyDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteAccount,
      @NonNull TextView myDataHeader, @NonNull EpoxyRecyclerView rvMyData) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.myDataHeader = myDataHeader;
    this.rvMyData = rvMyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so parent only supplies layout params; the view is added below at most
    // once.
    View root = inflater.inflate(R.layout.fragment_my_data, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnDeleteAccount;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.myDataHeader;
      TextView myDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (myDataHeader == null) {
        break missingId;
      }

      id = R.id.rvMyData;
      // If the view with this id is not an EpoxyRecyclerView, the generic lookup makes this
      // assignment throw ClassCastException.
      EpoxyRecyclerView rvMyData = ViewBindings.findChildViewById(rootView, id);
      if (rvMyData == null) {
        break missingId;
      }

      // Throws ClassCastException if the fragment's root is not a LinearLayout.
      return new MyDataBinding((LinearLayout) rootView, btnDeleteAccount, myDataHeader, rvMyData);
    }
    // For example, if only myDataHeader is absent, id holds the myDataHeader id and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
