/*
 * Extension properties that give fields of the generated view bindings second names. Each getter
 * reads the binding's field on every access and stores nothing, so an alias always names the same
 * view as its field.
 */
package selnorio

import app.binding.FundraiserMediaBinding
import app.binding.FundraiserPageFormBinding
import app.binding.FundraiserPhotoBinding
import app.binding.FundraiserStoryBinding
import app.binding.LinearRootBinding
import app.binding.SelnoRioBinding
import app.binding.VideoLinkBinding

// The create-page sheet's views under the names SelnoRioFragment reads them by.
val SelnoRioBinding.btnNext get() = btnCreatePageContinue
val SelnoRioBinding.btnSave get() = btnCreatePageFinish
val SelnoRioBinding.layoutLoading get() = selnoRioProgress
/**
 * The form, media and story aliases return the binding's stub fields as they stand.
 */
val SelnoRioBinding.layoutPageForm get() = infoStub
val SelnoRioBinding.layoutMedia get() = photoStub
val SelnoRioBinding.layoutStory get() = storyStub
val SelnoRioBinding.vfPages get() = vfSelnoRio

val FundraiserPageFormBinding.fundraiserName get() = pageName
val FundraiserPageFormBinding.groupEventGoalTotal get() = fundraisingGoal
val FundraiserPageFormBinding.groupEventGoalTeam get() = teamSpinner
val FundraiserPageFormBinding.storyUrl get() = shortUrl

val FundraiserStoryBinding.etStory get() = storyInput

val FundraiserMediaBinding.vfMedia get() = chosenMedia
val FundraiserMediaBinding.rgBackMediaSource get() = mediaTypeGroup
val FundraiserMediaBinding.layoutVideo get() = videoStub
val FundraiserMediaBinding.layoutImage get() = uploadedStub
val FundraiserMediaBinding.layoutEmptyImage get() = uploadStub

val FundraiserPhotoBinding.ivImage get() = chosenPhotoImage
val FundraiserPhotoBinding.btnChangeImage get() = replacePhotoText

val VideoLinkBinding.etVideoCode get() = videoLinkInput

/**
 * This alias is the binding's root view itself, so the whole inflated layout serves as the
 * add-image button.
 */
val LinearRootBinding.btnAddImage get() = root
