/*
 * Koin definition, callable as a ParameterList lambda, that builds a FilesRepositoryImpl from two
 * injected dependencies.
 */
package app.di

import com.rendarel.android.data.FilesRepositoryImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class FilesRepositoryDefinition(private val context: ModuleDefinition) :
    (ParameterList) -> FilesRepositoryImpl {

    /**
     * The first argument is resolved from the "main" scope and the second is resolved without a
     * scope id.
     */
    override fun invoke(params: ParameterList): FilesRepositoryImpl =
        FilesRepositoryImpl(
            context.get(scopeId = "main"),
            context.get()
        )

}
