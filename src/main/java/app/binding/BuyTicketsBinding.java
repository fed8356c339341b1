/*
 * Binds the ticket-purchase step's ConstraintLayout root to its buy button, logo image, skip text
 * and intro text, and also to an accent view. Callers pass an already inflated root to bind, which
 * resolves the four required children by id and throws with the first missing id's resource name.
 * The constructor then finds the accent view by itself, outside bind's required checks.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class BuyTicketsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton btnBuyTickets;

  public final ImageView ivTicketsLogo;

  public final TextView skipTicketsStep;

  public final TextView tvTicketsIntro;

  /** The step's accent strip, coloured by the auction's theme. */
  public final View accentView;

  /**
   * The accent view is not a parameter; the constructor derives it from rootView, so rootView must
   * be non-null even when the constructor is called directly.
   */
  public BuyTicketsBinding(ConstraintLayout rootView,
      MaterialButton btnBuyTickets, ImageView ivTicketsLogo,
      TextView skipTicketsStep, TextView tvTicketsIntro) {
    this.rootView = rootView;
    this.btnBuyTickets = btnBuyTickets;
    this.ivTicketsLogo = ivTicketsLogo;
    this.skipTicketsStep = skipTicketsStep;
    this.tvTicketsIntro = tvTicketsIntro;
    // Uses plain findViewById with no check, so accentView is null when no view under the root has
    // this id, and construction still succeeds. Callers must null-check it before use.
    this.accentView = rootView.findViewById(R.id.accentView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BuyTicketsBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the first of the four required views
    // that was absent.
    missingId: {
      id = R.id.btnBuyTickets;
      MaterialButton btnBuyTickets = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTickets == null) {
        break missingId;
      }

      id = R.id.ivTicketsLogo;
      ImageView ivTicketsLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTicketsLogo == null) {
        break missingId;
      }

      id = R.id.skipTicketsStep;
      TextView skipTicketsStep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipTicketsStep == null) {
        break missingId;
      }

      id = R.id.tvTicketsIntro;
      TextView tvTicketsIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketsIntro == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BuyTicketsBinding((ConstraintLayout) rootView, btnBuyTickets, ivTicketsLogo,
          skipTicketsStep, tvTicketsIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
