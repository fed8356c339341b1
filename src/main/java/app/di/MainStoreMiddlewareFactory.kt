/*
 * Makes a ChatViewModel whose store is resolved from the Koin registry under the "main" scope;
 * params passed to invoke is never read.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import chatpage.ChatViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreMiddlewareFactory(val context: ModuleDefinition) :
    Function1<ParameterList, ChatViewModel> {
    override fun invoke(params: ParameterList): ChatViewModel {
        // The named store argument is filled by an unchecked cast, which throws if the resolved
        // instance is not a MainStore.
        return ChatViewModel(
            store = context.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    MainStore::class,
                    context.koinContext.getScope("main"),
                    emptyParameterDefinition(),
                ),
            ) as MainStore,
        )
    }
}
