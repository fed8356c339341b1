package app.di

import com.rendarel.android.data.AppExecutors
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.DigitalSeenMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

class ExecutorsStateFactory (private val context: DependencyContext):
    Function1<ParameterList, DigitalSeenMiddleware> {
    override fun invoke(parameterList: ParameterList):
            DigitalSeenMiddleware {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        // Unlike the other middleware factories here, this one requests AppExecutors from the
        // "main" scope rather than with no scope.
        val scope = context.koin.getScope("main")
        val executors = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), scope, defaultParameters)
        ) as AppExecutors
        return DigitalSeenMiddleware(executors)
    }

}
