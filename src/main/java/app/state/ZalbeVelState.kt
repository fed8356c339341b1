/*
 * Holds recurring donation items split into an active list and a paused-and-complete list, plus a
 * load phase. updateItemStatus returns a new state rather than changing this one: it copies both
 * lists, moves the matching item to the opposite list with its new status, re-sorts the receiving
 * list by ascending id, and always marks the result LOADING_SUCCESS.
 */
package app.state

import com.rendarel.android.data.models.local.RecurringDonationItem
import java.util.Comparator

data class ZalbeVelState(
    val active: List<RecurringDonationItem>,
    val pausedAndComplete: List<RecurringDonationItem>,
    var loadingState: LoadingState = LoadingState.INITIAL,
) {

    enum class LoadingState {
        INITIAL,
        LOADING,
        LOADING_SUCCESS,
        LOADING_FAILED,
    }

    // Moves the item with the given id to the other list with the new status
    fun updateItemStatus(
        id: Long,
        newStatus: RecurringDonationItem.Status,
    ): ZalbeVelState {
        val newActive = active.toMutableList()
        val newPausedAndComplete = pausedAndComplete.toMutableList()
        val itemFromActive = newActive.find { it.id == id }
        // An id found in neither list leaves both lists unchanged, yet the returned state still
        // reports LOADING_SUCCESS.
        if (itemFromActive == null) {
            val itemFromPausedAndComplete = newPausedAndComplete.find { it.id == id }
            if (itemFromPausedAndComplete != null) {
                newPausedAndComplete.remove(itemFromPausedAndComplete)
                val newStatusItem =
                    itemFromPausedAndComplete.copy(status = newStatus) // status has been changed
                newActive.add(newStatusItem)
                if (newActive.size > 1) {
                    newActive.sortWith(ActiveItemIdComparator())
                }
            }
        } else {
            // Example: active ids [3, 7] and pausedAndComplete [5]; moving 7 gives active [3] and
            // pausedAndComplete [5, 7] after sorting.
            newActive.remove(itemFromActive)
            val newStatusItem = itemFromActive.copy(status = newStatus)
            newPausedAndComplete.add(newStatusItem)
            if (newPausedAndComplete.size > 1) {
                newPausedAndComplete.sortWith(PausedItemIdComparator())
            }
        }
        return ZalbeVelState(newActive, newPausedAndComplete, LoadingState.LOADING_SUCCESS)
    }

    val isEmpty: Boolean get() {
        return active.isEmpty() && pausedAndComplete.isEmpty()
    }

    val isActiveEmpty get() = active.isEmpty()

    /**
     * Both comparators order by id ascending, so the active and paused lists sort the same way.
     */
    class ActiveItemIdComparator : Comparator<RecurringDonationItem> {
        override fun compare(
            o1: RecurringDonationItem,
            o2: RecurringDonationItem,
        ) = compareValues(o1.id, o2.id)
    }

    class PausedItemIdComparator : Comparator<RecurringDonationItem> {
        override fun compare(
            o1: RecurringDonationItem,
            o2: RecurringDonationItem,
        ) = compareValues(o1.id, o2.id)
    }

    val isPausedAndCompleteEmpty get() = pausedAndComplete.isEmpty()
}
