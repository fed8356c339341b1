/*
 * Routes an incoming link to the right screen. The link arrives either as a JSON string of Branch
 * parameters in an intent extra or as a URI in the intent data that Branch's initSession resolves.
 * handleDeepLink and handleRawLink parse keys into the activity's fields, and the open and route
 * methods then read those fields, so each field must be set before its matching open call.
 * Auto-login and invoice links go through RouteViewModel, and observing autoLoginProcessStatus
 * drives the progress display and the final route. A main-thread Handler shows a close button
 * seven seconds after onCreate or onNewIntent unless onDestroy removes the callback first.
 */
package com.rendarel.android.screens.activities.route

import org.koin.android.ext.android.getKoin
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.state.RegistrationState
import com.rendarel.android.R
import app.binding.RouteBinding as RouteLayoutBinding
import com.rendarel.android.screens.activities.StartActivity
import com.rendarel.android.screens.main.MainActivity
import app.res.DebugFlags
import io.branch.referral.Branch
import io.branch.referral.BranchError
import app.base.BaseVmActivity
import app.click.ClickBinder
import org.json.JSONException
import org.json.JSONObject
import ow.BrowserFallback
import ow.CustomTabLauncher
import pg.LogoutEvent
import ph.RouteViewModel
import app.util2.AppUtils
import app.util2.Logger
import app.util2.SessionPrefs
import app.uri.AppUris
import java.util.concurrent.TimeUnit
import androidx.browser.customtabs.CustomTabsIntent
import org.greenrobot.eventbus.EventBus
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityOptionsCompat

class RendarelRoutesActivity : BaseVmActivity<RouteViewModel, RouteLayoutBinding>(RouteViewModel::class) {

    override val bindingInflater: (LayoutInflater) -> RouteLayoutBinding
        get() = RouteLayoutBinding::inflate

    /**
     * Taken from the "id" query parameter of a deep link. routeToStartActivity sets it to "-423"
     * when it is null or empty.
     */
    private var entityId: String? = null
    /**
     * Taken from the "auid" query parameter. When it is non-null, autoLogin uses the
     * auction-scoped login instead of the plain token login.
     */
    private var auctionId: String? = null
    private var itemKey: String? = null
    private var categorySlug: String? = null
    /**
     * Set by link parsing or by a successful auto-login status. openMainActivity publishes an
     * auction URI only when this is non-empty.
     */
    private var auctionKey: String? = null
    /**
     * For invoice links this is first set from the last path segment, then overwritten by the
     * "rid" parameter of $android_url.
     */
    private var invoiceGuid: String? = null
    /**
     * Starts at the same value parseBidParam returns when the link has no "bid" parameter. It is
     * also forwarded to StartActivity as EXTRA_AUCTION_BID.
     */
    private var bidAmount = -423

    /**
     * Assigned in onCreate before the timeout is posted, so timeoutRunnable always finds it
     * initialised.
     */
    private lateinit var closeButton: Button
    /**
     * Created lazily in onCreate or onNewIntent on the main looper, so the timeout runs on the UI
     * thread.
     */
    private var handler: Handler? = null

    // Lets the user leave the screen if routing takes too long.
    private val timeoutRunnable = Runnable {
        // The guard keeps the runnable from touching the view of an activity that is already
        // destroyed.
        if (!isDestroyed) {
            closeButton.visibility = View.VISIBLE
        }
    }

