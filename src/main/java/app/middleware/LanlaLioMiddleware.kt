/*
 * Drives Twilio Verify push-factor and challenge work in response to LanlaLioAction actions, and
 * keeps the backend device record in step with the factor. Each handler first passes its action on
 * through next, then launches a coroutine that does the asynchronous work between
 * showProgressAction and hideProgressAction dispatches, and reports outcomes by dispatching
 * further actions. Factor creation is a chain: CreateFactor.Start fetches the FCM and repository
 * tokens, then creates and verifies a factor and dispatches Success. The Success handler writes
 * the factor sid to the device as deviceTwilioId, which the challenge handlers later read back
 * from alertsState.currentDevice.
 */
package app.middleware

import com.google.gson.JsonObject
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.fcm.FCMService
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.LanlaLioAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import com.rendarel.android.screens.verify.VerifyChallengeActivity
import com.twilio.verify.TwilioVerify
import com.twilio.verify.models.ChallengeListOrder
import com.twilio.verify.models.ChallengeListPayload
import com.twilio.verify.models.ChallengeStatus
import com.twilio.verify.models.PushFactorPayload
import com.twilio.verify.models.UpdatePushChallengePayload
import com.twilio.verify.models.VerifyPushFactorPayload
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParameterList
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import redux.Store
import redux.ActionHandler
import app.state2.AppState
import app.util2.Logger
import app.util2.SessionPrefs

/**
 * Repository calls such as getToken and updateDevice appear unqualified because
 * LanlaLioTokenRepository is implemented by delegation to repository.
 */
