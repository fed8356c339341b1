/*
 * Declares suspend calls that fetch the tutorial items and the raw body of a video at a URL, each
 * wrapped in Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.TutorialItem
import okhttp3.ResponseBody

interface FilesRepository {
    suspend fun getTutorials(): com.rendarel.android.data.Result<List<TutorialItem>>
    suspend fun getVideoFile(url: String): com.rendarel.android.data.Result<ResponseBody>
}
