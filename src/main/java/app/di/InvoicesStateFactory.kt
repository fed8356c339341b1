package app.di

import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.UserRepository
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.PaymentMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new PaymentMiddleware per invoke from three repositories, all from the "main" scope.
 * Each has its own scope lookup and empty parameter set.
 */
class InvoicesStateFactory (private val context:DependencyContext): Function1<ParameterList, PaymentMiddleware> {

    override fun invoke(parameterList: ParameterList): PaymentMiddleware {
        val invoicesParameters = DefaultParameterProvider.emptyParameters()
        val invoicesScope = context.koin.getScope("main")
        val invoicesRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(InvoicesRepository::class.java), invoicesScope, invoicesParameters)
        ) as InvoicesRepository
        val ccParameters = DefaultParameterProvider.emptyParameters()
        val ccScope = context.koin.getScope("main")
        val ccRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(CCRepository::class.java), ccScope, ccParameters)
        ) as CCRepository
        val userParameters = DefaultParameterProvider.emptyParameters()
        val userScope = context.koin.getScope("main")
        val userRepository = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(UserRepository::class.java), userScope, userParameters)
        ) as UserRepository
        // The order must match the PaymentMiddleware constructor: invoices, then CC, then user
        // repository. Any failed cast above stops construction.
        return PaymentMiddleware(invoicesRepository, ccRepository, userRepository)
    }
}
