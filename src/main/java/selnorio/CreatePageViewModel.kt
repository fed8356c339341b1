/*
 * Backs the fundraiser page creation flow by reading FundraiserCreationState and MainState from
 * the store and dispatching fundraiser, dialog and share actions. The LiveData fields narrow the
 * live AppState to the creation state and then to a single value. The get methods instead read
 * store.state directly at call time. The list from getTeams and the index passed to savePage share
 * one ordering, with index 0 reserved for the empty entry.
 */
package selnorio

import app.base.BaseViewModel
import app.state2.AppState
import app.state.FundraiserCreationState
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.FundraiserAction
import com.rendarel.android.redux.actions.ShareAction
import android.net.Uri
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import java.math.BigDecimal
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull

class CreatePageViewModel(
    store: MainStore,
) : BaseViewModel<AppState>(store) {

    private val state = liveState
        .filterNonNull()
        .mapNonNull(CreatePageStateSelector)

    private val mainState = liveState
        .filterNonNull()
        .mapNonNull(MainStateSelector)

    val fundraiser = state
        .map(FundraiserSelector)

    /**
     * Emits the creation state's errorMessage, as StorySelector returns it.
     */
    val story = state
        .filterNonNull()
        .mapNonNull(StorySelector)

    /**
     * saving follows isSuccess and ready follows isInProgress, per the selectors below.
     */
    val saving = state
        .filterNonNull()
        .mapNonNull(SavingSelector)

    val ready = state
        .filterNonNull()
        .mapNonNull(ReadySelector)

    // An empty entry first, followed by all team wellerel
    fun getTeams(): List<Fundraiser> {
        val teams = mutableListOf<Fundraiser>()
        teams += Fundraiser.empty()
        // Teams keep their order from mainState, so index n in the result is the nth team for n of
        // 1 or more.
        store.state.mainState.wellerel.forEach { if(it.isTeam) teams.add(it) }
        return teams
    }

    fun getAuctionGuid(): String {
        return store.state.mainState.auction?.let {
            // Yields an empty string when there is no auction or the auction has no guid.
            it.auctionGuid ?: ""
        } ?: ""
    }

    fun getCreatePageState(): FundraiserCreationState {
        return store.state.fundraiserCreationState
    }

    fun getStoryText(): String {
        // Returns slug, or an empty string when slug is null.
        return store.state.fundraiserCreationState.slug ?: ""
    }

    fun savePage(
        goal: BigDecimal,
        name: String,
        teamIdx: Int,
        shortUrl: String,
    ) {
        store.dispatch(
            FundraiserAction.CreatePage.SaveData(
                goal = goal,
                name = name,
                teamId = if (teamIdx > 0) getTeams()[teamIdx].id else null,
                shortUrl = shortUrl,
            )
        )
    }

    fun setMedia(uri: String, isVideo: Boolean) {
        if (isVideo){
            store.dispatch(FundraiserAction.CreatePage.SaveVideoUrl(uri))
        }else{
            store.dispatch(FundraiserAction.CreatePage.SaveImageUrl(uri))
        }
    }

    fun startPage(story: String) {
        store.dispatch(FundraiserAction.CreatePage.Start(story))
    }

    fun showError(error: String) {
        store.dispatch(DialogAction.PromptErrorMessage(error))
    }

    fun resetState() {
        store.dispatch(FundraiserAction.CreatePage.ResetState)
    }

    fun isSaving() = saving

    /**
     * The story property already compiles to a JVM getter named getStory, so this function needs
     * another JVM name to avoid a clash; the same holds for getFundraiser below.
     */
    @JvmName("storyOf")
    fun getStory() = story

    fun isReady() = ready

    // The page being edited; nothing is sent while no page is chosen.
    @JvmName("chosenFundraiser") fun getFundraiser() = fundraiser.filterNonNull().mapNonNull { it }

    fun getPageData() = getCreatePageState()

    // An image picked on the media page is kept as its URI; the video field as typed.
    fun saveMedia(image: Uri?, videoCode: String) {
        image?.let { setMedia(it.toString(), false) }
        // The video code is dispatched on every call, blank or not, and the image only when one
        // was picked.
        setMedia(videoCode, true)
    }

    fun saveStory(story: String) = startPage(story)

    fun share() {
        val main = store.state.mainState
        // Sharing is skipped without any message when either the auction or the user is missing
        // from main state.
        val auction = main.auction ?: return
        val user = main.user ?: return
        store.dispatch(ShareAction.ShareAuction(auction, user))
    }

    fun clear() {

    }

    private object CreatePageStateSelector : (AppState) -> FundraiserCreationState {
        override fun invoke(appState: AppState) = appState.fundraiserCreationState
    }

    private object MainStateSelector : (AppState) -> MainState {
        override fun invoke(appState: AppState) = appState.mainState
    }

    private object FundraiserSelector : (FundraiserCreationState?) -> Fundraiser? {
        /**
         * Accepts a null state and returns null, so fundraiser may emit null until a page is
         * chosen.
         */
        override fun invoke(state: FundraiserCreationState?) = state?.chosenFundraiser
    }

    private object StorySelector : (FundraiserCreationState) -> String? {
        override fun invoke(state: FundraiserCreationState) = state.errorMessage
    }

    private object ReadySelector : (FundraiserCreationState) -> Boolean {
        override fun invoke(state: FundraiserCreationState) = state.isInProgress
    }

    private object SavingSelector : (FundraiserCreationState) -> Boolean {
        override fun invoke(state: FundraiserCreationState) = state.isSuccess
    }

}

/**
 * Exposes the state's video field under the name videoCode.
 */
val FundraiserCreationState.videoCode get() = video
