/*
 * Names the image formats loadImage accepts, each with its string token.
 */
package app.util

enum class ImageFormat(val format: String) {
    PNG(format = "png"),
    JPG(format = "jpeg");
}
