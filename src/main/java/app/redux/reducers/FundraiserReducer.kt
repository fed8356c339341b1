/*
 * Keeps the fundraiser parts of AppState up to date as load, open, create and edit actions arrive,
 * with one reducer per action family joined into fundraiserReducer. Loads fill mainState, the
 * open-page reducers build the lot list in lotsState, and create and edit change
 * fundraiserCreationState. A successful create or edit also writes the server's fundraiser back
 * into mainState.wellerel. Every reducer returns a new AppState through copy and never changes the
 * one it was given.
 */
package app.redux.reducers

import app.state.FundraiserCreationState
import app.state2.AppState
import app.util.ResourceUtils
import app.util.ResponseBodies
import com.rendarel.android.R
import com.rendarel.android.data.models.remote.RemoteFundraiser
import com.rendarel.android.redux.actions.FundraiserAction
import org.json.JSONObject
import redux.compose
import redux.ActionReducer

private val loadWellerelReducer = ActionReducer<AppState, FundraiserAction.LoadWellerel.Success>(true, FundraiserAction.LoadWellerel.Success::class) { state, action ->
    state.copy(
        mainState = state.mainState.copy(
            wellerel = action.wellerel
        )
    )
}

/**
 * Only the entry for action.fundraiserId is replaced or added, and the donations of every other
 * fundraiser stay in the map.
 */
private val loadDonationsReducer = ActionReducer<AppState, FundraiserAction.LoadDonations.Success>(true, FundraiserAction.LoadDonations.Success::class) { state, action ->
    val donations = state.mainState.fundraiserDonations
        .toMutableMap()
        .apply { this[action.fundraiserId] = action.donations }
        .toMap()

    state.copy(mainState = state.mainState.copy(fundraiserDonations = donations))
}

private val openDashboardPageReducer = ActionReducer<AppState, FundraiserAction.OpenPage.FromDashboard>(true, FundraiserAction.OpenPage.FromDashboard::class) { state, action ->
    val lotsState = state.lotsState
    // If no fundraiser has the id, selectedFundraiser is null, the filter compares against a null
    // ownerId and currentLotIndex comes out as -1.
    val selectedFundraiser = state.mainState.wellerel.find { it.id == action.fundraiserId }
    // For example, with wellerel [A(owner 1), B(owner 2), C(owner 1)] and id C, the lots become
    // [A, C] and currentLotIndex is 1.
    val wellerel = state.mainState.wellerel.filter { it.ownerId == selectedFundraiser?.ownerId }
    state.copy(lotsState = lotsState.copy(wellerel = wellerel, currentLotIndex =  wellerel.indexOf(selectedFundraiser)))
}

private val openCategoryPageReducer = ActionReducer<AppState, FundraiserAction.OpenPage.FromCategory>(true, FundraiserAction.OpenPage.FromCategory::class) { state, action ->
    val lotsState = state.lotsState
    val selectedFundraiser = state.mainState.wellerel.find { it.id == action.fundraiserId }
    // This keeps the fundraisers whose isTeam matches the selected one, so team and individual
    // pages are browsed apart, with the index found as in the dashboard case.
    val wellerel = state.mainState.wellerel.filter { it.isTeam == selectedFundraiser?.isTeam }
    state.copy(lotsState = lotsState.copy(wellerel = wellerel, currentLotIndex =  wellerel.indexOf(selectedFundraiser)))
}

private val createPageReducer = ActionReducer<AppState, FundraiserAction.CreatePage>(true, FundraiserAction.CreatePage::class) { state, action ->
    var mainState = state.mainState
    val fundraiserCreationState = when(action) {
        is FundraiserAction.CreatePage.SaveData -> {
            // A null shortUrl is stored as an empty string.
            state.fundraiserCreationState.copy(goal = action.goal, name = action.name, team = action.teamId, shortUrl = action.shortUrl ?: "")
        }
        is FundraiserAction.CreatePage.SaveImageUrl -> {
            state.fundraiserCreationState.copy(photo = action.url)
        }
        is FundraiserAction.CreatePage.SaveVideoUrl -> {
            state.fundraiserCreationState.copy(video = action.url)
        }
        is FundraiserAction.CreatePage.Start -> {
            // Start only raises isInProgress. An earlier errorMessage or isSuccess stays until
            // ResetState.
            state.fundraiserCreationState.copy(isInProgress = true)
        }
        is FundraiserAction.CreatePage.ResetState -> {
            // This drops every field, including the chosen photo, video and any error, back to the
            // defaults.
            FundraiserCreationState()
        }
        is FundraiserAction.CreatePage.Success -> {
            // The server can reply with success 0 and an error message in the body. A reply
            // without a success key counts as a success.
            if (action.response.has("success")&& action.response["success"].asInt == 0) {
                state.fundraiserCreationState.copy(errorMessage = action.response["data"].asJsonObject["error"].asString, isSuccess = false, isInProgress = false)
            } else {
                // The Gson response is turned into text and parsed again as an org.json
                // JSONObject, because ResponseBodies reads that type.
                val fundraiser = ResponseBodies.fromJsonObject(RemoteFundraiser::class.java, JSONObject(action.response.toString())).toLocal()
                // The new fundraiser is added to the end of the list, and any item with the same
                // id is not removed.
                val wellerel = mainState.wellerel + fundraiser
                mainState = mainState.copy(wellerel = wellerel)
                state.fundraiserCreationState.copy(
                    isSuccess = true,
                    slug = action.response["slug"].asString,
                    isInProgress = false
                )
            }
        }
        is FundraiserAction.CreatePage.Failure -> {
            state.fundraiserCreationState.copy(errorMessage = ResourceUtils.getString2(R.string.error_creating_page), isSuccess = false, isInProgress = false)
        }
    }

    state.copy(mainState = mainState, fundraiserCreationState = fundraiserCreationState)
}

private val editPageReducer = ActionReducer<AppState, FundraiserAction.EditPage>(true, FundraiserAction.EditPage::class) { state, action ->
    var mainState = state.mainState
    val fundraiserCreationState = when(action) {
        is FundraiserAction.EditPage.Start -> {
            // Start here only records the page being edited, and isInProgress is not raised as it
            // is on create.
            state.fundraiserCreationState.copy(chosenFundraiser = action.page)
        }
        is FundraiserAction.EditPage.Success -> {
            if (action.response.has("success")&& action.response["success"].asInt == 0) {
                state.fundraiserCreationState.copy(errorMessage = action.response["data"].asJsonObject["error"].asString, isSuccess = false, isInProgress = false)
            } else {
                val fundraiser = ResponseBodies.fromJsonObject(RemoteFundraiser::class.java, JSONObject(action.response.toString())).toLocal()
                // The item is replaced by id, so the list keeps its order. If no id matches, the
                // list stays as it was.
                val wellerel = mainState.wellerel.map { if (it.id == fundraiser.id) fundraiser else it }
                mainState = mainState.copy(wellerel = wellerel)
                state.fundraiserCreationState.copy(
                    isSuccess = true,
                    slug = action.response["slug"].asString,
                    isInProgress = false
                )
            }
        }
    }

    state.copy(mainState = mainState, fundraiserCreationState = fundraiserCreationState)
}

// Chains all fundraiser reducers into a single reducer, pairwise from the first
val fundraiserReducer = arrayOf<(AppState, Any) -> AppState>(
    loadWellerelReducer,
    loadDonationsReducer,
    openDashboardPageReducer,
    openCategoryPageReducer,
    createPageReducer,
    editPageReducer
).reduce { combined, next -> combined compose next }
