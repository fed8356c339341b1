/*
 * Selects whether loadImage applies the ImageWatermark transform (CIRCLE) or none (RECT).
 */
package app.util

enum class ImageShape {
    RECT,
    CIRCLE;
}
