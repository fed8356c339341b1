/*
 * Koin definition, callable as a ParameterList lambda, that builds an AlertsRepositoryImpl from
 * two injected dependencies.
 */
package app.di

import com.rendarel.android.data.AlertsRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AlertsRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> AlertsRepositoryImpl {

    /**
     * The first argument comes from the "main" scope and the second is resolved without a scope
     * id.
     */
    override fun invoke(params: ParameterList): AlertsRepositoryImpl =
        AlertsRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
