/*
 * Creates a PaymentMiddleware on each invoke from three repositories, InvoicesRepository,
 * CCRepository and UserRepository, each resolved from the Koin registry under the "main" scope.
 * Unlike most factories shown here, it resolves no AppExecutors.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import app.middleware.PaymentMiddleware
import org.koin.core.parameter.ParameterList

class InvoicesStateFactory (private val context:ModuleDefinition): Function1<ParameterList, PaymentMiddleware> {

    override fun invoke(parameterList: ParameterList): PaymentMiddleware {
        val invoicesParameters = emptyParameterDefinition()
        // Each repository fetches its own scope handle and empty parameter definition, though all
        // three scope fetches name "main".
        val invoicesScope = context.koinContext.getScope("main")
        // The lookups run in the order invoices, cc, user, and the first result of the wrong type
        // throws at its cast, which stops the later lookups.
        val invoicesRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", InvoicesRepository::class, invoicesScope, invoicesParameters)
        ) as InvoicesRepository
        val ccParameters = emptyParameterDefinition()
        val ccScope = context.koinContext.getScope("main")
        val ccRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", CCRepository::class, ccScope, ccParameters)
        ) as CCRepository
        val userParameters = emptyParameterDefinition()
        val userScope = context.koinContext.getScope("main")
        val userRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", UserRepository::class, userScope, userParameters)
        ) as UserRepository
        // Arguments are positional, so invoices, cc and user repositories must stay in the order
        // PaymentMiddleware's constructor takes them.
        return PaymentMiddleware(invoicesRepository, ccRepository, userRepository)
    }
}
