package youtubeplayer

/**
 * The possible errors reported by the player.
 */
enum class PlayerError {
    /**
     * The error could not be determined.
     */
    UNKNOWN,
    /**
     * A parameter of the request was invalid.
     */
    INVALID_PARAMETER_IN_REQUEST,
    /**
     * An error of the HTML5 player.
     */
    HTML_5_PLAYER,
    /**
     * The video was not found.
     */
    VIDEO_NOT_FOUND,
    /**
     * The video cannot be played in an embedded player.
     */
    VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER
}
