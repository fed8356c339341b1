/*
 * Builds one AppState reducer out of the listed reducers, each of type (AppState, Any) ->
 * AppState, by folding the array with the redux library's compose into the single function held in
 * appReducer.
 */
package app.redux.reducers

import app.state2.AppState
import redux.compose

object AppReducer {

    /**
     * reduce folds left to right, so the result is ((first compose second) compose third) and so
     * on down the list; getNavigationReducer() is called once, when the object is first
     * initialised.
     */
    val appReducer = arrayOf<(AppState, Any) -> AppState>(
            auctionListReducer,
            unAssignUseReducer,
            mainReducer,
            IntroReducer.introReducer,
            favoritesReducer,
            getNavigationReducer(),
            SearchReducer.searchReducer,
            lotReducer,
            nodeUpdateReducer,
            serviceMessageReducer,
            bannerCombinedReducer,
            ticketReducer,
            ticketDetailsReducer,
            userReducer,
            chatReducer,
            AuctionGuestListReducer.combinedReducer,
            paymentReducer,
            InvoicesReducer.invoicesReducer,
            ticketFormReducer,
            alertsReducer,
            termsConditionsReducer,
            TutorialsReducer.successAction,
            DownloadAll,
            Update,
            backgroundTypeReducer,
            guestDetailsReducer,
            HelpReducer.loadReducer,
            eventPageReducer,
            profileReducer,
            fundraiserReducer,
            lanlaLioReducer
    ).reduce { combined, next -> combined.compose(next) }
}
