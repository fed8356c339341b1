/*
 * Koin definition, callable as a ParameterList lambda, that builds a BidRepositoryImpl from two
 * injected dependencies.
 */
package app.di

import com.rendarel.android.data.BidRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class BidRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> BidRepositoryImpl {

    /**
     * The "main" scope supplies the first argument, and the second is looked up without a scope
     * id.
     */
    override fun invoke(params: ParameterList): BidRepositoryImpl =
        BidRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
