/*
 * Turns Koin call-time parameters into an AddressFormDialog. The Context comes from the caller,
 * while the CountryApi is looked up in the registry with a null scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import android.content.Context
import com.rendarel.android.data.network.api_services.CountryApi
import app.dialogs.AddressFormDialog
import java.util.NoSuchElementException
import org.koin.core.parameter.ParameterList

/**
 * Builds an [AddressFormDialog] from the first [Context] passed as a parameter and the [CountryApi].
 */
class CountryFactory(val module: ModuleDefinition) : Function1<ParameterList, AddressFormDialog> {
    override fun invoke(parameters: ParameterList): AddressFormDialog {
        // Values are scanned in order and the first Context wins, so with a String followed by an
        // Activity, the Activity is used.
        for (value in parameters.values) {
            if (value is Context) {
                // The CountryApi is resolved only after a Context has been found.
                return AddressFormDialog(
                    value,
                    module.koinContext.instanceRegistry.resolve(InstanceRequest("", CountryApi::class, null, emptyParameterDefinition())) as CountryApi)
            }
        }
        // This is reached for an empty list or a list with no Context, and no dialog is built.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
