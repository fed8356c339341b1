/*
 * Search actions are data classes or payload-free objects. ScannedQr carries the raw scanned text,
 * while LotQrRecognized and LotQrNotRecognized report a scan outcome with or without a Lot.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.states.SearchTab

sealed class SearchAction {
    data class SearchBy(val query: String) : SearchAction()
    data class ChangeTab(val tab: SearchTab) : SearchAction()
    data class ScannedQr(val text: String) : SearchAction()
    data class LotQrRecognized(val lot: Lot) : SearchAction()
    object LotQrNotRecognized : SearchAction()
    object ResetScanState : SearchAction()
    data class DeleteRecent(val lot: Lot) : SearchAction()
}
