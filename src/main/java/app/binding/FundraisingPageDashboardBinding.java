/*
 * Binds a fundraising dashboard card: a page image, an expand icon, a progress bar and three text
 * labels in a ConstraintLayout. Only bind is offered, so the caller inflates the layout. bind
 * resolves six children in order and throws on the first missing one. The field names are shorter
 * than the ids; for example, pageName comes from tvFundraisingPageNameDashboard.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;
import com.skydoves.progressview.ProgressView;

public final class FundraisingPageDashboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView expandPageInfo;

  @NonNull
  public final ImageView pageImage;

  /**
   * A ProgressView from the progressview library, found under
   * pvFundraisingPageThermometerDashboard.
   */
  @NonNull
  public final ProgressView thermometer;

  @NonNull
  public final TextView amountAndDonations;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final TextView percentageCollected;

  public FundraisingPageDashboardBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView expandPageInfo, @NonNull ImageView pageImage,
      @NonNull ProgressView thermometer, @NonNull TextView amountAndDonations,
      @NonNull TextView pageName, @NonNull TextView percentageCollected) {
    this.root = root;
    this.expandPageInfo = expandPageInfo;
    this.pageImage = pageImage;
    this.thermometer = thermometer;
    this.amountAndDonations = amountAndDonations;
    this.pageName = pageName;
    this.percentageCollected = percentageCollected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FundraisingPageDashboardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // The lookup order follows the ids alphabetically. When several views are missing, the error
    // names the first in that order, for example ivExpandPageInfoDashboard rather than
    // tvPercentageCollected.
    missingId: {
      id = R.id.ivExpandPageInfoDashboard;
      ImageView expandPageInfo = ViewBindings.findChildViewById(rootView, id);
      if (expandPageInfo == null) {
        break missingId;
      }

      id = R.id.ivFundraisingPageImageDashboard;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.pvFundraisingPageThermometerDashboard;
      ProgressView thermometer = ViewBindings.findChildViewById(rootView, id);
      if (thermometer == null) {
        break missingId;
      }

      id = R.id.tvAmountAndDonations;
      TextView amountAndDonations = ViewBindings.findChildViewById(rootView, id);
      if (amountAndDonations == null) {
        break missingId;
      }

      id = R.id.tvFundraisingPageNameDashboard;
      TextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.tvPercentageCollected;
      TextView percentageCollected = ViewBindings.findChildViewById(rootView, id);
      if (percentageCollected == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the root must also be a
      // ConstraintLayout or the cast throws.
      return new FundraisingPageDashboardBinding((ConstraintLayout) rootView, expandPageInfo,
          pageImage, thermometer, amountAndDonations, pageName, percentageCollected);
    }
    // Converts the remembered id to its resource name, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
