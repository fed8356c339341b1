/*
 * Binds the navigation menu. bind looks up eleven views under a ScrollView root: seven menu
 * entries, a close icon, the entries' container and two counter labels. It checks them one at a
 * time and stops at the first missing ID, which it names in a NullPointerException. Entries for
 * alerts and invoices are FrameLayouts, while the other entries and the container are
 * LinearLayouts, and each lookup's result must match its declared class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class MenuBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Bound from tvMenuAlertCounter, and unpaidInvoicesCounter below from
   * tvMenuUnpaidInvoicesCounter.
   */
  @NonNull
  public final TextView alertCounter;

  @NonNull
  public final LinearLayout menuItemAbout;

  /**
   * A FrameLayout, unlike most entries; menuItemInvoices has the same type.
   */
  @NonNull
  public final FrameLayout menuItemAlerts;

  @NonNull
  public final LinearLayout menuItemAuctions;

  @NonNull
  public final ImageView menuItemClose;

  @NonNull
  public final LinearLayout menuItemHelp;

  @NonNull
  public final FrameLayout menuItemInvoices;

  @NonNull
  public final LinearLayout menuItemProfile;

  @NonNull
  public final LinearLayout menuItemRecurringDonation;

  /**
   * Looked up as a descendant of the ScrollView root like every other view here, not taken from
   * the root itself.
   */
  @NonNull
  public final LinearLayout menuItemsContainer;

  @NonNull
  public final TextView unpaidInvoicesCounter;

  /**
   * The two counter labels come last in this parameter list although alertCounter is declared
   * first among the fields, so callers must pass arguments in this order, not field order.
   */
  public MenuBinding(@NonNull ScrollView rootView, @NonNull LinearLayout menuItemAbout,
      @NonNull FrameLayout menuItemAlerts, @NonNull LinearLayout menuItemAuctions,
      @NonNull ImageView menuItemClose, @NonNull LinearLayout menuItemHelp,
      @NonNull FrameLayout menuItemInvoices, @NonNull LinearLayout menuItemProfile,
      @NonNull LinearLayout menuItemRecurringDonation, @NonNull LinearLayout menuItemsContainer,
      @NonNull TextView alertCounter, @NonNull TextView unpaidInvoicesCounter) {
    this.rootView = rootView;
    this.alertCounter = alertCounter;
    this.menuItemAbout = menuItemAbout;
    this.menuItemAlerts = menuItemAlerts;
    this.menuItemAuctions = menuItemAuctions;
    this.menuItemClose = menuItemClose;
    this.menuItemHelp = menuItemHelp;
    this.menuItemInvoices = menuItemInvoices;
    this.menuItemProfile = menuItemProfile;
    this.menuItemRecurringDonation = menuItemRecurringDonation;
    this.menuItemsContainer = menuItemsContainer;
    this.unpaidInvoicesCounter = unpaidInvoicesCounter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before searching, so whichever lookup returns null first decides the ID
    // named in the exception; for example, a missing menuItemHelp ends bind before the invoices,
    // profile, donation, container and counter lookups run.
    missingId: {
      id = R.id.menuItemAbout;
      LinearLayout menuItemAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemAbout == null) {
        break missingId;
      }

      id = R.id.menuItemAlerts;
      FrameLayout menuItemAlerts = ViewBindings.findChildViewById(rootView, id);
      if (menuItemAlerts == null) {
        break missingId;
      }

      id = R.id.menuItemAuctions;
      LinearLayout menuItemAuctions = ViewBindings.findChildViewById(rootView, id);
      if (menuItemAuctions == null) {
        break missingId;
      }

      id = R.id.menuItemClose;
      ImageView menuItemClose = ViewBindings.findChildViewById(rootView, id);
      if (menuItemClose == null) {
        break missingId;
      }

      id = R.id.menuItemHelp;
      LinearLayout menuItemHelp = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHelp == null) {
        break missingId;
      }

      id = R.id.menuItemInvoices;
      FrameLayout menuItemInvoices = ViewBindings.findChildViewById(rootView, id);
      if (menuItemInvoices == null) {
        break missingId;
      }

      id = R.id.menuItemProfile;
      LinearLayout menuItemProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuItemProfile == null) {
        break missingId;
      }

      id = R.id.menuItemRecurringDonation;
      LinearLayout menuItemRecurringDonation = ViewBindings.findChildViewById(rootView, id);
      if (menuItemRecurringDonation == null) {
        break missingId;
      }

      id = R.id.menuItemsContainer;
      LinearLayout menuItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuItemsContainer == null) {
        break missingId;
      }

      // The two counters are looked up after all menu entries, so a layout missing both an entry
      // and a counter reports the entry.
      id = R.id.tvMenuAlertCounter;
      TextView alertCounter = ViewBindings.findChildViewById(rootView, id);
      if (alertCounter == null) {
        break missingId;
      }

      id = R.id.tvMenuUnpaidInvoicesCounter;
      TextView unpaidInvoicesCounter = ViewBindings.findChildViewById(rootView, id);
      if (unpaidInvoicesCounter == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException; arguments follow
      // the constructor's parameter order.
      return new MenuBinding((ScrollView) rootView, menuItemAbout, menuItemAlerts, menuItemAuctions,
          menuItemClose, menuItemHelp, menuItemInvoices, menuItemProfile,
          menuItemRecurringDonation, menuItemsContainer, alertCounter, unpaidInvoicesCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
