/*
 * Holds typed references to the four child views of a date-picker form under a LinearLayout root:
 * a SingleDateAndTimePicker, two ImageViews and a TextView. The static bind looks each child up by
 * resource id in a fixed order and builds the instance only when all four are found; otherwise it
 * throws naming the first id it could not find. There is no inflate method here, so callers must
 * pass an existing view tree to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DatePickerFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SingleDateAndTimePicker formCalendar;

  @NonNull
  public final ImageView ivFormDateAccept;

  @NonNull
  public final ImageView ivFormDateDecline;

  @NonNull
  public final TextView tvDateValue;

  /**
   * Stores the given views as they are, with no lookup or check, so a caller using this
   * constructor directly must pass the matching views itself.
   */
  public DatePickerFormBinding(@NonNull LinearLayout rootView,
      @NonNull SingleDateAndTimePicker formCalendar, @NonNull ImageView ivFormDateAccept,
      @NonNull ImageView ivFormDateDecline, @NonNull TextView tvDateValue) {
    this.rootView = rootView;
    this.formCalendar = formCalendar;
    this.ivFormDateAccept = ivFormDateAccept;
    this.ivFormDateDecline = ivFormDateDecline;
    this.tvDateValue = tvDateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerFormBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null and the error message below can name it.
    int id;
    missingId: {
      id = R.id.formCalendar;
      SingleDateAndTimePicker formCalendar = (SingleDateAndTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (formCalendar == null) {
        break missingId;
      }

      id = R.id.ivFormDateAccept;
      ImageView ivFormDateAccept = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFormDateAccept == null) {
        break missingId;
      }

      id = R.id.ivFormDateDecline;
      ImageView ivFormDateDecline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFormDateDecline == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      TextView tvDateValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type raises ClassCastException
      // here instead of the missing-view error.
      return new DatePickerFormBinding((LinearLayout) rootView, formCalendar, ivFormDateAccept,
          ivFormDateDecline, tvDateValue);
    }
    // Reached only through a break, so id is the first of the four ids whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
