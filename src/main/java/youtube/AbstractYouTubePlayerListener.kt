/*
 * Gives every YouTubePlayerListener callback an empty body, so a subclass reacts only to the
 * events it overrides. Each event it does not override is received and ignored.
 */
package youtube

import youtubeplayer.PlaybackRate
import youtubeplayer.PlayerError
import youtubeplayer.PlayerState
import youtubeplayer.Quality
import youtubeplayer.VideoPlayer

/**
 * Abstract class that makes implementing [YouTubePlayerListener] easier. Simply override the methods of this class
 * that you need the events of.
 */
abstract class AbstractYouTubePlayerListener : YouTubePlayerListener {
    override fun onReady(youTubePlayer: VideoPlayer) {}
    override fun onStateChange(youTubePlayer: VideoPlayer, state: PlayerState) {}
    override fun onPlaybackQualityChange(youTubePlayer: VideoPlayer, playbackQuality: Quality) {}
    override fun onPlaybackRateChange(youTubePlayer: VideoPlayer, playbackRate: PlaybackRate) {}
    /**
     * Errors are ignored too unless a subclass overrides this.
     */
    override fun onError(youTubePlayer: VideoPlayer, error: PlayerError) {}
    override fun onApiChange(youTubePlayer: VideoPlayer) {}
    /**
     * The second value and the other values below are only passed in here, and nothing reads them
     * unless a subclass overrides the method.
     */
    override fun onCurrentSecond(youTubePlayer: VideoPlayer, second: Float) {}
    override fun onVideoDuration(youTubePlayer: VideoPlayer, duration: Float) {}
    override fun onVideoLoadedFraction(youTubePlayer: VideoPlayer, loadedFraction: Float) {}
    override fun onVideoId(youTubePlayer: VideoPlayer, videoId: String) {}
}
