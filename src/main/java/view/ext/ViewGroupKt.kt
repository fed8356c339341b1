/*
 * Exposes a ViewGroup's children as a lazy sequence or a mutable iterator that reads the live
 * child list by index.
 */
package view.ext

import android.view.View
import android.view.ViewGroup

@JvmName("childViews")
fun ViewGroup.childViews() = Sequence { this.childViewIterator() }

@JvmName("childViewIterator")
fun ViewGroup.childViewIterator(): MutableIterator<View> = ChildViewIterator(this)

private class ChildViewIterator(
        private val group: ViewGroup
) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Steps back so the child shifting into the freed slot comes next.
        group.removeViewAt(--index)
    }
}
