package redux

import kotlin.reflect.KClass

/**
 * A reducer for one action class: an action of [actionClass] (or of a subclass, when
 * [matchSubclasses]) goes to [reducer]; any other action leaves the state as it is.
 */
class ActionReducer<S, A : Any>(
    val matchSubclasses: Boolean,
    val actionClass: KClass<A>,
    val reducer: (S, A) -> S
) : (S, Any) -> S {

    override fun invoke(state: S, action: Any): S {
        @Suppress("UNCHECKED_CAST")
        return if (actionClass.matches(action, matchSubclasses)) reducer(state, action as A) else state
    }
}

/** An [ActionReducer] for [A] (and its subclasses, when [matchSubclasses]). */
inline fun <S, reified A : Any> ActionReducer(matchSubclasses: Boolean = true, noinline reducer: (S, A) -> S) =
    ActionReducer(matchSubclasses, A::class, reducer)

/**
 * One reducer that runs this one and then [next] on its result: f compose g != g compose f, and
 * (f compose g) compose h == f compose (g compose h).
 */
infix fun <S> ((S, Any) -> S).compose(next: (S, Any) -> S): (S, Any) -> S =
    { state, action -> next(this(state, action), action) }
