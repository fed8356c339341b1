/*
 * Binds a RadioGroup root with three tab buttons. The root itself also fills the tabGroup field,
 * so rootView and tabGroup are the same object, and only the three buttons need id lookups.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LotTabsBinding implements ViewBinding {
  @NonNull
  public final RadioGroup rootView;

  @NonNull
  public final RadioButton detailsTab;

  @NonNull
  public final RadioButton finePrintTab;

  @NonNull
  public final RadioButton historyTab;

  /**
   * Same reference as rootView; bind does not look it up by id.
   */
  @NonNull
  public final RadioGroup tabGroup;

  public LotTabsBinding(@NonNull RadioGroup rootView, @NonNull RadioButton detailsTab,
      @NonNull RadioButton finePrintTab, @NonNull RadioButton historyTab,
      @NonNull RadioGroup tabGroup) {
    this.rootView = rootView;
    this.detailsTab = detailsTab;
    this.finePrintTab = finePrintTab;
    this.historyTab = historyTab;
    this.tabGroup = tabGroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LotTabsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    missingId: {
      // Buttons are checked in the order details, fine print, history, and the first missing one
      // is reported.
      id = R.id.rbLotTabDetails;
      RadioButton detailsTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (detailsTab == null) {
        break missingId;
      }

      id = R.id.rbLotTabFinePrint;
      RadioButton finePrintTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (finePrintTab == null) {
        break missingId;
      }

      id = R.id.rbLotTabHistory;
      RadioButton historyTab = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (historyTab == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, not the root itself, so the group
      // is taken directly from rootView by a cast. That cast throws ClassCastException if the root
      // is not a RadioGroup.
      RadioGroup tabGroup = (RadioGroup) rootView;

      return new LotTabsBinding((RadioGroup) rootView, detailsTab, finePrintTab, historyTab,
          tabGroup);
    }
    // Reached only when a radio button lookup returns null from a lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
