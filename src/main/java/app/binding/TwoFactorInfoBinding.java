/*
 * Binds the fragment_2fa_info layout, a ScrollView containing a material button, an
 * EpoxyRecyclerView, a nested device section and four text views. inflate builds the tree and
 * passes the unattached root to bind. bind looks up each id in field order and wraps the
 * thisDeviceLayout container with DeviceItemBinding. It returns a full binding or throws for the
 * first missing id. The recycler view is only referenced here; no adapter or controller is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFactorInfoBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton addDeviceButton;

  @NonNull
  public final EpoxyRecyclerView otherDevicesList;

  @NonNull
  public final DeviceItemBinding thisDevice;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final TextView otherDevices;

  @NonNull
  public final TextView thisDeviceLabel;

  public TwoFactorInfoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton addDeviceButton, @NonNull EpoxyRecyclerView otherDevicesList,
      @NonNull DeviceItemBinding thisDevice, @NonNull TextView header, @NonNull TextView subheader,
      @NonNull TextView otherDevices, @NonNull TextView thisDeviceLabel) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.otherDevicesList = otherDevicesList;
    this.thisDevice = thisDevice;
    this.header = header;
    this.subheader = subheader;
    this.otherDevices = otherDevices;
    this.thisDeviceLabel = thisDeviceLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static TwoFactorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; attachment
    // happens below.
    View root = inflater.inflate(R.layout.fragment_2fa_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorInfoBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Lookups run in field order. The first null result from a lookup breaks out, and only that id is
    // named.
    missingId: {
      id = R.id.btnAdd2faDevice;
      MaterialButton addDeviceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.rvOtherDevicesList;
      // The view under rvOtherDevicesList must be an EpoxyRecyclerView, not a plain RecyclerView,
      // for this cast to succeed.
      EpoxyRecyclerView otherDevicesList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (otherDevicesList == null) {
        break missingId;
      }

      id = R.id.thisDeviceLayout;
      View thisDevice = ViewBindings.findChildViewById(rootView, id);
      if (thisDevice == null) {
        break missingId;
      }
      // Any exception from DeviceItemBinding.bind propagates from here, before the header and the
      // other text views are checked.
      DeviceItemBinding binding_thisDevice = DeviceItemBinding.bind(thisDevice);

      id = R.id.tv2faHeader;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv2faSubheader;
      TextView subheader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.tvOtherDevices;
      TextView otherDevices = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otherDevices == null) {
        break missingId;
      }

      id = R.id.tvThisDevice;
      TextView thisDeviceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thisDeviceLabel == null) {
        break missingId;
      }

      // The root must be a ScrollView. thisDevice holds the nested binding rather than the
      // container view.
      return new TwoFactorInfoBinding((ScrollView) rootView, addDeviceButton, otherDevicesList,
          binding_thisDevice, header, subheader, otherDevices, thisDeviceLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
