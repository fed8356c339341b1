/*
 * Defines the fluent setup calls for a numeric form row. Each setter returns the builder, and the
 * change callback receives the field and an Integer.
 */
package app.form;

import com.rendarel.android.data.models.local.FormNumber;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface FormNumberBuilder {
    public FormNumberBuilder formItem(FormNumber formItem);
    public FormNumberBuilder onValueChanged(
            Function2<? super FormNumber, ? super Integer, Unit> onValueChanged);
    FormNumberBuilder ids(Number... ids);
}
