/*
 * Holds the menu's selected id, alert and unpaid invoice counts, and a donation flag.
 */
package app.state

data class MenuState(
    val selectedMenuId: Int,
    val alertsCount: Int,
    val unpaidInvoicesCount: Int,
    val isBidderDonation: Boolean
) {
    companion object {
        fun createInitial(): MenuState {
            return MenuState(0, 0, 0, false)
        }
    }
}
