package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.TutorialItem
import app.util2.SessionPrefs

/**
 * Remote model object which describes single tutorial item
 * from backend.
 */
data class RemoteTutorialItem(
        val title:      String,
        val body:       String,
        val imageName:  String? = null,
        val isAdvanced: Int,
        val videoLink:  String
) {

    // Body with the "firstName" placeholder replaced by the stored user name.
    private val bodyAdjusted: String get() = if (body.contains("firstName")) body.replace("firstName", SessionPrefs.getUsername()) else body

    /**
     * The body reads the stored user name on each call, not at construction. Any positive
     * isAdvanced is true; zero or negative is false.
     */
    fun toLocal() = TutorialItem(
        title       = title,
        body        = bodyAdjusted,
        imageName   = imageName,
        isAdvanced  = isAdvanced > 0,
        videoLink   = videoLink
    )
}
