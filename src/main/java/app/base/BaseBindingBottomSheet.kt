/*
 * Base bottom sheet dialog that places a subclass view binding inside a shared frame with a title,
 * a close button and an arrow-down button. onCreateView inflates the frame and fills its
 * container, and onStart wires both buttons to dismiss, sets the title from titleRes and expands
 * the sheet. The sheet is also a coroutine scope on the main dispatcher whose job lasts from
 * onCreate to onDestroy. LiveData observed here is tied to the view lifecycle.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.binding.BasicBottomSheetBinding
import app.di.resolveViewModel
import app.click.onClick
import app.util.LiveDataObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import app.util.LiveDataUtils

abstract class BaseBindingBottomSheet<T : ViewModel, VB : ViewBinding>(
    private val model: KClass<T>,
    private val privateViewModel: Boolean
) : BottomSheetDialogFragment(), CoroutineScope {

    /**
     * Replaced in onCreate because a cancelled Job cannot start new coroutines, and onDestroy
     * cancels it.
     */
    private var scopeJob = Job()
    override val coroutineContext: CoroutineContext
        get() = scopeJob + Dispatchers.Main

    abstract val titleRes: Int

    lateinit var binding: VB
        private set

    lateinit var rootBinding: BasicBottomSheetBinding
        private set

    private val dispatcher = Dispatchers.Default
    private val observers = mutableListOf<LiveDataObserver<*>>()

    abstract val bindingInflater: (inflater: LayoutInflater,
                                   parent: ViewGroup,
                                   attachToParent: Boolean) -> VB

    val viewModel: T
        get() = if (privateViewModel) {
            resolveViewModel(model)
        } else {
            requireActivity().resolveViewModel(model)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scopeJob = Job()
    }

    private fun bindDismissButtons() {
        rootBinding.btnArrowDown.onClick { dismiss() }
        rootBinding.btnClose.onClick { dismiss() }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootBinding = BasicBottomSheetBinding.inflate(inflater, container, false)
        // attachToParent is true here, so the subclass layout goes into the frame's container,
        // while the frame itself is returned unattached for the fragment to place.
        binding = bindingInflater.invoke(inflater, rootBinding.container, true)
        return rootBinding.root
    }

    override fun onDestroy() {
        scopeJob.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Only the children are cancelled, so the scope stays usable if the view is created again,
        // and the observers are detached because their owner is the view lifecycle.
        scopeJob.cancelChildren()
        observers.forEach { it.detach() }
        observers.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        bindDismissButtons()
        bindTitle()
        expandSheet()
    }

    // Null values are not passed on to the observer.
    protected fun <T> LiveData<T>.observe(
            observer: (T) -> Unit
    ): LiveDataObserver<T> = LiveDataUtils.observe(this,
            viewLifecycleOwner,
            Observer<T> { value -> if (value != null) observer.invoke(value) }
    )
        .also {
            // Because the owner is viewLifecycleOwner, observe may only be called while a view
            // exists.
            observers.add(it)
        }

    /** The same, for callers that hand in the LiveData. */
    @JvmName("observeOf")
    protected fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit): LiveDataObserver<T> = liveData.observe(observer)

    private fun expandSheet() {
        // Throws if the view or its parent is missing, and BottomSheetBehavior.from also throws
        // unless that parent carries a BottomSheetBehavior.
        val parent = view?.parent as View
        BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindTitle() {
        rootBinding.title.setText(titleRes)
    }
}
