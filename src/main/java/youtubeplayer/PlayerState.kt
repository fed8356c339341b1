package youtubeplayer

/**
 * Current state of the player.
 */
enum class PlayerState {
    /**
     * The state of the player cannot be determined.
     */
    UNKNOWN,
    /**
     * The video has not been started.
     */
    UNSTARTED,
    /**
     * The video has ended.
     */
    ENDED,
    /**
     * The video is currently playing.
     */
    PLAYING,
    /**
     * The video is paused.
     */
    PAUSED,
    /**
     * The video is buffering.
     */
    BUFFERING,
    /**
     * The video has been cued for playback.
     */
    VIDEO_CUED
}
