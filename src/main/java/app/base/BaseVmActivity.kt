/*
 * Base for activities that inflate their ViewBinding in onCreate, take a Koin view model scoped to
 * themselves, and run coroutines on the main dispatcher. The window starts under a translucent
 * theme and turns transparent shortly after creation. Observers and the Job are released only when
 * the activity is finishing.
 */
package app.base

import org.koin.android.viewmodel.ext.android.getViewModel
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.rendarel.android.R
import app.util.LiveDataObserver
import app.util.LiveDataUtils
import app.res.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

abstract class BaseVmActivity<T : ViewModel, VB : ViewBinding>(val model: KClass<T>) :
    BaseActivity(), CoroutineScope {
    private lateinit var _binding: VB

    val binding: VB
        get() = _binding

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the others launched on this
     * activity.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    abstract val bindingInflater: (LayoutInflater) -> VB

    val viewModel: T
        get() = getViewModel(model)

    private val observers =
        mutableListOf<LiveDataObserver<*>>()

    /**
     * Nothing is returned; the handle is kept only so it can be detached when the activity
     * finishes.
     */
    fun <T: Any> LiveData<T>.observe(observer: (T) -> Unit) {
        val liveDataObserver =
            LiveDataUtils.observe(this, this@BaseVmActivity, Observer<T> {
                if (it != null) {
                    observer(it)
                }
            })
        observers.add(liveDataObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before super.onCreate so the theme applies before the window is set up.
        setTheme(R.style.AppTheme_Translucent)

        // Make the window background transparent 300 ms after onCreate
        launch {
            delay(300)

            if (isActive)
                window.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
        }
        super.onCreate(savedInstanceState)

        _binding = bindingInflater(layoutInflater)

        setContentView(binding.root)
    }

    override fun onDestroy() {
        // A destroy caused by a configuration change skips this, so the Job and the observer list
        // stay as they are.
        if (isFinishing) {
            job.cancel()
            observers.forEach {
                it.detach()
            }
            observers.clear()

        }

        super.onDestroy()
    }
}
