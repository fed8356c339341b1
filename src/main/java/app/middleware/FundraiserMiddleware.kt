package app.middleware

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.FundraiserRepository
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.FundraiserAction
import app.state2.AppState
import redux.ActionHandler
import kotlinx.coroutines.launch

/**
 * The class delegates every FundraiserRepository member to the same repository its handlers use.
 * Each handler calls next(action) before launching its coroutine, so the Start action passes on
 * down the chain before any Success, Failure or dialog action is dispatched.
 */
class FundraiserMiddleware(
    private val repository: FundraiserRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors),
    FundraiserRepository by repository {

    /**
     * Loads the list for action.eventId, then requests donations for every item in it.
     */
    private val loadWellerelHandler = ActionHandler<AppState, FundraiserAction.LoadWellerel.Start>(
        false,
        FundraiserAction.LoadWellerel.Start::class
    ) { store, action, next ->
        next(action)
        launch {
            repository.getWellerel(action.eventId)
                .withResult({ wellerel ->
                    wellerel.forEach { fundraiser ->
                        store.dispatch(FundraiserAction.LoadDonations.Start(fundraiser.id))
                    }
                    // A LoadDonations.Start is dispatched for each item before
                    // LoadWellerel.Success, so an empty list dispatches only Success. On error, a
                    // dialog is shown only when localizedMessage is non-null.
                    store.dispatch(FundraiserAction.LoadWellerel.Success(wellerel))
                }, { error ->
                    error.localizedMessage?.let { message ->
                        store.dispatch(DialogAction.PromptErrorMessage(message))
                    }
                })
        }
    }

    /**
     * Success carries action.fundraiserId together with the donations, which lets several loads
     * started by the handler above run side by side.
     */
    private val loadDonationsHandler = ActionHandler<AppState, FundraiserAction.LoadDonations.Start>(
        false,
        FundraiserAction.LoadDonations.Start::class
    ) { store, action, next ->
        next(action)
        launch {
            repository.getDonations(action.fundraiserId)
                .withResult({ donations ->
                    store.dispatch(FundraiserAction.LoadDonations.Success(action.fundraiserId, donations))
                }, { error ->
                    error.localizedMessage?.let { message ->
                        store.dispatch(DialogAction.PromptErrorMessage(message))
                    }
                })
        }
    }


    private val createPageHandler = ActionHandler<AppState, FundraiserAction.CreatePage.Start>(
        false,
        FundraiserAction.CreatePage.Start::class
    ) { store, action, next ->
        next(action)
        launch {
            // The creation state is read once, when the coroutine starts, and that snapshot is
            // used for the rest of the request.
            val state = store.state.fundraiserCreationState
            // This stays empty if the upload reports an error. The error dialog is dispatched and
            // the request is still built and sent.
            var imageUrl = ""
            // A blank photo or a remote URL is used as is; a local photo is uploaded first
            if (state.photo.isBlank() || state.photo.contains("http")) {
                imageUrl = state.photo
            } else {
                try {
                    val uri = Uri.parse(state.photo)
                    repository.uploadImage(uri)
                        .withResult(
                            { imageUrl = it[0].replace("\\", "") },
                            {
                                store.dispatch(DialogAction.PromptErrorMessage(it.localizedMessage ?: "Image upload error"))
                            }
                        )
                } catch (ex: RuntimeException) {
                    // Only a RuntimeException thrown while parsing or uploading ends the flow
                    // here. It dispatches CreatePage.Failure with no dialog and sends no request.
                    store.dispatch(FundraiserAction.CreatePage.Failure)
                    return@launch
                }
            }
            val body = JsonObject()
            if (state.shortUrl.isNotBlank()) {
                body.addProperty("slug", state.shortUrl)
            } else {
                // With no short URL, the slug is built from the name. "Run For Kids" becomes
                // "run-for-kids". Only spaces are replaced; other characters are kept.
                body.addProperty("slug", state.name.lowercase().replace(' ', '-'))
            }
            body.addProperty("isTeam", 0)
            // goal is sent as an integer, using the result of toInt().
            body.addProperty("goal", state.goal.toInt())
            body.addProperty("isHidden", 0)
            body.addProperty("isDeleted", 0)
            // A null team is sent as an empty teamId rather than being left out of the body.
            if (state.team != null) {
                body.addProperty("teamId", state.team)
            } else {
                body.addProperty("teamId", "")
            }
            body.addProperty("videoCode", state.video)
            body.addProperty("imageUrl", imageUrl)
            // When mainState has no auction, the eventId property is given a null value.
            body.addProperty("eventId", store.state.mainState.auction?.id)
            body.addProperty("description", action.story)
            body.addProperty("name", state.name)

            // In the edit branch, the body built above supplies only slug and goal. The request
            // sends a copy of chosenFundraiser instead, while create sends the body itself through
            // selnoRio.
            if (state.chosenFundraiser != null) {
                //edit fundraiser flow
                val updatedFundraiser = state.chosenFundraiser!!.copy(
                    slug = body["slug"].asString,
                    name = state.name,
                    description = action.story,
                    goal = body["goal"].asBigDecimal,
                    imageUrl = imageUrl,
                    videoCode = state.video,
                    teamId = state.team
                )

                // Gson skips null fields by default, so a null teamId is missing from the tree;
                // the next line adds it back as "".
                var updatedJson = Gson().toJsonTree(updatedFundraiser) as JsonObject
                if (!updatedJson.has("teamId")) { updatedJson.addProperty("teamId", "") }
                // A leaderId of -1 is sent as an empty value
                if(updatedJson["leaderId"].asInt == -1) {
                    // leaderId is removed and then added again, so its value becomes a string
                    // rather than the number -1.
                    updatedJson.remove("leaderId")
                    updatedJson.addProperty("leaderId", "")
                }
                // A successful edit dispatches EditPage.Success, not CreatePage.Success.
                repository.updateFundraiser(updatedJson)
                    .withResult({ fundraiserResponse ->
                        store.dispatch(FundraiserAction.EditPage.Success(fundraiserResponse))
                    }, { error ->
                        error.localizedMessage?.let { message ->
                            store.dispatch(DialogAction.PromptErrorMessage(message))
                        }
                    })
            } else {
                //create fundraiser flow
                repository.selnoRio(body)
                    .withResult({ fundraiserResponse ->
                        store.dispatch(FundraiserAction.CreatePage.Success(fundraiserResponse))
                    }, { error ->
                        error.localizedMessage?.let { message ->
                            store.dispatch(DialogAction.PromptErrorMessage(message))
                        }
                    })
            }
        }
    }

    /**
     * Returns the three handlers this middleware contributes, each bound to one Start action
     * class.
     */
    override fun reducers(): List<ActionHandler<AppState, out FundraiserAction>> {
        return listOf(
            loadWellerelHandler,
            loadDonationsHandler,
            createPageHandler
        )
    }
}
