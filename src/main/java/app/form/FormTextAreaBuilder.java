/*
 * Defines the fluent setup calls for a multi-line text row. Each setter returns the builder, and
 * the callback receives the field and its new String.
 */
package app.form;

import com.rendarel.android.data.models.local.FormTextArea;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface FormTextAreaBuilder {
    FormTextAreaBuilder textArea(FormTextArea formItem);
    FormTextAreaBuilder onTextChanged(Function2<? super FormTextArea, ? super String, Unit> onValueChanged);
    FormTextAreaBuilder ids(Number... ids);
}