    /**
     * If a different account is already stored, asks the user before switching. Otherwise it
     * starts a token login and routes on the resulting status. Example: stored authorization "A"
     * with link token "B" shows the dialog, while an empty stored value goes straight to login.
     */
    private fun autoLogin(refreshToken: String?, tokenExpiresIn: Long, userId: String, accessToken: String) {
        if (!SessionPrefs.getAuthorization().isNullOrEmpty() &&
            SessionPrefs.getAuthorization() != accessToken
        ) {
            AppUtils.showTwoButtonDialog(
                this,
                R.string.open_profile,
                R.string.exit,
                getString(R.string.notify_logout),
                { dialog: DialogInterface?, which: Int ->
                    EventBus.getDefault().post(LogoutEvent(true))
                    // The profile URI is published before MainActivity is brought forward, with a
                    // logout event posted first.
                    AppUris.publish(AppUris.buildProfileUri())
                    val mainIntent = Intent(this@RendarelRoutesActivity, MainActivity::class.java)
                    // REORDER_TO_FRONT brings an existing MainActivity instance to the front
                    // instead of stacking a new one.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(mainIntent)
                    finish()
                },
                { dialog: DialogInterface?, which: Int -> finish() })
            // Returning here means no login starts while the dialog is open. Each dialog button
            // ends by finishing this activity.
            return
        }

        // The local copy allows a smart cast, since the mutable property cannot be smart-cast.
        val auctionId = this.auctionId
        if (auctionId != null) {
            viewModel.loginWithTokensForAuction(accessToken, refreshToken, tokenExpiresIn, auctionId)
        } else {
            viewModel.loginWithTokens(accessToken, refreshToken, tokenExpiresIn)
        }
        // Running shows progress, Succeeded and Failed hide it, and any other value, including
        // null, is ignored.
        observe(viewModel.autoLoginProcessStatus, fun(status: RegistrationState.AutoLoginProcessStatus?) {
            if (status is RegistrationState.AutoLoginProcessStatus.Running) {
                showProgress()
            } else if (status is RegistrationState.AutoLoginProcessStatus.Succeeded) {
                hideProgress()
                // Copying the key lets openMainActivity publish the auction the login resolved.
                auctionKey = status.auctionKey
                openMainActivity()
            } else if (status is RegistrationState.AutoLoginProcessStatus.Failed) {
                hideProgress()
                Toast.makeText(
                    this@RendarelRoutesActivity,
                    R.string.login_link_failed,
                    Toast.LENGTH_LONG
                )
                    .show()
                // A failed login clears the stored session and sends the user to StartActivity.
                resetSessionToStart()
            }
        })
    }

    private fun openInBrowser(uri: Uri) {
        // Links using the app's own scheme cannot be shown in a browser, so they end with the
        // error toast and finish.
        if (uri.scheme == "rendarel") {
            showLinkErrorOnUi()
        } else {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent: CustomTabsIntent =
                builder.enableUrlBarHiding()
                    .setToolbarColor(getResources().getColor(R.color.green_blue_light_transparent))
                    .setShowTitle(true)
                    .build()
            // The intent is prepared before launch. BrowserFallback is handed to the launcher for
            // the case where it cannot use a Custom Tab.
            CustomTabLauncher.prepareIntent(this, customTabsIntent.intent)
            CustomTabLauncher.launch(this, customTabsIntent, Uri.parse(uri.toString()), BrowserFallback())
        }
    }

    /**
     * Returns the segment at index 1. "/cat/shoes" gives ["cat","shoes"] and returns "shoes". A
     * path with fewer than two segments throws IndexOutOfBoundsException.
     */
    private fun getSecondPathSegment(itemUrl: Uri): String {
        return itemUrl.pathSegments[1]
    }

    /**
     * Example: "?bid=5" returns 5, and no "bid" returns -423. toInt throws NumberFormatException
     * for a non-numeric value.
     */
    private fun parseBidParam(auctionUrl: Uri): Int {
        return if (auctionUrl.getQueryParameter("bid") != null) auctionUrl.getQueryParameter("bid")!!
            .toInt() else -423
    }
    /**
     * Acts only when "$deeplink_path" is present. Otherwise nothing is routed, and the timeout
     * later reveals the close button.
     */
    private fun handleDeepLink(referringParams: JSONObject) {
        if (referringParams.has("\$deeplink_path")) {
            val deepLink = referringParams.optString("\$deeplink_path")
            val serverUrl = Uri.parse(deepLink)
            entityId = serverUrl.getQueryParameter("id")
            auctionId = serverUrl.getQueryParameter("auid")
            // A null path becomes "", so every contains check below is false.
            val encodedPath = serverUrl.encodedPath ?: ""
            // org.json optString returns "" for a missing key, so a link without url_type reaches
            // the else arm of the when.
            val url_type = referringParams.optString("url_type")
            // The autologin path is checked before url_type, so it wins whatever the type is.
            // Tokens come from the nested "android" object.
            if (encodedPath.contains("autologin")) {
                val data = referringParams.optJSONObject("android")
                val refreshToken = data.optString("refresh_token")
                val tokenExpiresIn = data.optLong("expires_in")
                val accessToken = data.optString("access_token")
                autoLogin(
                    refreshToken,
                    tokenExpiresIn,
                    referringParams.optString("users_guid"),
                    accessToken
                )
            } else if (url_type != null) {
                when (url_type) {
                    "cat" -> {
                        // For "/cat/shoes", categorySlug and auctionKey both become "shoes".
                        categorySlug = serverUrl.getLastPathSegment()
                        auctionKey = getSecondPathSegment(serverUrl)
                        openCategory()
                    }

                    "shared_auction" -> {
                        // The auction key is the last path segment, and the bid comes from the
                        // query.
                        auctionKey = getAuctionKeyFromUrl(serverUrl)
                        bidAmount = parseBidParam(serverUrl)
                        openSharedAuction()
                    }

                    "shared_item" -> {
                        itemKey = getItemKeyFromUrl(serverUrl)
                        auctionKey = getSecondPathSegment(serverUrl)
                        openSharedItem()
                    }

                    "invoice_link" -> {
                        invoiceGuid = serverUrl.getLastPathSegment()
                        // The invoice id and user id are read from $android_url, while the token
                        // fields come from the top-level parameters.
                        val replacedUrl = Uri.parse(referringParams.optString("\$android_url"))
                        invoiceGuid = replacedUrl.getQueryParameter("rid")
                        openInvoice(
                            replacedUrl.getQueryParameter("id"),
                            referringParams.optString("refresh_token"),
                            referringParams.optLong("expires_in")
                        )
                    }

                    else -> if (encodedPath.contains("registration")) {
                        openRegistration(referringParams)
                    } else if (TextUtils.isEmpty(SessionPrefs.getAuthorization())) {
                        resetSessionToStart()
                    } else {
                        openMainActivity()
                    }
                }
            } else {
                if (encodedPath.contains("registration")) {
                    openRegistration(referringParams)
                } else if (TextUtils.isEmpty(SessionPrefs.getAuthorization())) {
                    resetSessionToStart()
                } else {
                    openMainActivity()
                }
            }
        }
    }

