/*
 * Wraps a success flag with a non-null list of RemoteCustomFormData.
 */
package com.rendarel.android.data.models.remote

data class CustomFormResponse(
    val success: Boolean,
    val formData: List<RemoteCustomFormData>
)
