/*
 * Koin definition, callable as a ParameterList lambda, that builds an FCMRepositoryImpl from two
 * injected dependencies.
 */
package app.di

import com.rendarel.android.data.FCMRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class FCMRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> FCMRepositoryImpl {

    /**
     * The first argument is taken from the "main" scope and the second is resolved with no scope
     * id.
     */
    override fun invoke(params: ParameterList): FCMRepositoryImpl =
        FCMRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
