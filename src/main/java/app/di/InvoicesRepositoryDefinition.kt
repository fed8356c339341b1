/*
 * Koin definition, callable as a ParameterList lambda, that builds an InvoicesRepositoryImpl from
 * two injected dependencies.
 */
package app.di

import com.rendarel.android.data.InvoicesRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class InvoicesRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> InvoicesRepositoryImpl {

    /**
     * The first argument comes from the "main" scope and the second is looked up without a scope
     * id.
     */
    override fun invoke(params: ParameterList): InvoicesRepositoryImpl =
        InvoicesRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
