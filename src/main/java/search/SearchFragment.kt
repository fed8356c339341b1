/*
 * Runs a search screen with three tabs: a text search list, a recent-scans list and a QR camera
 * scanner. The view model's tab state drives which views are visible and whether the camera runs.
 * Entering the scan tab asks for camera permission, and the camera starts once access is granted
 * or when the fragment resumes. Each decoded code goes to the view model, which reports a scan
 * status. That status briefly tints the scanner mask green or red before the preview resumes. The
 * scanStarted flag stops two camera starts from overlapping.
 */
package search

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.zxing.Result
import app.base.BaseFragment
import com.rendarel.android.R
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.SearchScannerBinding as FragmentBetterSearchBinding
import com.rendarel.android.dm77barcodescanner1913.zxing.ZXingScannerView
import app.state.ScanStatus as ScanQrStatus
import com.rendarel.android.redux.states.SearchTab
import com.rendarel.android.screens.search.adapter.SearchController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.AnalyticsTracker
import app.util2.DigitalSeenObserver
import app.click.bind
import app.util.ActivityUtils
import app.util.ResourceUtils
import app.util.SimpleTextWatcher as SearchTextWatcher
import app.util.verticalDivider
import app.util.hideKeyboard
import app.util.loadResource
import app.util.combine

/**
 * The fragment is its own scanner result handler: it is registered in onViewCreated and set to
 * null in onDestroyView.
 */
