/*
 * Defines the fluent setup calls for a single-line text row. Each setter returns the builder, and
 * the callback receives the field and the new String.
 */
package app.form;

import com.rendarel.android.data.models.local.FormText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface FormTextBuilder {
    FormTextBuilder text(FormText text);
    FormTextBuilder onTextChanged(Function2<? super FormText, ? super String, Unit> onValueChanged);
    FormTextBuilder ids(Number... ids);
}
