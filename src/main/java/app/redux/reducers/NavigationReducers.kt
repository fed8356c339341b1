/*
 * Maps navigation actions onto the menu state. Each of the eight menu destinations records a
 * screen view through AnalyticsTracker and marks its menu item as selected. AddItemMain and
 * AdminTools only set isBidderDonation, and any other action clears the selection. The analytics
 * call runs inside the reducer, so it fires every time one of those actions is reduced.
 */
package app.redux.reducers

import app.state2.AppState
import app.util2.AnalyticsTracker
import com.rendarel.android.R
import com.rendarel.android.redux.actions.NavigationAction
import redux.ActionReducer
import app.state.MenuState

private val navigationReducer = ActionReducer<AppState, NavigationAction>(
    true,
    NavigationAction::class,
) { appState, action ->
    val m = appState.menuState

    // Only menuState changes; the rest of AppState is copied as is.
    val newMenu: MenuState = when (action) {
        is NavigationAction.Home -> {
            AnalyticsTracker.sendScreenView("MENU.CLOSE")
            m.copy(selectedMenuId = R.id.menuItemClose)
        }
        is NavigationAction.Profile -> {
            AnalyticsTracker.sendScreenView("MENU.PROFILE")
            m.copy(selectedMenuId = R.id.menuItemProfile)
        }
        is NavigationAction.Alerts -> {
            AnalyticsTracker.sendScreenView("MENU.ALERTS")
            m.copy(selectedMenuId = R.id.menuItemAlerts)
        }
        is NavigationAction.Help -> {
            AnalyticsTracker.sendScreenView("MENU.HELP")
            m.copy(selectedMenuId = R.id.menuItemHelp)
        }
        is NavigationAction.Invoices -> {
            AnalyticsTracker.sendScreenView("MENU.INVOICES")
            m.copy(selectedMenuId = R.id.menuItemInvoices)
        }
        is NavigationAction.RecurringDonation -> {
            AnalyticsTracker.sendScreenView("MENU.RECURRING")
            m.copy(selectedMenuId = R.id.menuItemRecurringDonation)
        }
        is NavigationAction.Auctions -> {
            AnalyticsTracker.sendScreenView("MENU.AUCTIONS")
            m.copy(selectedMenuId = R.id.menuItemAuctions)
        }
        is NavigationAction.About -> {
            AnalyticsTracker.sendScreenView("MENU.ABOUT")
            m.copy(selectedMenuId = R.id.menuItemAbout)
        }
        is NavigationAction.AddItemMain -> {
            // The selected menu item is kept, and only the donation flag follows the action.
            m.copy(isBidderDonation = action.isBidderDonate)
        }
        is NavigationAction.AdminTools -> {
            m.copy(isBidderDonation = false)
        }
        // Any other action clears the selected menu item.
        else -> m.copy(selectedMenuId = 0)
    }

    appState.copy(menuState = newMenu)
}

/**
 * Public accessor for the private reducer; each call returns the same instance.
 */
fun getNavigationReducer(): ActionReducer<AppState, NavigationAction> = navigationReducer
