/*
 * Binds a service message screen that holds several message panels under a FrameLayout root.
 * inflate creates it from activity_service_message, and bind finds each panel's container by ID
 * and immediately wraps it in that panel's own binding class. bind also fetches a ViewFlipper and
 * reuses the root as a field. Any missing ID stops binding with a NullPointerException naming it,
 * and a nested binding that fails throws before the later panels are searched. Callers get one
 * object through which every panel's views are reached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class ServiceMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding over the child with ID auctionMessage; the other binding-typed fields below
   * each wrap the child with the ID of the same name.
   */
  @NonNull
  public final ServiceBroadcastBinding auctionMessage;

  @NonNull
  public final FrameRootBinding blockLayout;

  @NonNull
  public final ConfirmDonationBinding confirmDonation;

  @NonNull
  public final ServicePurchaseBinding itemPurchased;

  @NonNull
  public final LivestreamAnnouncementBinding livestreamAnnouncement;

  @NonNull
  public final LosingServiceBinding losingDialog;

  @NonNull
  public final ServiceReserveNotMetBinding reserveNotMet;

  /**
   * Refers to the same FrameLayout object as rootView, since bind takes it from the root rather
   * than looking it up.
   */
  @NonNull
  public final FrameLayout serviceMessage;

  /**
   * Bound from the child with ID vfServiceMessage.
   */
  @NonNull
  public final ViewFlipper serviceMessageFlipper;

  @NonNull
  public final ServiceWinningBinding winningDialog;

  public ServiceMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ServiceBroadcastBinding auctionMessage, @NonNull FrameRootBinding blockLayout,
      @NonNull ConfirmDonationBinding confirmDonation, @NonNull ServicePurchaseBinding itemPurchased,
      @NonNull LivestreamAnnouncementBinding livestreamAnnouncement,
      @NonNull LosingServiceBinding losingDialog,
      @NonNull ServiceReserveNotMetBinding reserveNotMet, @NonNull FrameLayout serviceMessage,
      @NonNull ViewFlipper serviceMessageFlipper,
      @NonNull ServiceWinningBinding winningDialog) {
    this.rootView = rootView;
    this.auctionMessage = auctionMessage;
    this.blockLayout = blockLayout;
    this.confirmDonation = confirmDonation;
    this.itemPurchased = itemPurchased;
    this.livestreamAnnouncement = livestreamAnnouncement;
    this.losingDialog = losingDialog;
    this.reserveNotMet = reserveNotMet;
    this.serviceMessage = serviceMessage;
    this.serviceMessageFlipper = serviceMessageFlipper;
    this.winningDialog = winningDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout parameters until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attaching happens below only on request, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_service_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each panel follows the same two steps, find the container and then bind it, so a panel's
      // own lookups run before the next panel's container is searched.
      id = R.id.auctionMessage;
      View auctionMessage = ViewBindings.findChildViewById(rootView, id);
      if (auctionMessage == null) {
        break missingId;
      }
      ServiceBroadcastBinding binding_auctionMessage = ServiceBroadcastBinding.bind(auctionMessage);

      id = R.id.blockLayout;
      View blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }
      FrameRootBinding binding_blockLayout = FrameRootBinding.bind(blockLayout);

      id = R.id.confirmDonation;
      View confirmDonation = ViewBindings.findChildViewById(rootView, id);
      if (confirmDonation == null) {
        break missingId;
      }
      ConfirmDonationBinding binding_confirmDonation = ConfirmDonationBinding.bind(confirmDonation);

      id = R.id.itemPurchased;
      View itemPurchased = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchased == null) {
        break missingId;
      }
      ServicePurchaseBinding binding_itemPurchased = ServicePurchaseBinding.bind(itemPurchased);

      id = R.id.livestreamAnnouncement;
      View livestreamAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (livestreamAnnouncement == null) {
        break missingId;
      }
      LivestreamAnnouncementBinding binding_livestreamAnnouncement = LivestreamAnnouncementBinding.bind(livestreamAnnouncement);

      id = R.id.losingDialog;
      View losingDialog = ViewBindings.findChildViewById(rootView, id);
      if (losingDialog == null) {
        break missingId;
      }
      LosingServiceBinding binding_losingDialog = LosingServiceBinding.bind(losingDialog);

      id = R.id.reserveNotMet;
      View reserveNotMet = ViewBindings.findChildViewById(rootView, id);
      if (reserveNotMet == null) {
        break missingId;
      }
      ServiceReserveNotMetBinding binding_reserveNotMet = ServiceReserveNotMetBinding.bind(reserveNotMet);

      // Taken from rootView itself with no ID check, since each lookup in this method searches
      // under the root; the cast throws ClassCastException here if the root is not a FrameLayout,
      // before the flipper lookup.
      FrameLayout serviceMessage = (FrameLayout) rootView;

      id = R.id.vfServiceMessage;
      ViewFlipper serviceMessageFlipper = ViewBindings.findChildViewById(rootView, id);
      if (serviceMessageFlipper == null) {
        break missingId;
      }

      // winningDialog is looked up last, after the flipper, so a layout missing both the flipper
      // and this panel reports vfServiceMessage.
      id = R.id.winningDialog;
      View winningDialog = ViewBindings.findChildViewById(rootView, id);
      if (winningDialog == null) {
        break missingId;
      }
      ServiceWinningBinding binding_winningDialog = ServiceWinningBinding.bind(winningDialog);

      // rootView and serviceMessage are passed as the same object, once through a fresh cast and
      // once as the variable above.
      return new ServiceMessageBinding((FrameLayout) rootView, binding_auctionMessage,
          binding_blockLayout, binding_confirmDonation, binding_itemPurchased,
          binding_livestreamAnnouncement, binding_losingDialog, binding_reserveNotMet,
          serviceMessage, serviceMessageFlipper, binding_winningDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
