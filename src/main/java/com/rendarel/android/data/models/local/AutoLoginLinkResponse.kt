/*
 * Carries a success flag, status code and error message as one immutable value.
 */
package com.rendarel.android.data.models.local

data class AutoLoginLinkResponse(
  val isSuccess: Boolean,
  val statusCode: Int,
  val errorMessage: String
)