    /**
     * Matches on substrings of the raw link. Any link without "/cat/" or "/autologin" is opened
     * from the intent data in a browser.
     */
    private fun handleRawLink(link: String) {
        val refreshToken: String?

        if (link.contains("/cat/")) {
            val uri = Uri.parse(link)

            categorySlug = uri.lastPathSegment
            auctionKey = getSecondPathSegment(uri)
            openCategory()
        } else if (link.contains("/autologin")) {
            val uri = Uri.parse(link)
            refreshToken = uri.getQueryParameter("refresh_token")

            // The observer is registered before the login starts. If refresh_token is missing, no
            // login is started and the observer never fires.
            observe(viewModel.autoLoginProcessStatus, fun(status: RegistrationState.AutoLoginProcessStatus?) {
                if (status is RegistrationState.AutoLoginProcessStatus.Running) {
                    showProgress()
                } else if (status is RegistrationState.AutoLoginProcessStatus.Succeeded) {
                    hideProgress()
                    auctionKey = status.auctionKey
                    openMainActivity()
                } else if (status is RegistrationState.AutoLoginProcessStatus.Failed) {
                    hideProgress()
                    Toast.makeText(
                        this@RendarelRoutesActivity,
                        R.string.login_link_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    resetSessionToStart()
                }
            })

            if (refreshToken != null) {
                viewModel.loginWithRefreshToken(refreshToken)
            }
        } else {
            // The browser opens the activity's intent data, not the link string passed in.
            openInBrowser(intent.data!!)
        }
    }

    /**
     * When logged in, publishes the auction URI and brings MainActivity forward. Its boolean is
     * true only when bidAmount equals 1. When not logged in, it passes auctionKey and entityId to
     * StartActivity.
     */
    private fun openSharedAuction() {
        if (!TextUtils.isEmpty(SessionPrefs.getAuthorization())) {
            AppUris.publish(AppUris.buildAuctionUri(auctionKey ?: "", bidAmount == 1))
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(mainIntent)
            finish()
        } else {
            routeToStartActivity(auctionKey, entityId)
        }
    }

    // Category links are currently not routed anywhere.
    private fun openCategory() {
    }

    /**
     * The lot URI is published only when both keys are non-null, but a logged-in user reaches
     * MainActivity either way.
     */
    private fun openSharedItem() {
        if (!TextUtils.isEmpty(SessionPrefs.getAuthorization())) {
            if (itemKey != null && auctionKey != null) {
                AppUris.publish(
                    AppUris.buildLotUri(
                        itemKey!!,
                        auctionKey!!
                    )
                )
            }
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(mainIntent)
            finish()
        } else {
            routeToStartActivity(auctionKey, itemKey)
        }
    }

    /**
     * Setup runs first: the Koin scope, prepare, close button, handler and progress. Routing
     * follows, and the timeout is posted last, even when neither link source is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the "auth" Koin scope if it exists and creates it otherwise.
        getKoin().getOrCreateScope("auth")

        viewModel.prepare()
        closeButton = binding.btnRoutsExit

        ClickBinder.setClickListener(closeButton) {
            finish()
        }

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        showProgress()

        val intent = intent
        // An extra that does not parse as JSON throws JSONException, which resets the session.
        if (intent.hasExtra(BRANCH_EXTRA_KEY)) {
            try {
                handleDeepLink(
                    JSONObject(intent.getStringExtra(BRANCH_EXTRA_KEY))
                )
            } catch (e: JSONException) {
                if (DebugFlags.enabled) {
                    e.printStackTrace()
                }
                resetSessionToStart()
            }
        } else if (intent.data != null) {
            Branch.getInstance()
                .initSession({ params, error -> val branchUniversalObject = params ?: JSONObject()
                    if (error == null) {
                        if (branchUniversalObject.has("\$deeplink_path")) {
                            handleDeepLink(branchUniversalObject)
                        } else if (branchUniversalObject.has("+non_branch_link") &&
                            branchUniversalObject.optString("+non_branch_link")
                                .contains("rendarel")
                        ) {
                            handleRawLink(branchUniversalObject.optString("+non_branch_link"))
                        } else {
                            openInBrowser(getIntent().data!!)
                        }
                    } else {
                        // On a Branch error the message is logged, then the error toast is shown
                        // and the activity finishes.
                        Logger.logDebug("Branch.io", error.message)
                        showLinkErrorOnUi()
                    }
                }, intent.data, this)
        }

        handler!!.postDelayed(timeoutRunnable, ROUTE_TIMEOUT_MS)
    }

    override fun onDestroy() {
        // Removing the callback stops the close-button timeout from firing after destruction.
        if (handler != null) {
            handler!!.removeCallbacks(timeoutRunnable)
        }
        hideProgress()
        super.onDestroy()
    }

    /**
     * setIntent makes later getIntent().data calls see the new link. This method only restarts the
     * timeout and does not run routing again.
     */
    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (handler != null) {
            handler!!.removeCallbacks(timeoutRunnable)
        } else {
            handler = Handler(Looper.getMainLooper())
        }
        handler!!.postDelayed(timeoutRunnable, ROUTE_TIMEOUT_MS)
    }

