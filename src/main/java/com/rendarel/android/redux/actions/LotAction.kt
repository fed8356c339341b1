/*
 * Defines the lot screen's actions as a sealed hierarchy, grouped by purpose: opening a lot from
 * different entry points, loading bid history, changing screen state, placing bids and removing
 * bids. Data classes compare by field values.
 */
package com.rendarel.android.redux.actions

import android.net.Uri
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab
import java.text.NumberFormat

sealed class LotAction {

	sealed class Open : LotAction() {

		data class FromSearch(
				val auctionId: Int,
				val lotId: Int
		) : Open()

		data class FromCategory(
				val auctionId: Int,
				val categoryId: Int,
				val lotId: Int
		) : Open()

		data class FromDeepLink(val uri: Uri) : Open()

		data class FromNotification(
				val auctionId: Int,
				val lotId: Int
		) : Open()

		data class FromBid(
				val bidId: Long,
				val auctionId: Int,
				val lotId: Int
		) : Open()
	}

	/**
	 * BidsHistory starts a load. Success and Error each carry lotId, which tells a handler which
	 * lot the result belongs to.
	 */
	sealed class Load : LotAction() {
		data class BidsHistory(val lotId: Int) : Load()
		data class Success(val lotId: Int, val bids: List<Bid>) : Load()
		data class Error(val lotId: Int, val throwable: Throwable) : Load()
	}

	/**
	 * Change does not extend LotAction, so a when over LotAction does not cover it. The same holds
	 * for Remove.
	 */
	sealed class Change {

		data class UpdateSelectedPageIndex(val pageIndex: Int) : Change()

		data class TabSelected(
				val tab: LotDataTab,
				val lotId: Int
		) : Change()

		data class Progress(val visibility: Boolean) : Change()
	}

	/**
	 * amount and lotId default to 0.0 and 0, but every subclass shown overrides both.
	 */
	sealed class DoBid(open val amount: Double = 0.0, open val lotId: Int = 0) : LotAction() {

		/**
		 * Equality here also compares the formatter and the whole Lot.
		 */
		data class CheckMaxBid(
				val currencyFormatter: NumberFormat,
				override val amount: Double,
				override val lotId: Int,
				val lot: Lot
		) : DoBid()

		data class Max(override val amount: Double, override val lotId: Int, val maxAmount: Double) : DoBid()

		data class New(override val amount: Double, override val lotId: Int, val bidCategory: String) : DoBid()

		data class Buy(override val amount: Double, override val lotId: Int, val quantity: Int, val bidCategory: String) : DoBid()

	}

	sealed class DidBid : LotAction() {
		data class Success(val bid: Bid) : DidBid()
	}

	sealed class Remove {
		data class Max(val bid: Bid) : Remove()
		data class Success(val bid: Bid) : Remove()
	}
}
