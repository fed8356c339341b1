/*
 * Chainable setter contract implemented by FormRadioGroupModel2, so a caller can set up one radio
 * option, its group, its callback and its label-based id in a single expression.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.data.models.local.FormRadioGroup;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A builder interface for creating {@link FormRadioGroupModel2} instances.
 */
public interface FormRadioGroupModelBuilder {

  FormRadioGroupModelBuilder setFormItem(@Nullable FormRadioGroup formItem);

  FormRadioGroupModelBuilder setFormValue(@Nullable FormValue item);

  FormRadioGroupModelBuilder setOnCheckedChangedListener(
      @Nullable Function3<? super FormRadioGroup, ? super FormValue, ? super Boolean, Unit>
      onCheckedChange);

  /**
   * The first label is required; any further labels are optional and all feed into the id.
   */
  FormRadioGroupModelBuilder setLabels(@NonNull CharSequence label,
      @NonNull CharSequence... labels);
}
