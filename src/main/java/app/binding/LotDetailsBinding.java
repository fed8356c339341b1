/*
 * Binds a FrameLayout screen with a CustomViewPager and a child view whose contents are wrapped in
 * their own FrameRootBinding. inflate builds the tree from R.layout.activity_lot_details and calls
 * bind; the one-argument inflate is a shortcut with no parent and no attaching. bind finds
 * ldProgressComponent first, hands it to FrameRootBinding.bind, then finds vpLots. It throws
 * naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.R;
import com.rendarel.android.ui.CustomViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LotDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameRootBinding ldProgressComponent;

  @NonNull
  public final CustomViewPager vpLots;

  public LotDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameRootBinding ldProgressComponent, @NonNull CustomViewPager vpLots) {
    this.rootView = rootView;
    this.ldProgressComponent = ldProgressComponent;
    this.vpLots = vpLots;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout parameters for
    // the new root, and attachToParent false keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lot_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ldProgressComponent;
      View ldProgressComponent = ViewBindings.findChildViewById(rootView, id);
      if (ldProgressComponent == null) {
        break missingId;
      }
      // This runs before vpLots is looked up, so an exception thrown by FrameRootBinding.bind
      // leaves this method directly rather than through the missingId path below.
      FrameRootBinding binding_ldProgressComponent = FrameRootBinding.bind(ldProgressComponent);

      id = R.id.vpLots;
      CustomViewPager vpLots = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpLots == null) {
        break missingId;
      }

      return new LotDetailsBinding((FrameLayout) rootView, binding_ldProgressComponent, vpLots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
