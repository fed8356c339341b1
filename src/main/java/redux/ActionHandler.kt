package redux

import kotlin.reflect.KClass

/**
 * A middleware function for one action class: an action of [actionClass] (or of a subclass, when
 * [matchSubclasses]) goes to [handler], which decides whether to call next; any other action is
 * passed on to next unchanged.
 */
class ActionHandler<S, A : Any>(
    val matchSubclasses: Boolean,
    val actionClass: KClass<A>,
    val handler: (Store<S>, A, (Any) -> Unit) -> Unit
) : (Store<S>, Any, (Any) -> Unit) -> Unit {

    override fun invoke(store: Store<S>, action: Any, next: (Any) -> Unit) {
        if (actionClass.matches(action, matchSubclasses)) {
            @Suppress("UNCHECKED_CAST")
            handler(store, action as A, next)
        } else {
            next(action)
        }
    }
}

/** An [ActionHandler] for [A] and its subclasses. */
inline fun <S, reified A : Any> ActionHandler(noinline handler: (Store<S>, A, (Any) -> Unit) -> Unit) =
    ActionHandler(true, A::class, handler)

internal fun KClass<*>.matches(action: Any, matchSubclasses: Boolean) =
    if (matchSubclasses) isInstance(action) else java == action.javaClass
