package youtubeplayer

/**
 * The rate at which the video is played.
 */
enum class PlaybackRate {
    /**
     * Playback rate is unknown.
     */
    UNKNOWN,
    /**
     * 0.25x, the video will play at a 1/4 speed.
     */
    RATE_0_25,
    /**
     * 0.5x, the video will play at a 1/2 speed.
     */
    RATE_0_5,
    /**
     * Normal playback rate.
     */
    RATE_1,
    /**
     * 1.5x, the video will play at 1.5 times the normal speed.
     */
    RATE_1_5,
    /**
     * 2x, the video will play at 2 times the normal speed.
     */
    RATE_2
}