    override fun onPause() {
        super.onPause()
        // The flag lives in the companion, so one value is shared by all instances.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Does nothing when invoiceGuid is null. tokenExpiresIn is compared with the current time in
     * milliseconds, so it is treated as an absolute expiry moment. A stored authorization equal to
     * userUid opens the invoice directly.
     */
    private fun openInvoice(userUid: String?, refreshToken: String?, tokenExpiresIn: Long) {
        if (invoiceGuid != null) {
            val authorization = SessionPrefs.getAuthorization()
            if (!TextUtils.isEmpty(authorization)) {
                if (authorization == userUid) {
                    if (invoiceGuid != null) {
                        openInvoiceDirect(invoiceGuid!!)
                    }
                } else if (!userUid.isNullOrEmpty() && tokenExpiresIn > AppUtils.getCurrentTimeMillis()) {
                    // Only the confirm button has an action, and it asks the view model to open
                    // the invoice for the other user.
                    AppUtils.showConfirmDialog(
                        this,
                        R.string.btn_open_invoice,
                        R.string.btn_no,
                        "Looks like this invoice belongs to another user. Open it?",
                        { dialog: DialogInterface?, which: Int ->
                            viewModel.openInvoice(
                                userUid,
                                refreshToken,
                                tokenExpiresIn,
                                invoiceGuid
                            )
                        })
                } else {
                    resetSessionToStart()
                }
            } else if (userUid != null && tokenExpiresIn > AppUtils.getCurrentTimeMillis()) {
                // With no stored session, a non-null and unexpired userUid goes to the view model.
                // Anything else resets the session.
                viewModel.openInvoice(userUid, refreshToken, tokenExpiresIn, invoiceGuid)
            } else {
                resetSessionToStart()
            }
        }
    }

    /**
     * Publishes the invoice URI, then brings MainActivity forward and finishes.
     */
    private fun openInvoiceDirect(invoiceGuid: String) {
        AppUris.publish(AppUris.buildInvoiceUri(invoiceGuid))
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(mainIntent)
        finish()
    }

    /**
     * Starts StartActivity with CLEAR_TOP, the route extras and the current bidAmount, using a
     * slide-left animation.
     */
    private fun routeToStartActivity(auctionKey: String?, businessItemKey: String?) {
        if (TextUtils.isEmpty(entityId)) {
            entityId = "-423"
        }
        val newIntent = Intent(this, StartActivity::class.java)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        newIntent.putExtra("com.rendarel.android.EXTRA_ROUTE_TO_ITEM", businessItemKey)
        newIntent.putExtra("com.rendarel.android.EXTRA_ROUTE_TO_AUCTION", auctionKey)
        newIntent.putExtra("com.rendarel.android.EXTRA_AUCTION_BID", bidAmount)
        ContextCompat.startActivity(
            this,
            newIntent,
            ActivityOptionsCompat.makeCustomAnimation(
                this,
                R.anim.slide_in_to_left,
                R.anim.slide_out_to_left
            ).toBundle()
        )
        finish()
    }

    /**
     * Clears the stored authorization and refresh token and sets the expiry to 0 before starting
     * StartActivity.
     */
    private fun resetSessionToStart() {
        hideProgress()
        SessionPrefs.setAuthorization(null)
        SessionPrefs.setRefreshToken(null)
        SessionPrefs.setTokenExpiresIn(0)
        val newIntent = Intent(this, StartActivity::class.java)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(newIntent)
        finish()
    }

    /**
     * Clears the session in the same way as resetSessionToStart, then forwards the guest fields.
     * optString with a null fallback yields null for missing keys, so absent fields arrive as null
     * extras.
     */
    private fun openRegistration(referringParams: JSONObject) {
        hideProgress()
        SessionPrefs.setAuthorization(null)
        SessionPrefs.setRefreshToken(null)
        SessionPrefs.setTokenExpiresIn(0)
        val newIntent = Intent(this, StartActivity::class.java)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        try {
            newIntent.putExtra("guest_email", referringParams.optString("guest_email", null))
            newIntent.putExtra("guest_phone", referringParams.optString("guest_phone", null))
            newIntent.putExtra("guest_firstName", referringParams.optString("guest_firstName", null))
            newIntent.putExtra("guest_lastName", referringParams.optString("guest_lastName", null))
            newIntent.putExtra("guest_lastName", referringParams.optString("guest_lastName", null))
            newIntent.putExtra("guest_registration", referringParams.optString("guest_registration", null))
            newIntent.putExtra("guest_guid", referringParams.optString("guest_guid", null))
            newIntent.putExtra("auction_guid", referringParams.optString("auction_guid", null))
            newIntent.putExtra(
                "com.rendarel.android.EXTRA_ROUTE_TO_AUCTION",
                referringParams.optString("auction_slug", null)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        startActivity(newIntent)
        finish()
    }

    /**
     * Unlike the other MainActivity routes, this adds no flags. It publishes the auction URI with
     * false when auctionKey is non-empty.
     */
    private fun openMainActivity() {
        hideProgress()
        val newIntent = Intent(this, MainActivity::class.java)
        if (!auctionKey.isNullOrEmpty()) {
            AppUris.publish(AppUris.buildAuctionUri(auctionKey!!, false))
        }
        startActivity(newIntent)
        finish()
    }

    /**
     * Returns null when the path has no segments.
     */
    private fun getAuctionKeyFromUrl(auctionUrl: Uri): String? {
        return auctionUrl.lastPathSegment
    }

    private fun getItemKeyFromUrl(itemUrl: Uri): String? {
        return itemUrl.lastPathSegment
    }

    /**
     * Back simply finishes, so routing is abandoned.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Running on the UI thread makes the toast and finish work when this is called from a
     * callback.
     */
    private fun showLinkErrorOnUi() {
        this@RendarelRoutesActivity.runOnUiThread {
            Toast.makeText(
                this@RendarelRoutesActivity,
                "Can't open the link. Please try again.",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    companion object {
        private val BRANCH_EXTRA_KEY: String = "manual_branch_io"
        /**
         * 7 seconds, which is 7000 milliseconds.
         */
        private val ROUTE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(7)
        private var resumed = false
        /**
         * Both routeBranchKey and getBranchExtraKey expose the same key that onCreate reads from
         * the intent extras.
         */
        val routeBranchKey: String
            get() = BRANCH_EXTRA_KEY

        fun getBranchExtraKey() = BRANCH_EXTRA_KEY

        /**
         * Reports the shared flag set in onResume and cleared in onPause.
         */
        val isActivityResumed: Boolean
            get() = resumed
    }
}
