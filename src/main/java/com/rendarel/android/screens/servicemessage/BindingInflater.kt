/*
 * Supplies the activity's binding factory as a single shared function object that inflates the
 * service-message layout, and exposes the confirm-donation picture view under the name
 * ivItemImage.
 */
package com.rendarel.android.screens.servicemessage

import android.view.LayoutInflater
import app.binding.ServiceMessageBinding as ActivityServiceMessageBinding

object BindingInflater : (LayoutInflater) -> ActivityServiceMessageBinding {

    override fun invoke(inflater: LayoutInflater): ActivityServiceMessageBinding =
        ActivityServiceMessageBinding.inflate(inflater)
}

/** The donated item's picture on the confirm-donation page. */
val app.binding.ConfirmDonationBinding.ivItemImage get() = ivDonationItem
