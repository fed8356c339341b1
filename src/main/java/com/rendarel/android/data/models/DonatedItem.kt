/*
 * Describes a donated item that starts pending and not live. Its prices come from its value. When
 * the user is not the donor, the donor's details are read from DonorInfoPrefs.
 */
package com.rendarel.android.data.models

import app.util2.DonorInfoPrefs

class DonatedItem(
	val auctionId: Int,
	val name: String,
	val description: String,
	val notables: String,
	val categoryName: String,
	val value: Int,			// fmv
	val images: List<String>,
	isUserTheDonor: Boolean
) {
	val isDirectPurchaseItem: Int = 0
	val isLive: Int = 0
	val status: String = "pending"
	/**
	 * The starting price is 30% of value, truncated and at least 1: value 100 gives 30, and value
	 * 3 gives 0.9, which becomes 0 and is raised to 1.
	 */
	val startingPrice = (value * 0.3).toInt().let {
		if (it < 1) 1 else it
	}
	/**
	 * The increment is 10% of the starting price, with a floor of 1: 30 gives 3, and 5 gives 0,
	 * which is raised to 1.
	 */
	val bidIncrement = (startingPrice * 0.1).toInt().let {
		if (it < 1) 1 else it
	}
	var donor: String? = null
	var contact: Contact? = null

	class Contact(
		val firstName: String,
		val lastName: String,
		val email: String,
		val company: String,
		val countryCode: String,
		val phone: String
	)

	init {
		if (!isUserTheDonor) {
			with(DonorInfoPrefs) {
				// without an email the donor details go in as one line of text
				if (email.isNullOrEmpty()) {
					donor = "${this.name} ${lastName} ${countryCode} ${phone} ${company}"
				} else {
					// Any null preference becomes an empty string.
					contact = Contact(this.name.orEmpty(), lastName.orEmpty(), email.orEmpty(), company.orEmpty(), countryCode.orEmpty(), phone.orEmpty())
				}
			}
		}
	}
}
