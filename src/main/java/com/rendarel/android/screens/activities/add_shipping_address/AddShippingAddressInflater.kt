/*
 * Gives the shipping address activity a function that inflates its view binding from a
 * LayoutInflater.
 */
package com.rendarel.android.screens.activities.add_shipping_address

import android.view.LayoutInflater
import app.binding.AddShippingAddressBinding

internal object AddShippingAddressInflater : (LayoutInflater) -> AddShippingAddressBinding {

    override fun invoke(inflater: LayoutInflater): AddShippingAddressBinding {
        return AddShippingAddressBinding.inflate(inflater)
    }
}