class SearchFragment : BaseFragment<SearchViewModel, FragmentBetterSearchBinding>(SearchViewModel::class, privateViewModel = false),
    ZXingScannerView.ResultHandler {

    // True while initQrScanner is starting the camera
    private var scanStarted = false
    /**
     * onRequestPermissionsResult ignores any result whose request code differs from this one.
     */
    private val cameraPermissionRequestCode = 1
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val previewRect = Rect()
    private val tempRect = Rect()
    private val previewSize = Size(720, 1280)

    /**
     * Tracks the search field and the two scanner text views for the FONT observer target, which
     * is set up at the end of onViewCreated.
     */
    private val seenRegistry = SeenItemRegistry()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBetterSearchBinding
        get() = FragmentBetterSearchBinding::inflate

    override fun onDestroyView() {
        // Camera shutdown and handler detach run before super.onDestroyView, while binding is
        // still reached here.
        binding.scannerView.stopCamera()
        binding.scannerView.stopCameraPreview()
        binding.scannerView.setResultHandler(null)
        super.onDestroyView()
    }

    override fun onPause() {
        // Other tabs have already stopped the camera in onTabStateChanged, so only the scan tab
        // needs stopping here.
        if (viewModel.currentTab() == SearchTab.SCAN_QR) stopScanning()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraPermissionRequestCode) {
            // An empty grantResults array means the request was interrupted, and it is treated the
            // same as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                viewModel.onCameraPermissionDenied()
            } else if (!scanStarted) {
                initQrScanner()
            }
        }
    }

    override fun onResume() {
        // Restarts the camera that onPause stopped, if the user is still on the scan tab.
        if (viewModel.currentTab() == SearchTab.SCAN_QR && !scanStarted) initQrScanner()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.sendScreenView("Search item")

        binding.layout.layoutTransition.setDuration(200L)

        binding.ivCloseSearch.bind {
            binding.etItemsSearch.hideKeyboard()
            viewModel.clearSearch()
        }

        binding.ivClearSearch.bind {
            viewModel.query("")
        }

        binding.etItemsSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.etItemsSearch.hideKeyboard()
                true
            } else {
                false
            }
        }

        binding.rvSearch.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSearch.addItemDecoration(verticalDivider)
        binding.scannerView.setResultHandler(this)
        val searchController = SearchController()
        searchController.onItemClicked = { searchLot ->
            binding.etItemsSearch.hideKeyboard()
            view.post {
                viewModel.selectLot(searchLot)
            }
        }
        searchController.removeRecentItem = {
            launch {
                // Removal runs 350 ms after the callback, inside a launched coroutine.
                delay(350)
                viewModel.removeRecentItem(it)
            }
        }
        binding.rvSearch.adapter = searchController.adapter
        binding.civFlashlight.bind {
            // When setFlash throws a RuntimeException, the checkbox is reverted so it matches the
            // real flash state.
            try {
                binding.scannerView.setFlash(binding.civFlashlight.isChecked)
            } catch (e: RuntimeException) {
                binding.civFlashlight.isChecked = !binding.civFlashlight.isChecked
            }
        }
        binding.ivShowScansHistory.bind {
            viewModel.selectTab(SearchTab.RECENT_SCANNED)
            binding.ivQrToSearch.loadResource(R.drawable.ic_qr_code)
        }

        viewModel.run {
            tabState observe this@SearchFragment::onTabStateChanged
            scanStatus observe this@SearchFragment::onScanStatusChanged
            // Each emission pairs the latest results with the tab. The second setData argument is
            // true for every tab except SEARCH.
            searchResults.combine(tabState) observe { (list, tab) ->
                searchController.setData(list, tab != SearchTab.SEARCH)
            }
            searchText observe {
                binding.ivClearSearch.visibility = if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                // setText fires the text watcher, which calls query again. Skipping equal text
                // stops that echo and keeps the cursor where it is.
                if (it != binding.etItemsSearch.text.toString()) {
                    binding.etItemsSearch.setText(it)
                }
            }
            cameraError observe {
                if (it) {
                    binding.tvInitCameraPlaceholder.text = ResourceUtils.getString(R.string.camera_init_error)
                } else {
                    binding.tvInitCameraPlaceholder.text = ResourceUtils.getString(R.string.initializing_the_camera)
                }
            }
            // Starts each view creation with an empty query.
            query("")
        }

        // Toggles between SCAN_QR and SEARCH. The icon loaded shows the tab that the next tap will
        // open.
        binding.ivQrToSearch.bind {
            when (viewModel.currentTab()) {
                SearchTab.SCAN_QR -> {
                    viewModel.selectTab(SearchTab.SEARCH)
                    binding.ivQrToSearch.loadResource(R.drawable.ic_qr_code)
                }
                else -> {
                    viewModel.selectTab(SearchTab.SCAN_QR)
                    binding.ivQrToSearch.loadResource(R.drawable.ic_search_auctions)
                }
            }
        }

        binding.etItemsSearch.addTextChangedListener(
            SearchTextWatcher().apply {
                setListener(viewModel::query)
            }
        )
        seenRegistry.initObservers(
            arrayOf<View>(binding.etItemsSearch, binding.tvInitCameraPlaceholder, binding.tvScanQrHint),
            DigitalSeenObserver.ObserverTarget.FONT
        )
    }

    /**
     * SCAN_QR hides the list and only asks for permission; the camera starts later, from the
     * permission result or onResume. All other tabs restore the list and stop the scanner.
     */
    private fun onTabStateChanged(tab: SearchTab) = with(binding) {
        if (tab == SearchTab.SCAN_QR) {
            rvSearch.visibility = View.INVISIBLE
            tvInitCameraPlaceholder.visibility = View.VISIBLE
            requestCameraAccess()
        } else {
            when (tab) {
                SearchTab.RECENT_SCANNED -> {
                    etItemsSearch.setHint(R.string.search_history)
                }

                else -> {
                    etItemsSearch.setHint(R.string.items_search_hint)
                    // Every tab except RECENT_SCANNED clears the query, so recent history keeps
                    // its filter text.
                    viewModel.query("")
                }
            }
            tvInitCameraPlaceholder.visibility = View.INVISIBLE
            // The list reappears on the next layout pass, after the placeholder is hidden.
            layout.post {
                rvSearch.visibility = View.VISIBLE
            }
            // Runs on every non-scan tab change, even when the camera was not running.
            stopScanning()
        }
    }

    /**
     * Clears the scan status, tints the mask green for 500 ms, then returns it to
     * black_transparent.
     */
    private fun flashGreen() = launch {
        viewModel.clearScanStatus()
        binding.scannerView.setMaskColor(ResourceUtils.getColor(R.color.green_smoke_transparent))
        delay(500)
        binding.scannerView.setMaskColor(
            ResourceUtils.getColor(R.color.black_transparent)
        )
    }

    private fun flashRed() = launch {
        viewModel.clearScanStatus()
        binding.scannerView.setMaskColor(
            ResourceUtils.getColor(R.color.cranberry_transparent)
        )
        delay(500)
        binding.scannerView.setMaskColor(ResourceUtils.getColor(R.color.black_transparent))
    }

    /**
     * Statuses other than SUCCESS and FAILURE leave the mask unchanged.
     */
    private fun onScanStatusChanged(status: ScanQrStatus) {
        when (status) {
            ScanQrStatus.SUCCESS -> flashGreen()
            ScanQrStatus.FAILURE -> flashRed()
            else -> {}
        }
    }

    override fun handleResult(result: Result) {
        // Passing this fragment to resumeCameraPreview delivers the next decoded code here again.
        // The 600 ms wait comes after the view model has been given this result.
        launch {
            val resultString = result.text
            viewModel.onQrResult(resultString)
            delay(600)
            binding.scannerView.resumeCameraPreview(this@SearchFragment)
        }
    }

    /**
     * scanStarted is set before the coroutine starts, so onResume and the permission callback see
     * a start already in progress. The flag is reset only after startCamera has run.
     */
    private fun initQrScanner() {
        scanStarted = true
        launch {
            with(binding) {
                viewModel.query("")
                // Waits 500 ms, then shows the scanner group. startCamera is posted to the group's
                // handler, so it runs after the visibility and pre-layout updates are queued.
                delay(500)
                scanQrViewGroup.visibility = View.VISIBLE
                scanQrViewGroup.updatePreLayout(layout)
                scanQrViewGroup.handler.post {
                    scannerView.startCamera()
                    scanStarted = false
                }
            }
        }
    }

    private fun requestCameraAccess() {
        // When a rationale should be shown, a dialog offers the app settings instead of asking
        // again. Otherwise the system request goes out, and its result comes back through
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            val title = ResourceUtils.getString(R.string.camera_permission_denied)
            val positiveButtonName = ResourceUtils.getString(R.string.change_settings)
            val negativeButtonName = ResourceUtils.getString(R.string.cancel)
            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Remove).run {
                // The title is blank; the denial text is shown as the message.
                setTitle("")
                setMessage(title)
                setCancelable(true)
                if (negativeButtonName != null) {
                    setNegativeButton(negativeButtonName) { _, _ -> }
                }
                setPositiveButton(positiveButtonName) { _, _ ->
                    with(ActivityUtils) { this@SearchFragment.openAppSettings() }
                }
                create()
                show()
            }
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
        }
    }

    /**
     * Both the preview and the camera stop here; initQrScanner starts the camera again.
     */
    private fun stopScanning() {
        // Clears the query, hides the scanner group, then stops the preview and the camera.
        // initQrScanner reverses each step.
        viewModel.query("")
        binding.scanQrViewGroup.visibility = View.INVISIBLE
        binding.scanQrViewGroup.updatePreLayout(binding.layout)
        binding.scannerView.stopCameraPreview()
        binding.scannerView.stopCamera()
    }

    /**
     * Starts with an empty map. getObservers returns the map itself, so later changes to it are
     * visible to callers.
     */
    class SeenItemRegistry : DigitalSeenObserver {

        private val observers = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()
        override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = observers
    }
}
