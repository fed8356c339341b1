/*
 * Defines the fluent setup calls for an autocomplete form row. Each call sets one piece of state
 * and returns the builder so calls can chain, and both callbacks receive the field, its FormValue
 * and a String.
 */
package app.form;

import com.rendarel.android.data.models.local.FormAutocomplete;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public interface FormAutocompleteBuilder {
    FormAutocompleteBuilder formItem(FormAutocomplete formItem);
    FormAutocompleteBuilder value(FormValue value);
    FormAutocompleteBuilder onFocusChanged(Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueSelected);
    FormAutocompleteBuilder onItemSelected(Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueSelected);
    FormAutocompleteBuilder ids(Number... ids);
}
