/*
 * Chainable setter contract implemented by FormDatePickerModel2, so a caller can give a date item
 * its id, its data and its selection callback in one expression.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.data.models.local.FormDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A builder interface for creating {@link FormDatePickerModel2} instances.
 */
public interface FormDatePickerModelBuilder {

  FormDatePickerModelBuilder setIds(@NonNull Number... id);

  FormDatePickerModelBuilder setFormItem(@Nullable FormDate item);

  FormDatePickerModelBuilder setOnDateChangedListener(
      @Nullable Function2<? super FormDate, ? super String, Unit> onDateSelected);
}
