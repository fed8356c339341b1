/*
 * Builds the credit card list for an Epoxy controller: one row per card, keyed by card id, each
 * wired to the listener's delete callback, or a single empty-state row when there are no cards.
 */
package com.rendarel.android.screens.fragments.profile.adapter.pages.credit_card.adapter

import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.helpers.AsyncEpoxyController
import creditcards.CreditCardModel_
import creditcards.EmptyCardsModel_

class CreditCardController(
    private val listener: DeleteListener
) : AsyncEpoxyController<List<CreditCard>>() {

    interface DeleteListener {
        fun onClickDelete(creditCard: CreditCard)
    }


    override fun buildModels(data: List<CreditCard>?) {

        // The elvis branch runs only when data is null or empty, because forEach itself returns
        // Unit, which is never null.
        data?.takeIf { it.isNotEmpty() }?.forEach {

            CreditCardModel_()
                .id(it.id)
                .creditCard(it)
                .onDelete(listener::onClickDelete)
                .addTo(this)
        } ?: EmptyCardsModel_()
            .id("Empty")
            .addTo(this)

    }

}
