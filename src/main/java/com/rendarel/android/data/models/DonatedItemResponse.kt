/*
 * Succeeds only when status contains "true", so a null status counts as failure. The
 * contract-limit message is replaced by a localized string, and other messages pass through
 * unchanged.
 */
package com.rendarel.android.data.models

import com.rendarel.android.R
import com.rendarel.android.app.BaseApp

class DonatedItemResponse {
	var status: String? = null
	var message: String? = null
	fun isSuccess() = this.status?.contains("true") ?: false
	fun getErrorMessage() = this.message?.let {
		if (it.contains("You have reached your contract item limit")) BaseApp.ctx.getString(R.string.error_add_item_limit)
		else it
	}
}
