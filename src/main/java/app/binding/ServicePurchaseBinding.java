/*
 * Holds typed references to a service purchase panel: a RelativeLayout root with title and body
 * text views, avatar and close images, and a MaterialButton. bind resolves the five children by ID
 * in declaration order and returns the holder, or throws a NullPointerException naming the first
 * absent ID. There is no inflate method here, so callers pass a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class ServicePurchaseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The field is typed as MaterialButton, so a plain Button under this ID fails the assignment in
   * bind with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaterialButton btnPurchaseGotoLot;

  @NonNull
  public final ImageView ivServicePurchaseAvatar;

  @NonNull
  public final ImageView ivServicePurchaseClose;

  @NonNull
  public final TextView tvServicePurchaseText;

  @NonNull
  public final TextView tvServicePurchaseTitle;

  public ServicePurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnPurchaseGotoLot, @NonNull ImageView ivServicePurchaseAvatar,
      @NonNull ImageView ivServicePurchaseClose, @NonNull TextView tvServicePurchaseText,
      @NonNull TextView tvServicePurchaseTitle) {
    this.rootView = rootView;
    this.btnPurchaseGotoLot = btnPurchaseGotoLot;
    this.ivServicePurchaseAvatar = ivServicePurchaseAvatar;
    this.ivServicePurchaseClose = ivServicePurchaseClose;
    this.tvServicePurchaseText = tvServicePurchaseText;
    this.tvServicePurchaseTitle = tvServicePurchaseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicePurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is written to id before its lookup, which keeps the error message in step with the
      // view being checked.
      id = R.id.btnPurchaseGotoLot;
      MaterialButton btnPurchaseGotoLot = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseGotoLot == null) {
        break missingId;
      }

      id = R.id.ivServicePurchaseAvatar;
      ImageView ivServicePurchaseAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivServicePurchaseAvatar == null) {
        break missingId;
      }

      id = R.id.ivServicePurchaseClose;
      ImageView ivServicePurchaseClose = ViewBindings.findChildViewById(rootView, id);
      if (ivServicePurchaseClose == null) {
        break missingId;
      }

      id = R.id.tvServicePurchaseText;
      TextView tvServicePurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePurchaseText == null) {
        break missingId;
      }

      id = R.id.tvServicePurchaseTitle;
      TextView tvServicePurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePurchaseTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once all five children are found.
      return new ServicePurchaseBinding((RelativeLayout) rootView, btnPurchaseGotoLot,
          ivServicePurchaseAvatar, ivServicePurchaseClose, tvServicePurchaseText,
          tvServicePurchaseTitle);
    }
    // This is reached only through a break. getResourceName maps the integer ID back to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
