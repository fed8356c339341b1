/*
 * Names the quality levels loadImage accepts, each with its string token.
 */
package app.util

enum class ImageQuality(val quality: String) {
    NORMAL("normal"),
    OPTIMIZED("lighter");
}
