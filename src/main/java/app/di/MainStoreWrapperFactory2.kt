package app.di

import app.auction.category.CategoryViewModel2
import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Hands the MainStore from the "main" scope to a new CategoryViewModel2 on every invoke. A result
 * of another type throws at the cast.
 */
class MainStoreWrapperFactory2 (private val context:DependencyContext): Function1<ParameterList, CategoryViewModel2> {

    override fun invoke(parameterList: ParameterList): CategoryViewModel2 {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return CategoryViewModel2(store)
    }
}
