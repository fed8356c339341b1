/*
 * Binds a ConstraintLayout root holding a nested ConstraintLayout, a ProgressView and eleven
 * TextViews. bind is the only factory: it looks up the thirteen children by id in the order of the
 * constructor parameters. It stops at the first absent one and throws a NullPointerException
 * carrying that resource name; otherwise it returns an instance whose fields are all non-null. No
 * inflate method is present, so callers inflate the layout themselves before calling bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendarel.android.R;
import com.skydoves.progressview.ProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * No method here changes a field, so one instance stays tied to the view tree that was passed to
 * bind.
 */
public final class FundraiserDashboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A separate view from rootView; bind finds it by its own id, like the other children.
   */
  @NonNull
  public final ConstraintLayout clThermometerLabels;

  /**
   * The binding only holds this reference; it sets no progress values itself.
   */
  @NonNull
  public final ProgressView pvFundraiserDashboardProgress;

  @NonNull
  public final TextView tvFundraiserDonationsCount;

  @NonNull
  public final TextView tvFundraiserDonationsLabel;

  @NonNull
  public final TextView tvFundraiserGoal;

  @NonNull
  public final TextView tvFundraiserGoalLabel;

  @NonNull
  public final TextView tvFundraiserPercentage;

  @NonNull
  public final TextView tvFundraiserRaised;

  @NonNull
  public final TextView tvFundraiserRaisedLabel;

  @NonNull
  public final TextView tvFundraiserTeamsCount;

  @NonNull
  public final TextView tvFundraiserTeamsLabel;

  @NonNull
  public final TextView tvWellerelCount;

  @NonNull
  public final TextView tvWellerelLabel;

  public FundraiserDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clThermometerLabels,
      @NonNull ProgressView pvFundraiserDashboardProgress,
      @NonNull TextView tvFundraiserDonationsCount,
      @NonNull TextView tvFundraiserDonationsLabel, @NonNull TextView tvFundraiserGoal,
      @NonNull TextView tvFundraiserGoalLabel, @NonNull TextView tvFundraiserPercentage,
      @NonNull TextView tvFundraiserRaised, @NonNull TextView tvFundraiserRaisedLabel,
      @NonNull TextView tvFundraiserTeamsCount, @NonNull TextView tvFundraiserTeamsLabel,
      @NonNull TextView tvWellerelCount, @NonNull TextView tvWellerelLabel) {
    this.rootView = rootView;
    this.clThermometerLabels = clThermometerLabels;
    this.pvFundraiserDashboardProgress = pvFundraiserDashboardProgress;
    this.tvFundraiserDonationsCount = tvFundraiserDonationsCount;
    this.tvFundraiserDonationsLabel = tvFundraiserDonationsLabel;
    this.tvFundraiserGoal = tvFundraiserGoal;
    this.tvFundraiserGoalLabel = tvFundraiserGoalLabel;
    this.tvFundraiserPercentage = tvFundraiserPercentage;
    this.tvFundraiserRaised = tvFundraiserRaised;
    this.tvFundraiserRaisedLabel = tvFundraiserRaisedLabel;
    this.tvFundraiserTeamsCount = tvFundraiserTeamsCount;
    this.tvFundraiserTeamsLabel = tvFundraiserTeamsLabel;
    this.tvWellerelCount = tvWellerelCount;
    this.tvWellerelLabel = tvWellerelLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, not clThermometerLabels.
    return rootView;
  }

  @NonNull
  public static FundraiserDashboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so a break leaves id pointing at the failing
      // view. With only tvFundraiserGoal absent, the message names that view and no later lookup
      // runs.
      id = R.id.clThermometerLabels;
      ConstraintLayout clThermometerLabels = ViewBindings.findChildViewById(rootView, id);
      if (clThermometerLabels == null) {
        break missingId;
      }

      id = R.id.pvFundraiserDashboardProgress;
      // The generic lookup result is cast by assignment. A view with this id that is not a
      // ProgressView throws ClassCastException here instead of the missing-view error.
      ProgressView pvFundraiserDashboardProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvFundraiserDashboardProgress == null) {
        break missingId;
      }

      id = R.id.tvFundraiserDonationsCount;
      TextView tvFundraiserDonationsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserDonationsCount == null) {
        break missingId;
      }

      id = R.id.tvFundraiserDonationsLabel;
      TextView tvFundraiserDonationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserDonationsLabel == null) {
        break missingId;
      }

      id = R.id.tvFundraiserGoal;
      TextView tvFundraiserGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserGoal == null) {
        break missingId;
      }

      id = R.id.tvFundraiserGoalLabel;
      TextView tvFundraiserGoalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserGoalLabel == null) {
        break missingId;
      }

      id = R.id.tvFundraiserPercentage;
      TextView tvFundraiserPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserPercentage == null) {
        break missingId;
      }

      id = R.id.tvFundraiserRaised;
      TextView tvFundraiserRaised = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserRaised == null) {
        break missingId;
      }

      id = R.id.tvFundraiserRaisedLabel;
      TextView tvFundraiserRaisedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserRaisedLabel == null) {
        break missingId;
      }

      id = R.id.tvFundraiserTeamsCount;
      TextView tvFundraiserTeamsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserTeamsCount == null) {
        break missingId;
      }

      id = R.id.tvFundraiserTeamsLabel;
      TextView tvFundraiserTeamsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFundraiserTeamsLabel == null) {
        break missingId;
      }

      // The last two lookups pair tvWellerelCount with tvWellerelLabel, following the Count and
      // Label pairs above.
      id = R.id.tvWellerelCount;
      TextView tvWellerelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWellerelCount == null) {
        break missingId;
      }

      id = R.id.tvWellerelLabel;
      TextView tvWellerelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWellerelLabel == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new FundraiserDashboardBinding((ConstraintLayout) rootView, clThermometerLabels,
          pvFundraiserDashboardProgress, tvFundraiserDonationsCount, tvFundraiserDonationsLabel,
          tvFundraiserGoal, tvFundraiserGoalLabel, tvFundraiserPercentage, tvFundraiserRaised,
          tvFundraiserRaisedLabel, tvFundraiserTeamsCount, tvFundraiserTeamsLabel,
          tvWellerelCount, tvWellerelLabel);
    }
    // The name comes from the root's Resources, for example package:id/tvFundraiserGoal, and is
    // appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
