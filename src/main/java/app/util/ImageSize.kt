/*
 * Names the image sizes loadImage accepts, each with a string token.
 */
package app.util

enum class ImageSize(val size: String) {
    SMALL("128x"),
    MEDIUM("256x"),
    BIG("512x"),
    ORIGINAL("");
}
