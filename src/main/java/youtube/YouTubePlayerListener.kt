package youtube

import youtubeplayer.PlaybackRate
import youtubeplayer.PlayerError
import youtubeplayer.PlayerState
import youtubeplayer.Quality
import youtubeplayer.VideoPlayer

/**
 * Listens to events triggered by the player.
 */
interface YouTubePlayerListener {
    /**
     * Receive an event when the player is ready. Every method here is abstract, so implementers
     * must handle all ten events. Extend AbstractYouTubePlayerListener to override only some of
     * them.
     */
    fun onReady(youTubePlayer: VideoPlayer)

    /**
     * Receive an event when the state of the player changes. See [PlayerState].
     */
    fun onStateChange(youTubePlayer: VideoPlayer, state: PlayerState)

    /**
     * Receive an event when the playback quality changes. See [Quality].
     */
    fun onPlaybackQualityChange(youTubePlayer: VideoPlayer, playbackQuality: Quality)

    /**
     * Receive an event when the playback rate changes. See [PlaybackRate].
     */
    fun onPlaybackRateChange(youTubePlayer: VideoPlayer, playbackRate: PlaybackRate)

    /**
     * Receive an event if an error occurs in the player. See [PlayerError].
     */
    fun onError(youTubePlayer: VideoPlayer, error: PlayerError)

    /**
     * Receive the current second of the video.
     */
    fun onCurrentSecond(youTubePlayer: VideoPlayer, second: Float)

    /**
     * Receive the duration of the current video.
     */
    fun onVideoDuration(youTubePlayer: VideoPlayer, duration: Float)

    /**
     * Receive the fraction of the video currently buffered.
     */
    fun onVideoLoadedFraction(youTubePlayer: VideoPlayer, loadedFraction: Float)

    /**
     * Receive the id of the current video.
     */
    fun onVideoId(youTubePlayer: VideoPlayer, videoId: String)

    /**
     * Something in the player's API has changed.
     */
    fun onApiChange(youTubePlayer: VideoPlayer)
}
