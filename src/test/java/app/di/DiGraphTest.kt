/*
 * Starts BaseApp so its Koin graph is loaded, then resolves from it the middleware store in an
 * "auth" scope and the main store in a "main" scope. It also resolves each view model class found
 * in the sources under target/build-src and a socket event processor for each listed event id. Any
 * definition Koin cannot build throws and fails the test. Both scopes are closed at the end.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.socket.SocketEventProcessor
import app.store.MiddlewareStore
import com.rendarel.android.app.BaseApp
import com.rendarel.android.redux.store.MainStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.parametersOf
import org.koin.standalone.StandAloneContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.ParameterizedType

/** The DI graph that BaseApp starts builds every store, view model and socket processor that the app asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DiGraphTest {

    @Test
    fun everyPartTheAppAsksForResolves() {
        val koin = StandAloneContext.getKoin()
        val main = koin.getOrCreateScope("main")
        val auth = koin.getOrCreateScope("auth")
        koin.get<MiddlewareStore>(scope = auth)
        val store = koin.get<MainStore>(scope = main)
        // Two lookups in the same scope must return one instance, so MainStore is held per scope
        // rather than built anew on each request.
        assertTrue(store === koin.get<MainStore>(scope = main))

        val models = screenViewModels()
        // If the source scan finds nothing, the forEach below would check nothing and still pass;
        // requiring more than 40 classes makes an empty scan fail.
        assertTrue("found ${models.size}", models.size > 40)
        // These classes are known only at run time, so they are resolved through the instance
        // registry by class rather than with the reified get.
        models.forEach { koin.instanceRegistry.resolve(InstanceRequest(clazz = it.kotlin)) }

        for (id in EVENT_IDS) {
            // The event id is passed as a definition parameter. The id is also the assertion
            // message, so a failure names the event.
            val processor = koin.get<SocketEventProcessor>(parameters = { parametersOf(id) })
            assertTrue(id, processor is SocketEventProcessor)
        }
        main.close()
        auth.close()
    }

    /** The view model classes that the screens in the build name as their base class's first type argument. */
    private fun screenViewModels(): Set<Class<*>> = File("target/build-src").walk()
        .filter { it.extension == "kt" || it.extension == "java" }
        .mapNotNull { file ->
            val name = file.relativeTo(File("target/build-src")).path.removeSuffix(".${file.extension}").replace('/', '.')
            // The path relative to target/build-src, with slashes turned into dots and the
            // extension dropped, gives a class name: app/foo/LotFragment.kt becomes
            // app.foo.LotFragment. Files that do not load as a class are dropped, and loading with
            // initialize false keeps static initialisers from running. Each class's generic
            // superclass chain is then walked, and the first type argument of each parameterised
            // step is kept if it is a ViewModel subclass. For example, a screen extending a base
            // class parameterised with LotViewModel contributes LotViewModel.
            runCatching { Class.forName(name, false, javaClass.classLoader) }.getOrNull()
        }
        .flatMap { generateSequence(it.genericSuperclass) { type -> (type as? Class<*>)?.genericSuperclass ?: ((type as? ParameterizedType)?.rawType as? Class<*>)?.genericSuperclass } }
        .mapNotNull { ((it as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>) }
        .filter { ViewModel::class.java.isAssignableFrom(it) && it != ViewModel::class.java }
        .toSet()

    companion object {
        // Every id here must produce a processor from the graph; an id added to the app's socket
        // handling can be added here to be checked too.
        val EVENT_IDS = listOf(
            "event.item", "event.item.afterbid", "event.item_timer", "event.item_timer_cancel", "event.auction",
            "event.close", "event.final", "event.guest", "event.reset", "event.timer", "event.purchase",
            "event.item.won", "event.broadcast", "event.extended", "event.bid", "event.puzzle", "event.stream",
            "event.promoted", "event.timer_cancel", "event.category_timer", "event.category_timer_cancel", "event.page",
            "event.user", "event.favorite", "event.receipt"
        )
    }
}
