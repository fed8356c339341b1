package app.redux.reducers

import redux.compose

object AppReducer {

    /**
     * reduce folds from the left, giving ((first.compose(second)).compose(third)) and so on down
     * the list. The order in this list is therefore the order of composition. reduce throws on an
     * empty array, so the list must keep at least one entry.
     */
    val appReducer = arrayOf(
            AuctionListReducer.reducer,
            UnAssignUseReducers.reducer,
            mainReducer,
            IntroReducer.introReducer,
            FlowCombiner.reducer,
            NavigationReducers.navigationReducer,
            SearchReducer.searchReducer,
            LotReducers.combinedReducer,
            reducer,
            ServiceMessageReducers.serviceMessageReducer,
            BannerReducer.reducer,
            TicketReducer.reducer,
            TicketDetailsReducers.combinedReducer,
            UserReducers.userReducer,
            DeviceEventListener.reducer,
            AuctionGuestListReducer.combinedReducer,
            DataConverter.reducer,
            InvoicesReducer.invoicesReducer,
            TicketFormReducer.reducer,
            AlertsReducers.combinedReducer,
            TermsConditionsReducers.termsConditionsReducer,
            TutorialsReducer.successAction,
            RecurringDonationReducers.downloadAllReducer,
            RecurringDonationReducers.updateReducer,
            FundraiserItems.reducer,
            CheckCardModeMapper.reducer,
            HelpReducer.loadReducer,
            LeaderboardCategory.reducer,
            AudioConfig.reducer,
            FundraiserReducer.reducer,
            LanlaLioReducer.lanlaLioReducer
    ).reduce { combined, next -> combined.compose(next) }
}
