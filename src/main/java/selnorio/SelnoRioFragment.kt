/*
 * Runs a three-step bottom sheet for creating or editing a fundraising page: a data form, then an
 * image or video, then a story. The vfPages flipper moves forward with showNext, and each step
 * rebinds btnNext or btnSave so that it hands its inputs to the view model through savePage,
 * saveMedia and saveStory. Picking an image goes through a permission check and a chooser that
 * offers the gallery plus camera apps. The camera apps write into a media store entry made
 * beforehand, and the result lands in imageUri, which the media step observes. In edit mode,
 * fields are filled from getFundraiser only while getPageData().name is blank, and the saving
 * state together with getStory() decides whether to return to the form with an error, show the
 * donation dialog or dismiss.
 */
package selnorio

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.wellerel.ui.FundraiserSpinnerAdapter
import app.base.BaseBindingBottomSheet
import app.click.bind
import com.rendarel.android.R
import com.rendarel.android.screens.activities.events_www_page.EventsPageActivity
import app.binding.SelnoRioBinding
import app.binding.FundraiserMediaBinding as FundraiserPhotoBinding
import app.binding.FundraiserPhotoBinding as FundraiserMediaBinding
import app.livedata.ObserverBinding
import app.util.ImageSize
import app.util.getString2
import app.util.getTextString
import app.util.loadImage
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.combine

