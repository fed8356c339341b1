/*
 * Base for fragments whose view is a ViewBinding made by the subclass's bindingInflater and whose
 * view model comes from Koin, scoped to the fragment or to the host activity. Coroutines run on
 * the main dispatcher under a Job renewed in onCreate. Leaving the view cancels that Job's
 * children and detaches every LiveData observer collected by the observe helpers, and onDestroy
 * cancels the Job itself.
 */
package app.base

import org.koin.android.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.util.LiveDataObserver
import app.util.LiveDataUtils
import app.res.AppFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

abstract class BaseFragment<T : ViewModel, VB : ViewBinding>(
    val model: KClass<T>,
    val privateViewModel: Boolean = false
) : AppFragment(), CoroutineScope {
    /**
     * Called once per onCreateView with attachToParent false, so the returned root is not added to
     * container here and the fragment attaches it itself.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * Set in onCreateView and never cleared, so binding can be read from the first onCreateView
     * on; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB

    val binding: VB
        get() = _binding

    /** The same binding, under the name some screens read it by. */
    val viewBinding: VB get() = binding

    var job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    val viewModel: T
        get() {
            val ownerActivity = if (privateViewModel) this else requireActivity()
            return ownerActivity.getViewModel(model)
        }

    val dispatcher = Dispatchers.Default

    private val observers =
        mutableListOf<LiveDataObserver<*>>()

    /**
     * observer receives only non-null values (T may still be nullable) and is tied to the view
     * lifecycle.
     */
    infix fun <T> LiveData<T>.observe(observer: (T) -> Unit): LiveDataObserver<T> {
        val liveDataObserver =
            LiveDataUtils.observe(this, viewLifecycleOwner, Observer<T> {
                if (it != null) {
                    observer(it)
                }
            })
        observers.add(liveDataObserver)

        return liveDataObserver
    }

    /** The same, for callers that hand in the LiveData; observer gets each non-null value. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("observeOf")
    fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit): LiveDataObserver<T> =
        liveData.observe { observer(it as T) }

    /**
     * Delegates to the member observe above, so null values are filtered and the observer is
     * detached with the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> LiveData<T>.observe2(observer: (T) -> Unit): LiveDataObserver<T> = observe { observer(it as T) }

    /**
     * Reaches the same observe extension through the LiveData argument. JvmName keeps its JVM
     * signature apart from the observe2 extension, which compiles to the same parameter types.
     */
    @JvmName("observe2Of")
    fun <T> observe2(liveData: LiveData<T>, observer: (T) -> Unit): LiveDataObserver<T> = liveData.observe(observer)

    /** True while the fragment has its view. */
    val isViewReady: Boolean get() = view != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        job = Job()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        job.cancelChildren()
        observers.forEach {
            it.detach()
        }
        observers.clear()

        super.onDestroyView()
    }
}
