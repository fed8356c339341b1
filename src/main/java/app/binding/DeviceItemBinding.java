/*
 * Binds a LinearLayout row holding a device name text and two image actions. It also adds three
 * getters that return those same views under other names. bind checks ivRefreshDevice,
 * ivRemoveDevice and tvDeviceName in that order and throws a NullPointerException naming the first
 * one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRefreshDevice;

  @NonNull
  public final ImageView ivRemoveDevice;

  @NonNull
  public final TextView tvDeviceName;

  public DeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRefreshDevice,
      @NonNull ImageView ivRemoveDevice, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivRefreshDevice = ivRefreshDevice;
    this.ivRemoveDevice = ivRemoveDevice;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivRefreshDevice;
      // The three lookups all search the row's children, so the three ids must be distinct within
      // this layout for each field to get its own view.
      ImageView ivRefreshDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshDevice == null) {
        break missingId;
      }

      id = R.id.ivRemoveDevice;
      ImageView ivRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveDevice == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new DeviceItemBinding((LinearLayout) rootView, ivRefreshDevice, ivRemoveDevice,
          tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** This device's row as the two-factor page reads it: its model, refresh and link actions. */
  @NonNull
  public TextView getDeviceModel() {
    // Returns the tvDeviceName field itself, so text set through either name shows in the same
    // view.
    return tvDeviceName;
  }

  @NonNull
  public ImageView getRefreshButton() {
    // Same object as the ivRefreshDevice field.
    return ivRefreshDevice;
  }

  @NonNull
  public ImageView getLinkButton() {
    // Returns the ivRemoveDevice field, so a listener set through getLinkButton is on the same
    // view as one set on ivRemoveDevice.
    return ivRemoveDevice;
  }
}
