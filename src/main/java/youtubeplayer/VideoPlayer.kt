package youtubeplayer

import youtube.YouTubePlayerListener

/**
 * Visible only inside this module. All times are Float seconds. Registration results come back as
 * Booleans, so a failed add or remove shows up as false rather than an exception. loadVideo loads
 * and plays the video, while cueVideo only cues it.
 */
interface VideoPlayer {

    /**
     * Registers a listener with this player.
     *
     * @param listener An implementation of [YouTubePlayerListener] that listens to this player's events.
     * @return true, if the `listener` was registered successfully.
     */
    fun addListener(listener: YouTubePlayerListener): Boolean

    /**
     * Unregisters the specified `listener`.
     *
     * @param listener An implementation of [YouTubePlayerListener] that listens to this player's events.
     * @return true if the `listener` was removed successfully
     */
    fun removeListener(listener: YouTubePlayerListener): Boolean

    /**
     * Loads and plays the specified video.
     *
     * @param videoId The video id of the video that will be loaded and played.
     * @param startSeconds the time from which the video should start playing.
     */
    fun loadVideo(videoId : String, startSeconds : Float)

    /**
     * Cues the specified video.
     *
     * @param videoId      The video id of the video that will be cued.
     * @param startSeconds the time from which the video should start playing.
     */
    fun cueVideo(videoId : String, startSeconds : Float)

    /**
     * Starts playing the video.
     */
    fun play()

    /**
     * Pauses the video.
     */
    fun pause()

    /**
     * Moves the video to the specified time in seconds.
     *
     * @param time the position to seek to, in seconds
     */
    fun seekTo(time : Float)
}
