/*
 * Chainable setter contract implemented by FormNumberModel, covering the id, the number item and
 * the value-changed callback, with each call returning the builder.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.data.models.local.FormNumber;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A builder interface for creating {@link FormNumberModel} instances.
 */
public interface FormNumberModelBuilder {

    FormNumberModelBuilder setIds(@NonNull Number... id);

    FormNumberModelBuilder setFormNumber(@Nullable FormNumber formItem);

    FormNumberModelBuilder setValueChangedListener(
            @Nullable Function2<? super FormNumber, ? super Long, Unit> valueChanged);
}