class LanlaLioMiddleware(
    private val repository: LanlaLioTokenRepository,
    private val appExecutors: AppExecutors,
    val activityWatcher: ActivityWatcher) :
    BaseMiddleware<AppState>(appExecutors), LanlaLioTokenRepository by repository, KoinComponent {

    /**
     * The `by inject` delegate is lazy, so the activity handed to Koin is the one current on first
     * use, not at construction.
     */
    private val twilioVerify: TwilioVerify by inject {
        ParameterList(activityWatcher.getCurrentActivity())
    }

    /**
     * Success clears no progress here: the spinner stays up until the CreateFactor.Success handler
     * finishes updating the device.
     */
    private val createFactorStartAction = ActionHandler<AppState, LanlaLioAction.CreateFactor.Start>(
        false, LanlaLioAction.CreateFactor.Start::class) { state, action, next ->
        next(action)

        launch {

            state.dispatch(showProgressAction)

            // A failed FCM lookup is only logged. The factor is still created, with a null push
            // token.
            val fcmToken = try {
                FCMService.getTokenAsync().await()
            } catch (exception: Exception) {
                Logger.log("TwilioVerify", "Unable to retrieve fcm token")
                null
            }

            // The service sid and identity are saved before the factor exists. Both create and
            // verify failures clear them again, while a getToken failure leaves them untouched.
            getToken().withResult(
                success = {
                    SessionPrefs.setVerifyServiceSid(it.serviceSid)
                    SessionPrefs.setVerifyIdentity(it.identity)

                    val factorFriendlyName =
                        it.factorFriendlyName ?: "${state.state.mainState.user?.name} Android"

                    val payload =
                        PushFactorPayload(factorFriendlyName, it.serviceSid
                            ?: "", it.identity
                            ?: "", fcmToken, it.token
                            ?: "")

                    // The factor has to be created and then verified before it can be sent to the backend
                    twilioVerify.createFactor(
                        payload,
                        onSuccess = { factor ->
                            twilioVerify.verifyFactor(
                                VerifyPushFactorPayload(factor.sid),
                                onSuccess = {
                                    state.dispatch(LanlaLioAction.CreateFactor.Success(it))
                                },
                                onError = { error ->
                                    SessionPrefs.setVerifyIdentity(null)
                                    SessionPrefs.setVerifyServiceSid(null)
                                    state.dispatch(hideProgressAction)
                                    Logger.logError(TAG, error.localizedMessage, error)
                                    state.dispatch(LanlaLioAction.CreateFactor.Failure(error))
                                }
                            )
                        },
                        onError = { error ->
                            SessionPrefs.setVerifyIdentity(null)
                            SessionPrefs.setVerifyServiceSid(null)
                            state.dispatch(hideProgressAction)
                            Logger.logError(TAG, error.localizedMessage, error)
                            state.dispatch(LanlaLioAction.CreateFactor.Failure(error))
                        })
                },
                error = {
                    state.dispatch(hideProgressAction)
                    Logger.logError(TAG, it.localizedMessage, it)
                    state.dispatch(LanlaLioAction.CreateFactor.Failure(it))
                }
            )

        }

    }

    /**
     * Ends the creation chain by storing the new factor sid on this device's backend record.
     * Progress is hidden on both outcomes, and a backend failure is reported as
     * CreateFactor.Failure even though the Twilio factor was already verified.
     */
    private val createFactorSuccessAction = ActionHandler<AppState, LanlaLioAction.CreateFactor.Success>(
        false, LanlaLioAction.CreateFactor.Success::class) { state, action, next ->
        next(action)

        launch {

            // Only deviceTwilioId is sent, so the update touches just that field of the record.
            val valuesToUpdate = JsonObject().apply {
                addProperty("deviceTwilioId", action.factor.sid)
            }

            // The device id comes from SessionPrefs rather than from state, so this works before
            // alertsState.currentDevice is known.
            updateDevice(SessionPrefs.getDeviceId().toString(), valuesToUpdate).withResult(
                success = {
                    state.dispatch(hideProgressAction)
                    state.dispatch(LanlaLioAction.DeviceUpdated(it, action.factor.sid))
                },
                error = {
                    state.dispatch(hideProgressAction)
                    Logger.logError(TAG, it.localizedMessage, it)
                    state.dispatch(LanlaLioAction.CreateFactor.Failure(it))
                }
            )

        }

    }

    /**
     * Asks Twilio for the newest pending challenge of the stored factor and opens the verification
     * screen for it. Nothing happens when the device has no deviceTwilioId.
     */
    private val pullChallengeAction = ActionHandler<AppState, LanlaLioAction.PullChallenge>(
        false, LanlaLioAction.PullChallenge::class
    ) { state, action, next ->
        next(action)
        launch {
            // The activity is captured before the asynchronous call, so the screen is started from
            // the activity that was current when pulling began. If it was null, results are
            // dropped.
            val currentActivity = activityWatcher.getCurrentActivity()

            state.state.alertsState.currentDevice?.deviceTwilioId?.let { factorSid ->
                twilioVerify.getAllChallenges(
                    ChallengeListPayload(
                        factorSid = factorSid,
                        pageSize = 1,
                        order = ChallengeListOrder.Desc,
                        status = ChallengeStatus.Pending
                    ),
                    onSuccess = {
                        if (it.challenges.isNotEmpty() && currentActivity != null) {
                            // The newest challenge is shown, every older one is declined
                            val challenges = it.challenges.sortedByDescending { c -> c.createdAt }
                            // The dialog state is raised before the activity starts, so state
                            // already marks the dialog as open when the screen appears.
                            state.dispatch(LanlaLioAction.ChangeVerifyDialogState(true))
                            VerifyChallengeActivity.start(currentActivity, challenges[0].sid)
                            // Starts at index 1 to skip the shown challenge. For three challenges
                            // created at t1<t2<t3, t3 is shown and t2 and t1 are each sent as a
                            // Decline action to denyChallengeAction.
                            for (i in 1 until challenges.size) {
                                state.dispatch(LanlaLioAction.VerifyChallenge.Decline(challenges[i].sid))
                            }
                        }
                    },
                    onError = {
                        state.dispatch(DialogAction.PromptErrorMessage(it.localizedMessage
                            ?: "Unknown error fetching verification challenges"))
                    }
                )
            }


        }
    }

    /**
     * Approves the given challenge against the factor stored on the current device. Without a
     * stored factor, only the progress show and hide happen.
     */
    private val approveChallengeAction = ActionHandler<AppState, LanlaLioAction.VerifyChallenge.Approve>(
        false, LanlaLioAction.VerifyChallenge.Approve::class
    ) { state, action, next ->
        next(action)

        launch {
            state.dispatch(showProgressAction)
            state.state.alertsState.currentDevice?.deviceTwilioId?.let { factorSid ->
                updateChallengeStatus(
                    factorSid,
                    action.challengeSid,
                    ChallengeStatus.Approved,
                    state
                )

            }
            // Runs as soon as updateChallengeStatus returns, not when Twilio answers. The answer
            // arrives later as VerifyChallenge.Finish.
            state.dispatch(hideProgressAction)
        }
    }

    /**
     * Same flow as approval but with Denied. It also handles the automatic declines dispatched by
     * pullChallengeAction for older challenges.
     */
    private val denyChallengeAction = ActionHandler<AppState, LanlaLioAction.VerifyChallenge.Decline>(
        false, LanlaLioAction.VerifyChallenge.Decline::class
    ) { state, action, next ->
        next(action)
        launch {
            state.dispatch(showProgressAction)
            state.state.alertsState.currentDevice?.deviceTwilioId?.let { factorSid ->
                updateChallengeStatus(factorSid,
                    action.challengeSid,
                    ChallengeStatus.Denied,
                    state)
            }
            state.dispatch(hideProgressAction)
        }
    }


    /**
     * Unlinks the factor from a device by blanking deviceTwilioId on the backend. The Twilio
     * factor itself is not deleted here.
     */
    private val removeFactorAction = ActionHandler<AppState, LanlaLioAction.RemoveFactor.Start>(
        false, LanlaLioAction.RemoveFactor.Start::class
    ) { state, action, next ->
        next(action)

        launch {
            state.dispatch(showProgressAction)

            // An explicit device in the action wins. Otherwise the current device is used.
            val device = action.device ?: state.state.alertsState.currentDevice

            // Without a device the let block below is skipped, so progress must be hidden here.
            if (device == null) state.dispatch(hideProgressAction)

            device?.let {
                val valuesToUpdate = JsonObject().apply {
                    addProperty("deviceTwilioId", "")
                }

                // On success the returned device is converted with toLegacyDevice before it
                // reaches state. Errors go to handleError together with the original action.
                updateDevice(it.id.toString(), valuesToUpdate).withResult(
                    success = {
                        state.dispatch(hideProgressAction)
                        state.dispatch(LanlaLioAction.RemoveFactor.UpdateState(it.toLegacyDevice()))
                    },
                    error = {
                        state.dispatch(hideProgressAction)
                        handleError(state, it, action)
                    }
                )
            }
        }

    }

    /**
     * Replaces the stored factor. The old one is deleted at Twilio, then a fresh creation chain is
     * started.
     */
    private val refreshFactorAction = ActionHandler<AppState, LanlaLioAction.RefreshFactor>(
        false, LanlaLioAction.RefreshFactor::class) {
        state, action, next ->
        next(action)

        launch {

            state.dispatch(showProgressAction)

            // The old factor is deleted and a new one is created afterwards
            val storedFactorSid = state.state.alertsState.currentDevice?.deviceTwilioId
            // A missing sid skips the let block, so progress is hidden here or it would stay
            // shown.
            if (storedFactorSid == null) state.dispatch(hideProgressAction)
            // CreateFactor.Start is only dispatched after a successful delete. Its handler shows
            // its own progress, and on failure no new factor is created.
            storedFactorSid?.let { factorSid ->
                twilioVerify.deleteFactor(
                    factorSid,
                    onSuccess = {
                        state.dispatch(LanlaLioAction.CreateFactor.Start)
                        state.dispatch(hideProgressAction)
                    },
                    onError = {
                        handleError(state, it, action)
                        state.dispatch(hideProgressAction)
                    })
            }
        }
    }

    /**
     * Only handlers listed here are registered, and a handler left out never runs.
     */
    override fun reducers(): List<ActionHandler<AppState, out LanlaLioAction>> = listOf(
        createFactorStartAction,
        pullChallengeAction,
        approveChallengeAction,
        denyChallengeAction,
        createFactorSuccessAction,
        refreshFactorAction,
        removeFactorAction
    )

    /**
     * Shared by approve and decline. Finish is dispatched on both outcomes so the verification
     * flow always closes, and errors also prompt a message with a fallback text.
     */
    private fun updateChallengeStatus(
        factorSid: String,
        challengeSid: String,
        status: ChallengeStatus,
        store: Store<AppState>
    ) {
        twilioVerify.updateChallenge(
            UpdatePushChallengePayload(factorSid, challengeSid, status),
            onSuccess = {
                store.dispatch(LanlaLioAction.VerifyChallenge.Finish)
            },
            onError = {
                store.dispatch(LanlaLioAction.VerifyChallenge.Finish)
                store.dispatch(DialogAction.PromptErrorMessage(it.localizedMessage
                    ?: "Verification error"))
            }
        )
    }

    companion object {
        /**
         * Tag passed to Logger.logError by the factor-creation and device-update error paths.
         */
        val TAG = "LanlaLio"
    }
}
