/*
 * Keeps references to the alerts list sub-layout: a RecyclerView, plus a LinearLayout and a
 * TextView for the empty case. There is no inflate here. AlertsBinding.bind calls bind with the
 * view it found, and the three getters return the same final fields under other names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertsListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout noAlertsLayout;

  @NonNull
  public final RecyclerView alertsRecyclerView;

  @NonNull
  public final TextView noAlertsText;

  public AlertsListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout noAlertsLayout,
      @NonNull RecyclerView alertsRecyclerView, @NonNull TextView noAlertsText) {
    this.rootView = rootView;
    this.noAlertsLayout = noAlertsLayout;
    this.alertsRecyclerView = alertsRecyclerView;
    this.noAlertsText = noAlertsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsListBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.noAlertsLayout;
      LinearLayout noAlertsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAlertsLayout == null) {
        break missingId;
      }

      id = R.id.rv_alerts;
      RecyclerView alertsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alertsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_alerts;
      TextView noAlertsText = ViewBindings.findChildViewById(rootView, id);
      if (noAlertsText == null) {
        break missingId;
      }

      return new AlertsListBinding((FrameLayout) rootView, noAlertsLayout, alertsRecyclerView,
          noAlertsText);
    }
    // Because id is assigned just before each lookup, a missing rv_alerts gives a message ending
    // in id/rv_alerts, even though noAlertsLayout was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The list's views under the names the alerts screen reads them by. */
  @NonNull
  public RecyclerView getAlertsList() {
    // Returns the field itself, so this getter and alertsRecyclerView always reach the same view.
    return alertsRecyclerView;
  }

  @NonNull
  public TextView getEmptyText() {
    // Same object as the noAlertsText field.
    return noAlertsText;
  }

  @NonNull
  public LinearLayout getEmptyView() {
    // Same object as the noAlertsLayout field.
    return noAlertsLayout;
  }
}
