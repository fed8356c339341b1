package app.di

import app.state3.ScreenStateRegistry
import org.koin.core.parameter.ParameterList

/**
 * Creates a new [ScreenStateRegistry].
 */
class BareDefinitionFactory : Function1<ParameterList, ScreenStateRegistry> {
    /**
     * No dependencies are requested and parameters are ignored. Each call returns a fresh registry
     * from the no-argument constructor.
     */
    override fun invoke(parameters: ParameterList): ScreenStateRegistry {
        return ScreenStateRegistry()
    }

    companion object {
        /** Shared instance; the factory holds no state. */
        @JvmField
        val INSTANCE = BareDefinitionFactory()
    }
}
