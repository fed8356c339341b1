/*
 * Base for bottom-sheet dialogs that show a tab layout over a view pager. Subclasses fill the tabs
 * in setupTabs while the view is inflated, and onStart makes the down-arrow button dismiss the
 * dialog and stretches the sheet to full height. Coroutines launched on the fragment run on the
 * main dispatcher under a Job that is rebuilt in onCreate. Leaving the view cancels that Job's
 * children and detaches every LiveData observer added through observe, and onDestroy cancels the
 * Job itself.
 */
package app.base

import org.koin.android.viewmodel.ext.android.getViewModel
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import app.binding.BasicChatBottomSheetBinding
import app.util.LiveDataObserver
import app.util.LiveDataUtils
import app.click.ClickBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass

abstract class BaseBottomSheetDialogFragment<T : ViewModel>(
    val model: KClass<T>, val privateViewModel: Boolean
) : BottomSheetDialogFragment(), CoroutineScope {
    abstract fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager2)

    lateinit var binding: BasicChatBottomSheetBinding

    var job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    val dispatcher = Dispatchers.Default

    /**
     * Looked up on every read: with privateViewModel the fragment owns the instance, otherwise the
     * host activity does, so fragments of one activity share it. Reading it before attach throws
     * from requireActivity.
     */
    val viewModel: T
        get() {
            val ownerActivity = if (privateViewModel) this else requireActivity()
            return ownerActivity.getViewModel(model)
        }

    private val observers =
        mutableListOf<LiveDataObserver<*>>()

    /**
     * Null values never reach observer. Call this only while the view exists, since
     * viewLifecycleOwner throws otherwise; the returned handle is also kept so onDestroyView can
     * detach it.
     */
    fun <T> LiveData<T>.observe(observer: (T) -> Unit): LiveDataObserver<T> {
        val liveDataObserver =
            LiveDataUtils.observe(this, viewLifecycleOwner, Observer<T> {
                if (it != null) {
                    observer(it)
                }
            })
        observers.add(liveDataObserver)

        return liveDataObserver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh Job replaces any that an earlier onDestroy cancelled, since a cancelled Job
        // cannot start new coroutines.
        job = Job()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = BasicChatBottomSheetBinding.inflate(inflater, container, false).apply {
            setupTabs(tabLayout, viewPager)
        }
        return binding.root
    }

    override fun onDestroy() {

        job.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Only the children are cancelled, so the Job stays active for a view created again later.
        job.cancelChildren()
        observers.forEach {
            it.detach()
        }
        observers.clear()

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        bindCloseButton(this)
        expandBottomSheet(this)
    }
}

// Makes the sheet fill the height and clears the background of its container
private fun <T : ViewModel> expandBottomSheet(fragment: BaseBottomSheetDialogFragment<T>) {
    var bottomSheet: View? = null
    fragment.dialog?.let { dialog ->
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        bottomSheet = sheet
        sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
    fragment.view?.let { view ->
        view.post {
            val layoutParams = (view.parent as View).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as BottomSheetBehavior<View>
            behavior.peekHeight = view.measuredHeight
            (bottomSheet?.parent as View?)?.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}

private fun <T : ViewModel> bindCloseButton(fragment: BaseBottomSheetDialogFragment<T>) {
    ClickBinder.bind(fragment.binding.btnArrowDown) {
        fragment.dismiss()
    }
}
