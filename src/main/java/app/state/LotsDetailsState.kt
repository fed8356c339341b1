package app.state

import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab

/**
 * @property lots - list of ids of lots which are currently on the screen
 * @property currentLotIndex - index of current lot
 * @property tabs - map from lot id to lot tab
 * @property isBidsLoading - true while bids are being loaded
 * @property showBlockingProgress - true while a blocking progress should be shown
 */
data class LotsDetailsState(
    val lots: List<Int>,
    val wellerel: List<Fundraiser>,
    val currentLotIndex: Int,
    val tabs: Map<Int, LotDataTab>,
    val bidsHistory: Map<Int, List<Bid>>,
    val isBidsLoading: Boolean,
    val showBlockingProgress: Boolean
) {
    companion object {
        /**
         * currentLotIndex starts at -1, meaning no lot is current. Check the index before using it
         * to read lots, which is also empty here.
         */
        fun createInitial(): LotsDetailsState {
            return LotsDetailsState(
                listOf(),
                listOf(),
                -1,
                mapOf(),
                mapOf(),
                false,
                false
            )
        }
    }
}
