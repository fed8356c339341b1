/*
 * Keeps final references to the views of the alerts fragment layout, so callers can reach them
 * without repeated lookups. inflate builds the tree from R.layout.fragment_alerts and passes its
 * root to bind. bind finds each required child by id, in a fixed order. It wraps the two nested
 * sub-layouts in binding objects of their own, and throws a NullPointerException naming the first
 * id it cannot find. The constructor only stores what bind found, so a binding stays tied to the
 * one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AlertsListBinding alertsListLayout;

  @NonNull
  public final AlertSettingsBinding alertsSettingsLayout;

  @NonNull
  public final RadioGroup alertsTabsGroup;

  @NonNull
  public final RadioButton allAlertsRadio;

  @NonNull
  public final RadioButton settingsAlertsRadio;

  @NonNull
  public final RadioButton unreadAlertsRadio;

  @NonNull
  public final ViewFlipper alertsViewFlipper;

  public AlertsBinding(@NonNull FrameLayout rootView,
      @NonNull AlertsListBinding alertsListLayout,
      @NonNull AlertSettingsBinding alertsSettingsLayout, @NonNull RadioGroup alertsTabsGroup,
      @NonNull RadioButton allAlertsRadio, @NonNull RadioButton settingsAlertsRadio,
      @NonNull RadioButton unreadAlertsRadio, @NonNull ViewFlipper alertsViewFlipper) {
    this.rootView = rootView;
    this.alertsListLayout = alertsListLayout;
    this.alertsSettingsLayout = alertsSettingsLayout;
    this.alertsTabsGroup = alertsTabsGroup;
    this.allAlertsRadio = allAlertsRadio;
    this.settingsAlertsRadio = settingsAlertsRadio;
    this.unreadAlertsRadio = unreadAlertsRadio;
    this.alertsViewFlipper = alertsViewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given. The parent still supplies layout params, but
    // inflate then returns the layout's own root rather than the parent, so bind always receives
    // the right view.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    // id always holds the id of the most recent lookup, so after a break it identifies the view
    // that was missing.
    missingId: {
      id = R.id.alertsLitsLayout;
      View alertsLitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertsLitsLayout == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. A view missing inside the list layout
      // therefore throws from AlertsListBinding.bind with that inner id, and this method's
      // remaining checks are never reached.
      AlertsListBinding binding_alertsLitsLayout = AlertsListBinding.bind(alertsLitsLayout);

      id = R.id.alertsSettingsLayout;
      View alertsSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertsSettingsLayout == null) {
        break missingId;
      }
      AlertSettingsBinding binding_alertsSettingsLayout = AlertSettingsBinding.bind(alertsSettingsLayout);

      id = R.id.radioGroupAlertsTabs;
      RadioGroup alertsTabsGroup = ViewBindings.findChildViewById(rootView, id);
      if (alertsTabsGroup == null) {
        break missingId;
      }

      id = R.id.rbAlertsAll;
      RadioButton allAlertsRadio = ViewBindings.findChildViewById(rootView, id);
      if (allAlertsRadio == null) {
        break missingId;
      }

      id = R.id.rbAlertsSettings;
      RadioButton settingsAlertsRadio = ViewBindings.findChildViewById(rootView, id);
      if (settingsAlertsRadio == null) {
        break missingId;
      }

      id = R.id.rbAlertsUnread;
      RadioButton unreadAlertsRadio = ViewBindings.findChildViewById(rootView, id);
      if (unreadAlertsRadio == null) {
        break missingId;
      }

      id = R.id.vf_alerts;
      ViewFlipper alertsViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (alertsViewFlipper == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout throws
      // ClassCastException here rather than earlier.
      return new AlertsBinding((FrameLayout) rootView, binding_alertsLitsLayout,
          binding_alertsSettingsLayout, alertsTabsGroup, allAlertsRadio, settingsAlertsRadio,
          unreadAlertsRadio, alertsViewFlipper);
    }
    // Example: if only rbAlertsAll is absent, the first three lookups pass, id is left at
    // R.id.rbAlertsAll, and getResourceName turns it into a full name ending in id/rbAlertsAll for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
