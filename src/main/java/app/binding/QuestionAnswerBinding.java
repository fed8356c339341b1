/*
 * Binds one question row inside a LinearLayout: a question text, a free-text answer field and a
 * choice spinner. bind finds the three children by ID and builds the binding, or throws a
 * NullPointerException naming the first one missing. getRoot returns the LinearLayout.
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

public final class QuestionAnswerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etTextAnswer;

  /**
   * bind requires both answer inputs, so the layout must hold the spinner and the text field
   * together.
   */
  @NonNull
  public final Spinner spChoiceAnswer;

  @NonNull
  public final TextView tvQuestion;

  public QuestionAnswerBinding(@NonNull LinearLayout rootView, @NonNull EditText etTextAnswer,
      @NonNull Spinner spChoiceAnswer, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.etTextAnswer = etTextAnswer;
    this.spChoiceAnswer = spChoiceAnswer;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so after a break it names the missing view, for example
    // R.id.spChoiceAnswer when the text field exists but the spinner does not.
    int id;
    missingId: {
      id = R.id.etTextAnswer;
      EditText etTextAnswer = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etTextAnswer == null) {
        break missingId;
      }

      id = R.id.spChoiceAnswer;
      Spinner spChoiceAnswer = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spChoiceAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new QuestionAnswerBinding((LinearLayout) rootView, etTextAnswer, spChoiceAnswer,
          tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
