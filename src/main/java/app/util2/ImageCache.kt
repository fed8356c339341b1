/*
 * Caches chat images on disk per channel, keyed by message index. Files go to <cache
 * dir>/<channel>/<index>, and their absolute paths go into a SharedPreferences file named after
 * the channel, where getCachedPath finds them. addRecentUpload holds images the user has just sent
 * for 10 seconds. takeRecentUpload matches an incoming message to one of those uploads, removes it
 * and caches its content from the upload's uri.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.util.openInputStream2
import com.rendarel.android.app.BaseApp
import java.io.File
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ImageCache {

    /**
     * This list is shared between takeRecentUpload and RemoveRecentUploadTask, which runs on the
     * main looper.
     */
    private val recentUploads = ArrayList<RecentlyUploadedImageByUser>()

    fun putCachedPath(channelName: String, messageIndex: Long, fileAbsolutePath: String) {
        val channelPrefs = getChannelPrefs(channelName)
        channelPrefs.edit().putString(messageIndex.toString(), fileAbsolutePath).apply()
    }

    fun getCachedPath(channelName: String, messageIndex: Long): String? {
        val channelPrefs = getChannelPrefs(channelName)
        return channelPrefs.getString(messageIndex.toString(), null)
    }

    /**
     * The path is recorded only after the copy succeeds, so a failed copy leaves no entry. Any
     * exception is caught and passed to Logger. saveStreamToCache follows the same rules.
     */
    fun saveFileToCache(file: File, channelName: String, messageIndex: Long) {
        val dir = getChannelDir(channelName)
        val fileToSave = File(dir, messageIndex.toString())
        try {
            file.copyFile(fileToSave)
            putCachedPath(channelName, messageIndex, fileToSave.absolutePath)
        } catch (e: Exception) {
            Logger.logError("ChatImageCachingHelper", "saveFile: error saving to cache file", e)
        }
    }

    fun saveStreamToCache(stream: InputStream, channelName: String, messageIndex: Long) {
        val dir = getChannelDir(channelName)
        val fileToSave = File(dir, messageIndex.toString())
        try {
            stream.copyStreamToFile(fileToSave)
            putCachedPath(channelName, messageIndex, fileToSave.absolutePath)
        } catch (e: Exception) {
            Logger.logError("ChatImageCachingHelper", "saveFile: error saving to cache file", e)
        }
    }

    /**
     * Each entry is removed 10000 ms later unless takeRecentUpload has already taken it, in which
     * case the removal finds nothing.
     */
    fun addRecentUpload(uploadedImageByUser: RecentlyUploadedImageByUser) {
        recentUploads.add(uploadedImageByUser)
        Handler(Looper.getMainLooper())
                .postDelayed(RemoveRecentUploadTask(uploadedImageByUser), 10000)
    }

    // Takes the recent upload matching the channel and message out of the list and caches its image;
    // returns null if there is none.
    fun takeRecentUpload(channelName: String, messageIndex: Long, date: Date): RecentlyUploadedImageByUser? {
        val expectedUploadTime = Calendar.getInstance(Locale.ROOT).timeInMillis
        val messageDate = Calendar.getInstance(Locale.ROOT)
        messageDate.time = date
        // difference measures how long ago the message was dated. It depends only on the message,
        // so no upload can match a message dated 10 s or more ago.
        val difference = expectedUploadTime - messageDate.timeInMillis

        var upload: RecentlyUploadedImageByUser? = null
        val iter = recentUploads.iterator()
        while (iter.hasNext() && upload == null) {
            val possibleUpload = iter.next()
            // The first entry in insertion order matches if it has the same channel and an assumed
            // index at or below the message index. For example, assumedIndex 10 matches messages
            // 10 and 12 but not 9.
            if (channelName == possibleUpload.channelName
                    && messageIndex >= possibleUpload.assumedIndex
                    && difference < 10000) {
                upload = possibleUpload
            }
        }

        if (upload != null) {
            recentUploads.remove(upload)

            val stream = upload.uri.openInputStream2()
            // A null stream means nothing is cached, but the upload is still returned.
            if (stream != null) {
                saveStreamToCache(stream, channelName, messageIndex)
            }
        }

        return upload
    }

    private fun getChannelDir(channelName: String): File {
        val dir = File(cacheDir2, channelName)
        if (!dir.exists()) dir.mkdir()

        return dir
    }

    private fun getChannelPrefs(channelName: String): SharedPreferences =
            BaseApp.ctx.getSharedPreferences(channelName, Context.MODE_PRIVATE)

    private val cacheDir2: File
        get() = BaseApp.ctx.cacheDir

    class RemoveRecentUploadTask(private val upload: RecentlyUploadedImageByUser) : Runnable {
        override fun run() {
            recentUploads.remove(upload)
        }
    }

    /** The upload the chat records before it sends an image, by the channel's name and the index the message will get. */
    fun RecentUpload(uri: Uri, uniqueChannelName: String, index: Long) = RecentlyUploadedImageByUser(uri, uniqueChannelName, index)

    data class RecentlyUploadedImageByUser(
            val uri: Uri,
            val channelName: String,
            val assumedIndex: Long
    )
}
