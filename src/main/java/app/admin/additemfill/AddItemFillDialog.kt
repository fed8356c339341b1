/*
 * Bottom sheet for entering a donated item: its name, description, terms, category and fair market
 * value, plus photos from a camera or the gallery, all submitted to the shared
 * AdminToolsViewModel. The add action checks permissions, then opens one chooser offering a
 * gallery pick and one capture intent per camera app. The result comes back in onActivityResult as
 * URIs handed to the view model. The view model's photo and category streams feed the horizontal
 * photo list and the category spinner. A private broadcast can close the sheet while its view
 * exists.
 */
package app.admin.additemfill

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingBottomSheet
import app.util.CollectionUtils.categoryNames
import admin.tools.AdminToolsViewModel
import com.rendarel.android.R
import app.binding.AddItemFillBinding as FragmentAddItemFillBinding
import photos.PhotoAdapter
import photos.PhotoAdapter.PhotoActionListener
import app.click.bind
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddItemFillDialog() :
    BaseBindingBottomSheet<AdminToolsViewModel, FragmentAddItemFillBinding>(AdminToolsViewModel::class, true),
    PhotoActionListener {

    // The flag travels in the arguments, so a sheet that the system recreates keeps it.
    constructor(isUserTheDonor: Boolean) : this() {
        arguments = Bundle().apply { putBoolean(ARG_IS_USER_THE_DONOR, isUserTheDonor) }
    }

    /**
     * Needs arguments set, as the secondary constructor does; with none, requireArguments throws
     * instead of returning false.
     */
    val isUserTheDonor: Boolean get() = requireArguments().getBoolean(ARG_IS_USER_THE_DONOR)

    companion object {
        private const val ARG_IS_USER_THE_DONOR = "isUserTheDonor"
        private const val ACTION_CLOSE = "com.rendarel.android.screens.admin_tools_dialogs.add_item_fill.CLOSE"

        // Any caller with a context can dismiss an open sheet this way; the receiver exists only
        // between onViewCreated and onDestroyView.
        fun sendCloseBroadcast(ctx: Context) {
            ctx.sendBroadcast(Intent(ACTION_CLOSE))
        }

        // The two request codes keep the permission request and the chooser result apart.
        private const val REQ_CODE_CAMERA_FULL = 1928
        private const val REQ_CODE_CAMERA = 1929
    }

    /**
     * Created in initUi before setupRecycler and observeData use it, so it is set before any photo
     * list arrives.
     */
    private lateinit var adapter: PhotoAdapter
    /**
     * Stays null until the first category list is shown, which tells populateSpinner whether there
     * is a previous selection to restore.
     */
    private var spinnerValues: List<String>? = null
    override val titleRes: Int = R.string.add_item_title
    private var closeReceiver: BroadcastReceiver? = null

    /**
     * Media store entry made for the pending capture. It is either handed to the view model or
     * deleted when the chooser result returns.
     */
    private var cameraOutput: Uri? = null

    /**
     * Points at the shared inflater object, so every view creation inflates the same binding type.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddItemFillBinding get() = AddItemFillInflater

    /**
     * With every permission granted the chooser opens at once; otherwise the flow resumes in
     * onRequestPermissionsResult after the user answers.
     */
    override fun onAddClick() {

        if (hasAllPermissions()) {
            startCamera()
        } else {
            requestCameraPermission()
        }
    }

    private val requiredPermissions: Array<String>
        get() {
            // API 29 and up asks only for CAMERA; API 28 and below also asks for
            // WRITE_EXTERNAL_STORAGE, because the capture target is inserted into the shared media
            // store.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                arrayOf(Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }

    private fun hasAllPermissions(): Boolean {
        // all() on a one- or two-element array means a single missing permission sends the user to
        // the request.
        return requiredPermissions.all { perm -> isPermissionGranted(perm) }
    }

    private fun isPermissionGranted(perm: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), perm) == PackageManager.PERMISSION_GRANTED
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results share REQ_CODE_CAMERA. An OK result whose intent carries no
        // URI is read as a capture into cameraOutput, while one with data or clipData is a gallery
        // pick.
        if (requestCode == REQ_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (isEmptyResult(data)) {
                // If no entry could be created (no context at that time), nothing is added.
                cameraOutput?.let { viewModel.addPhotos(listOf(it)) }
                cameraOutput = null
            } else if (data != null) {
                val uris = extractUris(data)
                viewModel.addPhotos(uris)
                // When a returned URI is the pending capture entry, clearing cameraOutput stops
                // the deletion below from removing a photo that was just added.
                if (cameraOutput in uris) cameraOutput = null
            }
        }
        // An entry that no camera filled (a gallery pick or a cancel) is removed from the media store.
        if (requestCode == REQ_CODE_CAMERA) cameraOutput?.let { context?.contentResolver?.delete(it, null, null) }
    }

    /**
     * clipData wins when present, and data is used only when clipData is null. For example, three
     * gallery picks give three URIs, while a single result with only data gives one.
     */
    private fun extractUris(intent: Intent): List<Uri> {
        val uris = ArrayList<Uri>()
        intent.clipData?.let { clip ->
            for (i in 0 until clip.itemCount) {
                uris.add(clip.getItemAt(i).uri)
            }
        } ?: intent.data?.let { uris.add(it) }
        return uris
    }

    private fun isEmptyResult(data: Intent?): Boolean {
        // A capture with EXTRA_OUTPUT set may return a null intent, or one with neither field, and
        // both count as empty here.
        return data == null || (data.data == null && data.clipData == null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the receiver never outlives the view.
        unregisterCloseReceiver()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_CODE_CAMERA_FULL) {
            // A cancelled request gives an empty array and starts nothing, and a single denial
            // also blocks the camera.
            if (grantResults.isNotEmpty() && grantResults.all { it != PackageManager.PERMISSION_DENIED }) {
                startCamera()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered before the UI is built, so a close broadcast is heard as soon
        // as the view exists.
        registerCloseReceiver()
        initUi()
    }

    private fun unregisterCloseReceiver() {
        closeReceiver?.let {
            context?.unregisterReceiver(it)
        }
    }

    private fun initUi() {
        // The adapter must exist before the recycler is bound to it and before observers submit
        // lists.
        createAdapter()
        setupRecycler()
        setupSubmitButton()
        observeData()
    }

    private fun createAdapter() {
        adapter = PhotoAdapter(this)
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(this@AddItemFillDialog.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AddItemFillDialog.adapter
        }
    }

    private fun populateSpinner(values: List<String>) {
        // Read before the adapter is replaced, because the new adapter resets the selection.
        val selected = binding.spinner.selectedItem as String?
        binding.spinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            values
        )
        // For example, with "Art" selected and new values ["Books", "Art"], the spinner moves to
        // index 1. On the first fill there is nothing to restore.
        if (selected != null && spinnerValues != null && values.contains(selected)) {
            binding.spinner.setSelection(values.indexOf(selected))
        }
        spinnerValues = values
    }

    private fun validateInputs(): Boolean {
        var inboundRequestsAreValid = true

        // All fields are checked even after a failure, so every invalid field shows its error at
        // once.
        if (binding.etItemName.text.toString().isEmpty()) {
            binding.etItemName.error = getString(R.string.error_this_field_is_required)
            inboundRequestsAreValid = false
        }

        if (binding.etFairMarketValue.text.toString().isEmpty()) {
            binding.etFairMarketValue.error = getString(R.string.error_this_field_is_required)
            inboundRequestsAreValid = false
        } else {
            try {
                // The parse is only a check. "12.5", "abc" or a number beyond Int range such as
                // "3000000000" throws and shows the incorrect-input error.
                binding.etFairMarketValue.text.toString().toInt()
            } catch (e: Exception) {
                binding.etFairMarketValue.error = getString(R.string.error_incorrect_input)
                inboundRequestsAreValid = false
            }
        }

        return inboundRequestsAreValid
    }

    private fun observeData() {
        // Each new photo list replaces the adapter's list.
        observe(viewModel.photos) { adapter.submitList(it) }
        observe(viewModel.categories) { result ->
            val values = result.orEmpty().categoryNames()
            populateSpinner(values)
        }
    }

    private fun registerCloseReceiver() {
        // Only ACTION_CLOSE dismisses; other actions are ignored. The filter below admits only
        // that action anyway.
        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_CLOSE -> {
                        dismiss()
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(ACTION_CLOSE)

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        context?.registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    private fun setupSubmitButton() {
        binding.btnAddItem.bind {

            if (validateInputs()) {

                // toInt cannot throw here, because validateInputs has just parsed the same text.
                // The category falls back to an empty string when the spinner has no selection.
                viewModel.submitDonation(
                    name = binding.etItemName.text.toString(),
                    description = binding.etItemDescription.text.toString(),
                    termsAndRestrictions = binding.etTermsAndRestriction.text.toString(),
                    category = binding.spinner.selectedItem as String? ?: "",
                    fairMarketValue = binding.etFairMarketValue.text.toString().toInt(),
                    isUserTheDonor = isUserTheDonor
                )
            }
        }
    }

    private fun startCamera() {
        // Building the camera intents first creates the media store entry, so cameraOutput is set
        // before the chooser opens. The chooser's main intent is the gallery pick, and the camera
        // intents are added as extra initial choices.
        val camera = buildCameraIntents()
        val gallery = createPickIntent()
        val chooser = Intent.createChooser(gallery, getString(R.string.choose_source))
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, camera.toTypedArray())
        startActivityForResult(chooser, REQ_CODE_CAMERA)
    }

    private fun buildCameraIntents(): ArrayList<Intent> {
        val camera = ArrayList<Intent>()
        // May be null when the fragment has no context, and then EXTRA_OUTPUT carries null.
        val url = createImageUri()
        val template = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val queryIntentActivities =
            requireContext().packageManager.queryIntentActivities(template, 0)
        // Every activity that handles image capture gets its own explicit intent, and all of them
        // point at the same output URI.
        for (res in queryIntentActivities) {
            val packageName = res.activityInfo.packageName
            val intent = Intent(template)
            intent.component =
                ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(packageName)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, url)
            grantUriPermissions(requireContext(), intent, url)
            camera.add(intent)
        }
        return camera
    }

    private fun createPickIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .apply {
                // Multiple selection returns the picks in clipData, which extractUris reads item
                // by item.
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
    }

    private fun createImageUri(): Uri? {
        val contentResolver = context?.contentResolver ?: return null
        // The timestamp names the entry to the second, and it is used for both TITLE and
        // DISPLAY_NAME.
        val currentDate = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, currentDate)
            put(MediaStore.Images.Media.DISPLAY_NAME, currentDate)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from API 29, so older devices store the image at the media
            // store's default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/AuctionApp")
            }
        }.let {
            // Kept in the field so that onActivityResult can add the entry as a photo or delete
            // it.
            cameraOutput =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
            cameraOutput
        }
    }

    private fun grantUriPermissions(context: Context, template: Intent, uri: Uri?) {
        // Each package resolving the capture intent gets read and write access to the entry, so
        // the camera app can write the image into it.
        for (intent in context.packageManager.queryIntentActivities(
            template,
            PackageManager.MATCH_DEFAULT_ONLY
        )) {
            context.grantUriPermission(
                intent.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    private fun requestCameraPermission() {
        // The answer arrives in onRequestPermissionsResult under REQ_CODE_CAMERA_FULL.
        requestPermissions(requiredPermissions, REQ_CODE_CAMERA_FULL)
    }
}
