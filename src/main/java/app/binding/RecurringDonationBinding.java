/*
 * Binds a recurring donation screen: a LinearLayout root with two radio buttons, a radio group, a
 * swipe-to-refresh container, a RecyclerView and a nested notFoundZalbeVelLayout section bound
 * through TwoMessagesBinding. inflate creates fragment_recurring_donation and passes it to bind.
 * bind looks up six children in order and returns the holder, or throws a NullPointerException
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class RecurringDonationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton activeRB;

  /**
   * This is a nested binding, not a view, and it wraps the child found under the
   * notFoundZalbeVelLayout ID.
   */
  @NonNull
  public final TwoMessagesBinding notFoundZalbeVelLayout;

  @NonNull
  public final RadioButton pausedCompletedRB;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * swipeRefresh and recyclerView are separate lookups, and bind does not check that the list sits
   * inside the refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public RecurringDonationBinding(@NonNull LinearLayout rootView, @NonNull RadioButton activeRB,
      @NonNull TwoMessagesBinding notFoundZalbeVelLayout,
      @NonNull RadioButton pausedCompletedRB, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.activeRB = activeRB;
    this.notFoundZalbeVelLayout = notFoundZalbeVelLayout;
    this.pausedCompletedRB = pausedCompletedRB;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that parent only provides layout params. When
    // attachToParent is true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recurring_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringDonationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activeRB;
      RadioButton activeRB = ViewBindings.findChildViewById(rootView, id);
      if (activeRB == null) {
        break missingId;
      }

      id = R.id.notFoundZalbeVelLayout;
      View notFoundZalbeVelLayout = ViewBindings.findChildViewById(rootView, id);
      if (notFoundZalbeVelLayout == null) {
        break missingId;
      }
      // The nested layout is bound right after its lookup, so an exception raised inside it comes
      // before pausedCompletedRB and the later children are checked.
      TwoMessagesBinding binding_notFoundZalbeVelLayout = TwoMessagesBinding.bind(notFoundZalbeVelLayout);

      id = R.id.pausedCompletedRB;
      RadioButton pausedCompletedRB = ViewBindings.findChildViewById(rootView, id);
      if (pausedCompletedRB == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all six lookups succeed, and it fails with
      // ClassCastException for any other root type.
      return new RecurringDonationBinding((LinearLayout) rootView, activeRB,
          binding_notFoundZalbeVelLayout, pausedCompletedRB, radioGroup, recyclerView,
          swipeRefresh);
    }
    // id still holds the ID of the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