class SelnoRioFragment() : BaseBindingBottomSheet<CreatePageViewModel, SelnoRioBinding>(
    CreatePageViewModel::class, true
    ) {

    // The mode travels in the arguments, so a sheet that the system recreates keeps it.
    constructor(isEdit: Boolean) : this() {
        arguments = Bundle().apply { putBoolean(ARG_IS_EDIT, isEdit) }
    }

    /**
     * requireArguments() throws if the sheet was built with the no-argument constructor and no
     * arguments were set afterwards.
     */
    private val isEdit: Boolean get() = requireArguments().getBoolean(ARG_IS_EDIT)

    override val titleRes get() = if (isEditMode()) R.string.edit_fundraising_page else R.string.create_page_header

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SelnoRioBinding get() =
        { inflater, container, attach -> SelnoRioBinding.inflate(inflater, container, attach) }

    /**
     * Media store entry made for a camera capture; it stays set only between launchImageChooser
     * and onImageResult, which either hands it on or deletes it.
     */
    private var newPhotoUri: Uri? = null
    /**
     * Set on the first saving emission, so later emissions while saving is still true neither open
     * a second dialog nor call dismiss again.
     */
    private var isDialogShown = false
    /**
     * Keeps the edit-mode image prefill to the first fundraiser emission, so a later emission
     * cannot overwrite an image picked since.
     */
    private var isImageSet = false
    /**
     * Holds the image currently chosen; the media step observes it, and saveMedia and
     * onSourceChanged read its current value.
     */
    private var imageUri: MutableLiveData<Uri?> = MutableLiveData(null)
    /**
     * Stays -1 until the spinner reports a selection or the edit prefill finds a team; it is
     * passed to savePage unchanged.
     */
    private var selectedTeamPosition: Int = -1

    /**
     * Above P (API 29 and later) only CAMERA is requested; on API 28 and below
     * WRITE_EXTERNAL_STORAGE is requested as well.
     */
    private val requiredPermissions = when {
        Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> arrayOf(
            Manifest.permission.CAMERA
        )
        else -> arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    /**
     * Both launchers are registered as property initializers, during construction, because the
     * Activity Result API requires registration before the fragment reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
        onPermissionsResult(map)
    }

    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onImageResult(result)
    }

    /**
     * The steps in the order the wizard shows them; showNext on vfPages moves through them in this
     * same order.
     */
    enum class PageType {
        DATA_FORM,
        DISPLAYED_MEDIA,
        STORY
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPage(PageType.DATA_FORM)
        // When saving stops and getStory() is non-blank, that text is shown as an error and the
        // user goes back to the form. The first time saving turns true, create mode opens the
        // donation dialog and edit mode just closes the sheet.
        combine(viewModel.isSaving(), viewModel.getStory()).observe { (isSaving, story) ->
            if (!isSaving && story.isNotBlank()) {
                viewModel.showError(story)
                // The flipper has to be rewound by hand, since showPage only rebinds the buttons
                // and listeners of the form step.
                binding.vfPages.displayedChild = 0
                showPage(PageType.DATA_FORM)
            } else if (isSaving && !isDialogShown) {
                isDialogShown = true
                if (!isEditMode()) {
                    DonationDialog(this.requireContext()).apply {
                        setDonateClickListener {
                            EventsPageActivity.start(requireContext(), viewModel.getAuctionGuid(), viewModel.getStoryText())
                        }
                        setShareClickListener(viewModel::share)
                        setOnExitListener(this@SelnoRioFragment::dismiss)
                        show()
                        // The dialog is sized after show(): on a 1080 px wide screen, 1080 * 6 / 7
                        // gives 925 px through integer division.
                        val width = requireContext().resources.displayMetrics.widthPixels
                        @Suppress("MagicNumber")
                        window?.setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                } else {
                    dismiss()
                }
            }
        }

        // The loading overlay is visible exactly while isReady() emits true.
        viewModel.isReady().observe {
            binding.layoutLoading.root.isVisible = it
        }

        viewModel.getFundraiser().observe{
            if (isEditMode() && viewModel.getPageData().name.isBlank() && !isImageSet) {
                // A remote image URL is stored as a Uri, and its http or https scheme later sends
                // it through loadImage in showImageUri.
                imageUri.postValue(Uri.parse(it.imageUrl))
                isImageSet = true
                binding.btnSave.text = getString2(R.string.btn_save_changes)
            }
        }
    }

    private fun showPage(page: PageType) {
        when (page) {
            PageType.DATA_FORM -> showDataForm()
            PageType.DISPLAYED_MEDIA -> showMediaForm()
            PageType.STORY -> showStoryPage()
        }
    }

    /**
     * A non-null image switches vfMedia to child 1 and displays it; a null value leaves the
     * current child as it is.
     */
    private fun showMediaForm() {
        val uriLiveData = imageUri
        uriLiveData.observeForever(ObserverBinding(uriLiveData, Observer<Uri?> { uri ->
            uri?.let {
                binding.layoutMedia.vfMedia.displayedChild = 1
                showImageUri(it)
            }
        }).observer)

        binding.layoutMedia.apply {
            // The listener is attached before rgBackMediaSource.check(R.id.rbImage) runs in the
            // also block, so that selection can go through onSourceChanged.
            rgBackMediaSource.setOnCheckedChangeListener { group, id ->
                onSourceChanged(this, group, id)
            }
            binding.btnNext.bind {
                // The image and the video code are both saved, whichever source is checked.
                viewModel.saveMedia(imageUri.value, layoutVideo.etVideoCode.getTextString())
                hideKeyboard()
                binding.vfPages.showNext()
                showPage(PageType.STORY)
            }
        }.also {
            it.vfMedia.showNext()
            it.rgBackMediaSource.check(R.id.rbImage)
        }
    }

    private fun showStoryPage() {
        // The last step swaps the buttons, so btnSave with the story text replaces btnNext.
        binding.btnSave.isVisible = true
        binding.btnNext.isVisible = false
        binding.btnSave.bind {
            viewModel.saveStory(binding.layoutStory.etStory.getTextString())
        }

        viewModel.getFundraiser().observe{
            // In edit mode the story field is filled from the fundraiser's description, under the
            // same blank-name condition as the other prefills.
            if (isEditMode() && viewModel.getPageData().name.isBlank()) {
                binding.layoutStory.etStory.setText(it.description)
            }
        }
    }

    private fun showDataForm() {
        binding.btnNext.visibility = View.VISIBLE
        binding.btnSave.visibility = View.GONE
        binding.layoutPageForm.run {
            // Spinner positions index viewModel.getTeams() directly, so selectedTeamPosition is a
            // list index and not a team id.
            groupEventGoalTeam.adapter = FundraiserSpinnerAdapter(requireContext(), viewModel.getTeams())
            groupEventGoalTeam.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedTeamPosition = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })

            viewModel.getFundraiser().observe{
                if (isEditMode() && viewModel.getPageData().name.isBlank()) {
                    fundraiserName.setText(it.name)
                    // Converting the goal with toInt() drops any fraction, so a goal of 250.9
                    // shows as "250".
                    groupEventGoalTotal.setText(it.goal.toInt().toString())
                    it.teamId?.toInt()?.let {
                        // This is the index of the first team whose id matches, or -1 when none
                        // does.
                        selectedTeamPosition = viewModel.getTeams().indexOfFirst { team -> team.id == it  }
                        groupEventGoalTeam.setSelection(selectedTeamPosition)
                    }
                }
            }
        }

        binding.btnNext.bind {
            // The page data is saved and the flipper advanced only when validateForm passes.
            if (validateForm()) {
                binding.layoutPageForm.run {
                    viewModel.savePage(BigDecimal(groupEventGoalTotal.getTextString()), fundraiserName.getTextString(), selectedTeamPosition, storyUrl.getTextString())
                    hideKeyboard()
                }
                binding.vfPages.showNext()
                showPage(PageType.DISPLAYED_MEDIA)
            }
        }
    }

    /**
     * Both checks always run, so with both fields blank the user sees both errors at once and
     * false is returned.
     */
    private fun validateForm(): Boolean {
        return binding.layoutPageForm.run {
            var result = true
            if (fundraiserName.getTextString().isBlank()) {
                fundraiserName.error = getString2(R.string.error_this_field_is_required)
                result = false
            }
            if (groupEventGoalTotal.getTextString().isBlank()) {
                groupEventGoalTotal.error = getString2(R.string.error_this_field_is_required)
                result = false
            }
            result
        }
    }


    /**
     * A successful result with no data comes from a camera, which filled newPhotoUri. With data,
     * the first returned Uri is used. Any newPhotoUri still set at the end is deleted.
     */
    private fun onImageResult(result: ActivityResult) {
        val outData = result.data
        if (result.resultCode == Activity.RESULT_OK) {
            if (outData.isEmptyResult()) {
                // The camera writes into newPhotoUri and returns no data of its own
                newPhotoUri?.let { getImageUriLiveData().postValue(it) }
                newPhotoUri = null
            } else if (outData != null) {
                val uris = getUrisFromIntent(outData)
                if (uris.isNotEmpty()) {
                    getImageUriLiveData().postValue(uris[0])
                }
                // If the returned Uris include the camera entry, clearing newPhotoUri here keeps
                // the delete below from removing the chosen image.
                if (newPhotoUri in uris) newPhotoUri = null
            }
        }
        // An entry that no camera filled (a gallery pick or a cancel) is removed from the media store.
        newPhotoUri?.let { context?.contentResolver?.delete(it, null, null) }
        newPhotoUri = null
    }

    /**
     * Because && binds tighter than ||, this reads as null, or else neither data nor clipData
     * present.
     */
    private fun Intent?.isEmptyResult(): Boolean =
        this == null || data == null && clipData == null

    private fun onPermissionsResult(map: Map<String, Boolean>) {
        // Only all-granted launches the chooser; any denial does nothing. An empty result map also
        // passes, since all() is true on an empty collection.
        if (map.entries.all { entry -> entry.value }) {
            launchImageChooser()
        }
    }

    private fun launchImageChooser() {
        // buildCameraIntents is called first so that newPhotoUri exists before the chooser opens;
        // the gallery pick is the main intent and the camera apps are extra entries.
        val cameraIntents: MutableList<Intent> = buildCameraIntents()
        val intent = Intent.createChooser(createPickIntent(), getString(R.string.choose_source))
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray<Intent>())
        pickImageLauncher.launch(intent)
    }

    private fun setupEmptyImageClick() {
        binding.layoutMedia.layoutEmptyImage.btnAddImage.bind {
            onImageButtonClick()
        }
    }

    private fun showImageUri(uri: Uri) {
        val imageBinding: FundraiserPhotoBinding = binding.layoutMedia
        val imageBind: FundraiserMediaBinding = imageBinding.layoutImage
        // Remote images load through loadImage, while local content Uris from the camera or
        // gallery are set directly.
        if (listOf("http", "https").contains(uri.scheme)) {
            imageBind.ivImage.loadImage(uri.toString(), ImageSize.MEDIUM)
        } else {
            imageBind.ivImage.setImageURI(uri)
        }

        imageBind.btnChangeImage.bind {
            onImageButtonClick()
        }
    }

    private fun onImageButtonClick() {
        if (hasAllPermissions()) {
            launchImageChooser()
        } else {
            requestPermissions()
        }
    }
    /**
     * vfMedia children are 0 for no image, 1 for the image and 2 for the video field.
     */
    private fun onSourceChanged(
        mediaBinding: FundraiserPhotoBinding,
        group: RadioGroup,
        id: Int
    ) {
        when (id) {
            R.id.rbImage -> {
                if (imageUri.value == null) {
                    mediaBinding.vfMedia.displayedChild = 0
                    setupEmptyImageClick()
                } else {
                    mediaBinding.vfMedia.displayedChild = 1
                    showImageUri(imageUri.value!!)
                }
            }
            R.id.rbVideo -> {
                mediaBinding.vfMedia.displayedChild = 2
                viewModel.getFundraiser().observe{
                    if (isEditMode() && viewModel.getPageData().name.isBlank()) {
                        // A video code already saved in the page data wins over the fundraiser's
                        // own. doOnLayout delays setText until the field is laid out, or runs it
                        // at once if it already is.
                        if (viewModel.getPageData().videoCode.isBlank()) {
                            mediaBinding.layoutVideo.etVideoCode.doOnLayout { view ->
                                (view as EditText).setText(it.videoCode)
                            }
                        } else {
                            mediaBinding.layoutVideo.etVideoCode.doOnLayout { view ->
                                (view as EditText).setText(viewModel.getPageData().videoCode)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * clipData is checked first because a multi-select pick (EXTRA_ALLOW_MULTIPLE) returns its
     * items there. Picking three images gives three Uris, of which onImageResult uses only the
     * first; a single result falls back to data.
     */
    private fun getUrisFromIntent(outData: Intent): List<Uri> {
        val result = mutableListOf<Uri>()
        if (outData.clipData != null) {
            @Suppress("LoopWithTooManyJumpStatements")
            for (itemIndex in 0 until (outData.clipData!!.itemCount)) {
                result.add(outData.clipData!!.getItemAt(itemIndex).uri)
            }
        } else {
            outData.data?.let(result::add)
        }
        return result
    }

    private fun hasPermission(manifestName: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), manifestName) == PackageManager.PERMISSION_GRANTED

    private fun hasAllPermissions(): Boolean =
        requiredPermissions.map(::hasPermission).all { it }

    private fun requestPermissions() {
        permissionLauncher.launch(requiredPermissions)
    }

    /**
     * All camera intents share one media store entry as EXTRA_OUTPUT. Each one targets a single
     * resolving activity and gets read and write grants on that entry. With no camera app the list
     * is empty, yet the entry is still made and is later deleted by onImageResult.
     */
    private fun buildCameraIntents(): MutableList<Intent> {
        val cameraIntents = mutableListOf<Intent>()
        val imageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val uri = createImageUri()

        requireContext().packageManager.queryIntentActivities(imageIntent, 0)
            .forEach {
                val packageName = it.activityInfo.packageName
                val intent = Intent(imageIntent).apply {
                    setComponent(ComponentName(it.activityInfo.packageName, it.activityInfo.name))
                    setPackage(packageName)
                    putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    grantCameraPermissions(requireContext(), this, uri)
                }
                cameraIntents.add(intent)
            }
        return cameraIntents
    }

    private fun createPickIntent() = Intent(
        Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ).apply {
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    /**
     * Inserts a JPEG entry named by a "yyyyMMdd_HHmmss" timestamp, placed under DCIM/Rendarel from
     * Q on. If insert returns null, newPhotoUri is left unchanged and the cameras receive a null
     * EXTRA_OUTPUT.
     */
    private fun createImageUri(): Uri? {
        val contentResolver = this.context?.contentResolver
        return contentResolver?.let {
            val ts = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageName = "$ts"
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, imageName)
                put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Rendarel")
            }
            it.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                .also { uri ->
                    if (uri != null) {
                        newPhotoUri = uri
                    }
                }
        }
    }

    /**
     * The already explicit intent is resolved again with MATCH_DEFAULT_ONLY, and every package
     * found gets read and write access to the Uri.
     */
    private fun grantCameraPermissions(context: Context, intent: Intent, uri: Uri?) {
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach { resInfo ->
            val packageName = resInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    /**
     * The soft keyboard is hidden against the root view's window token before the flipper moves
     * on.
     */
    private fun hideKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            this.view?.rootView?.windowToken, 0
        )
    }
    fun isEditMode() = isEdit
    private fun getImageUriLiveData() = imageUri

    companion object {
        /**
         * Argument key shared by the isEdit constructor and the isEdit getter.
         */
        private const val ARG_IS_EDIT = "isEdit"
    }
}
