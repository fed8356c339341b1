/*
 * The result of a favorite toggle; isFavorite is false when it is not given.
 */
package com.rendarel.android.data.models

data class FavoriteToggleResponse(
    val success: Boolean,
    val isFavorite: Boolean = false
)
