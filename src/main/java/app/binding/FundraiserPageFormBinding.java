/*
 * Binds a form laid out in a LinearLayout with three EditText fields, a Spinner and five TextViews
 * whose ids end in Hint. bind checks the nine ids in field order. It either returns a binding with
 * every field set or throws a NullPointerException naming the first missing id. Only bind is
 * offered, so the caller inflates the layout and passes its root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FundraiserPageFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields hold view references only; reading or validating the entered text is left to the code
   * that uses this binding.
   */
  @NonNull
  public final EditText fundraisingGoal;

  @NonNull
  public final EditText pageName;

  @NonNull
  public final EditText shortUrl;

  /**
   * Declared as Spinner, so the view under spTeam must be a Spinner or a subclass, otherwise the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final Spinner teamSpinner;

  @NonNull
  public final TextView fundraisingGoalHint;

  @NonNull
  public final TextView pageNameHint;

  @NonNull
  public final TextView shortUrlHint;

  @NonNull
  public final TextView teamFillLaterHint;

  @NonNull
  public final TextView teamHint;

  public FundraiserPageFormBinding(@NonNull LinearLayout rootView,
      @NonNull EditText fundraisingGoal, @NonNull EditText pageName, @NonNull EditText shortUrl,
      @NonNull Spinner teamSpinner, @NonNull TextView fundraisingGoalHint,
      @NonNull TextView pageNameHint, @NonNull TextView shortUrlHint,
      @NonNull TextView teamFillLaterHint, @NonNull TextView teamHint) {
    this.rootView = rootView;
    this.fundraisingGoal = fundraisingGoal;
    this.pageName = pageName;
    this.shortUrl = shortUrl;
    this.teamSpinner = teamSpinner;
    this.fundraisingGoalHint = fundraisingGoalHint;
    this.pageNameHint = pageNameHint;
    this.shortUrlHint = shortUrlHint;
    this.teamFillLaterHint = teamFillLaterHint;
    this.teamHint = teamHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserPageFormBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // All nine views are required. Lookups follow field order and stop at the first null result
    // from a lookup.
    missingId: {
      // The three text fields are checked first, then the spinner, then the hints. If etPageName
      // and tvTeamHint are both missing, only etPageName is reported, because the break happens at
      // its check.
      id = R.id.etFundraisingGoal;
      EditText fundraisingGoal = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fundraisingGoal == null) {
        break missingId;
      }

      id = R.id.etPageName;
      EditText pageName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.etShortUrl;
      EditText shortUrl = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (shortUrl == null) {
        break missingId;
      }

      id = R.id.spTeam;
      Spinner teamSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      id = R.id.tvFundraisingGoalHint;
      TextView fundraisingGoalHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fundraisingGoalHint == null) {
        break missingId;
      }

      id = R.id.tvPageNameHint;
      TextView pageNameHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageNameHint == null) {
        break missingId;
      }

      id = R.id.tvShortUrlHint;
      TextView shortUrlHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shortUrlHint == null) {
        break missingId;
      }

      id = R.id.tvTeamFillLaterHint;
      TextView teamFillLaterHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teamFillLaterHint == null) {
        break missingId;
      }

      id = R.id.tvTeamHint;
      TextView teamHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teamHint == null) {
        break missingId;
      }

      // Reached only after all nine checks passed. The root must be a LinearLayout for this cast.
      return new FundraiserPageFormBinding((LinearLayout) rootView, fundraisingGoal, pageName,
          shortUrl, teamSpinner, fundraisingGoalHint, pageNameHint, shortUrlHint,
          teamFillLaterHint, teamHint);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
