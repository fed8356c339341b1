/*
 * Binds a RadioGroup root containing two RadioButtons for individuals and teams. radioGroup is the
 * same object as rootView. bind takes an inflated view, finds both buttons and throws a
 * NullPointerException naming the first missing one. The cast to RadioGroup happens only after
 * both buttons are found.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class ParticipantTypeBinding implements ViewBinding {
  @NonNull
  public final RadioGroup rootView;

  @NonNull
  public final RadioButton rbIndividuals;

  @NonNull
  public final RadioButton rbTeams;

  /**
   * Refers to the root itself, so checking or clearing a button through it acts on rootView.
   */
  @NonNull
  public final RadioGroup radioGroup;

  public ParticipantTypeBinding(@NonNull RadioGroup rootView, @NonNull RadioButton rbIndividuals,
      @NonNull RadioButton rbTeams, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.rbIndividuals = rbIndividuals;
    this.rbTeams = rbTeams;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rbIndividuals is checked first. If both buttons are absent, the error names it.
      id = R.id.rbIndividuals;
      RadioButton rbIndividuals = ViewBindings.findChildViewById(rootView, id);
      if (rbIndividuals == null) {
        break missingId;
      }

      id = R.id.rbTeams;
      RadioButton rbTeams = ViewBindings.findChildViewById(rootView, id);
      if (rbTeams == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here instead of the missing-view error.
      RadioGroup radioGroup = (RadioGroup) rootView;

      return new ParticipantTypeBinding((RadioGroup) rootView, rbIndividuals, rbTeams, radioGroup);
    }
    // Only reached by a break, so id names the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
