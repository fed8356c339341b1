/*
 * Chainable setter contract implemented by FormCheckBoxModel; each call returns the builder, so a
 * caller can configure one checkbox value in a single expression.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.data.models.local.FormCheckBoxGroup;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A builder interface for creating {@link FormCheckBoxModel} instances.
 */
public interface FormCheckBoxModelBuilder {

  FormCheckBoxModelBuilder setFormItem(@Nullable FormCheckBoxGroup formItem);

  FormCheckBoxModelBuilder setFormValue(@Nullable FormValue formValue);

  FormCheckBoxModelBuilder setOnCheckedChangedListener(
      @Nullable Function3<? super FormCheckBoxGroup, ? super FormValue, ? super Boolean, Unit>
      onCheckedChange);

  /**
   * The first label is required; any further labels are optional and all feed into the id.
   */
  FormCheckBoxModelBuilder setLabels(@NonNull CharSequence label,
      @NonNull CharSequence... labels);
}
