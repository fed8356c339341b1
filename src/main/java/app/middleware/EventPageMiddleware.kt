/*
 * Turns three start actions for event pages into web URLs that carry the user's session tokens,
 * then dispatches a matching success action with each URL. Each handler passes the start action on
 * with next, then switches to the io executor to get credentials and build its URL. Credentials
 * are read from SessionPrefs and are replaced only when a token refresh succeeds. The URL builders
 * nest: auto-login parameters come first, then the auction id, then the puzzle or fundraiser
 * extra.
 */
package app.middleware

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.network.ApiConstants
import com.rendarel.android.redux.actions.EventPageAction
import app.state2.AppState
import app.util2.AppUtils
import app.util2.SessionPrefs
import redux.ActionHandler
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * Every CredentialsManager member is delegated to the injected credentialsManager.
 */
class EventPageMiddleware(
        private val credentialsManager: CredentialsManager,
        executors: AppExecutors
) : BaseMiddleware<AppState>(executors), CredentialsManager by credentialsManager {

    override fun reducers(): List<ActionHandler<AppState, out EventPageAction>> =
        listOf(donationUrlAction, puzzleUrlAction, fundraiserUrlAction)

    private val donationUrlAction = ActionHandler<AppState, EventPageAction.PrepareDonationUrl.Start>(
            false,
            EventPageAction.PrepareDonationUrl.Start::class
    ) { store, action, next ->
        next(action)
        launch(executors.io()) {
            val auctionGuid = action.auctionGuid
            val credentials = refreshCredentials()
            store.dispatch(
                    EventPageAction.PrepareDonationUrl.Success(buildAuctionUrl(auctionGuid, credentials))
            )
        }
    }

    private val puzzleUrlAction = ActionHandler<AppState, EventPageAction.PreparePuzzleUrl.Start>(
            false,
            EventPageAction.PreparePuzzleUrl.Start::class
    ) { store, action, next ->
        next(action)
        launch(executors.io()) {
            val auctionGuid = action.auctionGuid
            val lotId = action.lotId
            val credentials = refreshCredentials()
            store.dispatch(
                    EventPageAction.PreparePuzzleUrl.Success(buildPuzzleUrl(auctionGuid, lotId, credentials))
            )
        }
    }

    private val fundraiserUrlAction = ActionHandler<AppState, EventPageAction.PrepareFundraiserUrl.Start>(
            false,
            EventPageAction.PrepareFundraiserUrl.Start::class
    ) { store, action, next ->
        next(action)
        launch(executors.io()) {
            val auctionGuid = action.auctionGuid
            // The slug is URL-encoded by buildFundraiserUrl before it is appended.
            val slug = action.slug
            val credentials = refreshCredentials()
            store.dispatch(
                    EventPageAction.PrepareFundraiserUrl.Success(buildFundraiserUrl(auctionGuid, slug, credentials))
            )
        }
    }


    /**
     * The access and refresh tokens are URL-encoded. The route environment and the expiry are
     * appended as they are. The expiry is read from SessionPrefs, not from the credentials passed
     * in.
     */
    private fun buildAutoLoginUrl(credentials: Credentials) = with(StringBuilder()) {
        append(ApiConstants.getBaseWebDonateUrl())
        append("/autologin?id=")
        append(encodeQueryValue(credentials.accessToken))
        append("&donateFromApp=true&routeEnv=")
        append(ApiConstants.getBaseRouteEnv())
        append("&refreshToken=")
        append(encodeQueryValue(credentials.refreshToken))
        append("&expiresIn=")
        append(SessionPrefs.getTokenExpiresIn())
        val whitelabelId = "1"
        if (whitelabelId.isNotEmpty()) {
            append("&whitelabelId=")
            append(whitelabelId)
        }
        toString()
    }

    private fun buildAuctionUrl(auctionGuid: String, credentials: Credentials) =
            buildAutoLoginUrl(credentials) + "&auid=${encodeQueryValue(auctionGuid)}"

    private fun buildFundraiserUrl(auctionGuid: String, slug: String, credentials: Credentials) =
            buildAuctionUrl(auctionGuid, credentials) + "&slug=${encodeQueryValue(slug)}"

    /**
     * URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c".
     */
    private fun encodeQueryValue(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * lotId is an Int, so it needs no encoding. For a lot id of 42, the URL ends with
     * "&auid=<encoded guid>&puzzle=42".
     */
    private fun buildPuzzleUrl(auctionGuid: String, lotId: Int, credentials: Credentials) =
            buildAuctionUrl(auctionGuid, credentials) + "&puzzle=$lotId"


    /**
     * Starts from the stored session, where a missing access or refresh token becomes an empty
     * string. A refresh is attempted only when a refresh token exists and isTokenValid() fails. A
     * null response, or one with a non-empty error, keeps the stored values.
     */
    private suspend fun refreshCredentials(): Credentials {
        val accessToken = SessionPrefs.getAuthorization() ?: ""
        val refreshToken = SessionPrefs.getRefreshToken()
        val expiresIn = SessionPrefs.getTokenExpiresIn()
        var credentials = Credentials(accessToken, refreshToken ?: "", expiresIn)
        // The first check reads the local refreshToken. The refresh call below reads SessionPrefs
        // again.
        if (!refreshToken.isNullOrEmpty() && !isTokenValid()) {
            val response = refreshUserToken(SessionPrefs.getRefreshToken()).data
            // Only a non-null response whose error is null or empty yields new credentials.
            val refreshedCredentials = when (response) {
                null -> null
                else -> {
                    if (response.error.isNullOrEmpty())
                        Credentials(response.accessToken, response.refreshToken, response.expiredIn)
                    else null
                }
            }
            refreshedCredentials?.let {
                credentials = it
            }
        }
        return credentials
    }

    /**
     * Holds the token pair and expiry that the URL builders consume.
     */
    private data class Credentials(
            val accessToken: String,
            val refreshToken: String,
            val expiresIn: Long
    )

    //region companions
    companion object {
        @JvmStatic
        fun isTokenValid(): Boolean {
            // This is true only when a refresh token is stored and the stored expiry, after
            // AppUtils.subtractTwentyMinutes, is still later than the current time. Any expiry
            // that fails this check triggers the refresh in refreshCredentials.
            return SessionPrefs.getRefreshToken().isNullOrEmpty().not()
                    && AppUtils.subtractTwentyMinutes(SessionPrefs.getTokenExpiresIn()) > AppUtils.getCurrentTimeMillis()
        }
    }
    //endregion
}
