package app.di

import app.state3.ListStateRegistry
import org.koin.core.parameter.ParameterList

/**
 * Creates a new [ListStateRegistry].
 */
class EmptyDefinitionFactory : Function1<ParameterList, ListStateRegistry> {
    /**
     * Needs no dependencies and ignores the parameters. Every call yields an independent registry
     * from the no-argument constructor.
     */
    override fun invoke(parameters: ParameterList): ListStateRegistry {
        return ListStateRegistry()
    }

    companion object {
        /** Shared instance; the factory holds no state. */
        @JvmField
        val INSTANCE = EmptyDefinitionFactory()
    }
}
