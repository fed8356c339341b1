package youtubeplayer

/**
 * The playback quality.
 */
enum class Quality {
    /**
     * The quality of the playback is unknown.
     */
    UNKNOWN,
    SMALL,
    MEDIUM,
    LARGE,
    /**
     * 720p.
     */
    HD720,
    /**
     * 1080p.
     */
    HD1080,
    HIGH_RES,
    /**
     * DEFAULT is declared after HIGH_RES, so ordinal order does not rank quality.
     */
    DEFAULT
}
