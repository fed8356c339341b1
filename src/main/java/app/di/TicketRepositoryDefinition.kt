/*
 * Koin definition, callable as a ParameterList lambda, that builds a TicketRepositoryImpl from two
 * injected dependencies.
 */
package app.di

import com.rendarel.android.data.TicketRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class TicketRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> TicketRepositoryImpl {

    /**
     * The first argument is fetched from the "main" scope and the second is resolved without a
     * scope id.
     */
    override fun invoke(params: ParameterList): TicketRepositoryImpl =
        TicketRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
