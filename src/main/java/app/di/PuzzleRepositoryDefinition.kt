/*
 * Koin definition, callable as a ParameterList lambda, that builds a PuzzleRepositoryImpl from two
 * injected dependencies.
 */
package app.di

import com.rendarel.android.data.PuzzleRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class PuzzleRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> PuzzleRepositoryImpl {

    /**
     * The "main" scope provides the first argument, and the second is resolved without any scope
     * id.
     */
    override fun invoke(params: ParameterList): PuzzleRepositoryImpl =
        PuzzleRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
