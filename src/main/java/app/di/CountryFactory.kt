package app.di

import android.content.Context
import com.rendarel.android.data.network.api_services.CountryApi
import app.dialogs.AddressFormDialog
import java.util.NoSuchElementException
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import yn.k0_2
import yn.s_2

/**
 * Builds an [AddressFormDialog] from the first [Context] passed as a parameter and the [CountryApi].
 */
class CountryFactory(val module: cw.a_2) : s_2<AddressFormDialog>(1), Function1<ParameterList, AddressFormDialog> {
    override fun invoke(parameters: ParameterList): AddressFormDialog {
        // Only the first Context among the values is used. Values of other types, and any later
        // Context, are skipped.
        for (value in parameters.c()) {
            if (value is Context) {
                return AddressFormDialog(
                    value,
                    module.c().b().n(uv.d_2("", k0_2.b(CountryApi::class.java), null, wv.a_2.a())) as CountryApi)
            }
        }
        // Reached when no value is a Context, including when there are no values at all.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
