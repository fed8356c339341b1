/*
 * Entry screen for users with no stored authorization. It inflates one of two layouts, picked by
 * FeatureFlags.isGeneticsSaleEnabled(). One layout gets the intro pager, the terms checkbox and
 * the legal links; the other gets only the legal links. Route extras on the launching intent, or
 * on a new one, send the user to registration: either guest registration filled from the guest_
 * extras, or regular registration carrying the auction and item targets. A stored authorization on
 * resume, or a clicked Branch deep link on start, moves the user on and finishes this screen. The
 * companion keeps a process-wide flag telling whether this screen is resumed.
 */
package com.rendarel.android.screens.activities

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.binding.StartBinding
import app.binding.StartGeneticsBinding
import app.binding.StartPageBinding
import app.click.bind
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.res.BaseActivity
import app.res.DebugFlags
import app.util.FeatureFlags
import app.util2.AppUtils
import app.util2.GlideHelper
import app.util2.SessionPrefs
import com.google.android.material.button.MaterialButton
import com.rendarel.android.R
import com.rendarel.android.screens.WebPageActivity
import com.rendarel.android.screens.activities.register.RegisterActivity
import com.rendarel.android.screens.activities.route.RendarelRoutesActivity
import com.rendarel.android.screens.debugsettings.DebugActivity
import com.rendarel.android.screens.main.MainActivity
import com.viewpagerindicator.CirclePageIndicator
import io.branch.referral.Branch
import ui.adapters.ViewListPagerAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.util2.AnalyticsTracker

class StartActivity : BaseActivity() {
    /**
     * Assigned only in the non-genetics layout branch of onCreate; setupIntroPages needs both this
     * and pageIndicator.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: CirclePageIndicator

    /**
     * Holds a StartBinding or a StartGeneticsBinding. The later casts must match the layout
     * inflated here, so they rely on isGeneticsSaleEnabled() giving the same answer on every call.
     */
    private lateinit var binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = when {
            !FeatureFlags.isGeneticsSaleEnabled() -> StartBinding.inflate(layoutInflater)
            else -> StartGeneticsBinding.inflate(layoutInflater)
        }
        setContentView(binding.root)

        WebView.setWebContentsDebuggingEnabled(DebugFlags.enabled)

        AppUtils.makeWindowTransparent(window)

        overridePendingTransition(R.anim.slide_in_to_left, R.anim.slide_out_to_left)

        if (!FeatureFlags.isGeneticsSaleEnabled()) {
            (binding as StartBinding).run {
                viewPager = startVp
                pageIndicator = startVpIndicator

                // A zero-length alpha animation hides the text at once, while it still takes up
                // its layout space.
                tvTermsAndConditionsText.animate().alpha(0f).setDuration(0).start()

                // The button starts in step with the checkbox, and the listener below keeps it in
                // step.
                btnRegisterWithPhone.isEnabled = cbTermsAccept.isChecked

                // Tapping the container flips the checkbox, which also fires the checked-change
                // listener and so toggles the register button; the container is activated only
                // while the box is unchecked. Example: the box is unchecked, a tap checks it, the
                // button is enabled and the container is not activated.
                flCheckTermsContainer.bind {
                    cbTermsAccept.isChecked = !cbTermsAccept.isChecked
                    flCheckTermsContainer.isActivated = !cbTermsAccept.isChecked
                }

                cbTermsAccept.setOnCheckedChangeListener { _, isChecked ->
                    btnRegisterWithPhone.isEnabled = isChecked
                }

                // Must run after viewPager and pageIndicator are assigned above, since
                // setupIntroPages reads both.
                setupIntroPages()

                BetterLinkMovementMethod.newInstance().run {
                    // Any link whose URL contains "terms" opens the terms page, and every other
                    // link opens the privacy page. Returning true marks the click as handled.
                    setOnLinkClickListener { _, url ->
                        if (url.contains("terms")) {
                            WebPageActivity.open(this@StartActivity, "https://www.auctionly.example/terms-of-service")
                        } else {
                            WebPageActivity.open(this@StartActivity, "https://www.auctionly.example/privacy-policy")
                        }
                        true
                    }

                    tvTermsLabel.text = Html.fromHtml(getString(R.string.terms_on_start_screen),
                            Html.FROM_HTML_MODE_COMPACT)
                    tvTermsLabel.movementMethod = this
                }

                // With asset management on, setupIntroPages builds a single page, so the page
                // indicator is hidden and the asset-management label is shown instead.
                if (FeatureFlags.isAssetManagementEnabled) {
                    tvAssetManagement.run {

                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }

                    pageIndicator.run {

                        if (visibility != View.GONE) {
                            visibility = View.GONE
                        }
                    }
                }

                AnalyticsTracker.sendScreenView("Welcome to Auctionly")
            }
        } else {
            (binding as StartGeneticsBinding).run {
                BetterLinkMovementMethod.newInstance().run {
                    setOnLinkClickListener { _, url ->
                        if (url.contains("terms")) {
                            WebPageActivity.open(this@StartActivity, "https://www.auctionly.example/terms-of-service")
                        } else {
                            WebPageActivity.open(this@StartActivity, "https://www.auctionly.example/privacy-policy")
                        }
                        true
                    }
                    termsGenetics.text = Html.fromHtml(getString(R.string.terms_on_start_screen),
                            Html.FROM_HTML_MODE_COMPACT)
                    termsGenetics.movementMethod = this
                }
            }
        }

        // A guest_registration extra alone does not start routing here. At least one route extra
        // must be present, and then guest_registration picks the guest flow.
        if (hasRouteExtras(intent)) {
            if (intent.getStringExtra("guest_registration") != null) {
                routeGuestRegistration(intent)
            } else {
                routeRegistration(intent)
            }
        }

        // Long press on the logo opens the debug settings
        when {
            // Both layouts have startLogo. The long press opens debug settings in a new cleared
            // task and closes this screen. Returning true consumes the long press so a normal
            // click does not follow.
            FeatureFlags.isGeneticsSaleEnabled() -> (binding as StartGeneticsBinding).startLogo
            else -> (binding as StartBinding).startLogo
        }.setOnLongClickListener {
            val i = Intent(this, DebugActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
            finish()
            true
        }

        val registerButton: MaterialButton = when {
            FeatureFlags.isGeneticsSaleEnabled() -> (binding as StartGeneticsBinding).btnRegisterWithPhone
            else -> (binding as StartBinding).btnRegisterWithPhone
        }
        registerButton.bind {
            AnalyticsTracker.sendEvent("UX", "Open registration", registerButton.text.toString())
            // Extras are read at click time, so an intent swapped in by onNewIntent is used.
            // Example: an EXTRA_AUCTION_BID of 2 counts as a route extra in hasRouteExtras but
            // gives auctionBid false here, because only 1 maps to true.
            val routeToAuction = intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_AUCTION")
            val routeToItem = intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_ITEM")
            val auctionBid = intent.getIntExtra("com.rendarel.android.EXTRA_AUCTION_BID", 0) == 1
            RegisterActivity.start(this, routeToAuction, routeToItem, auctionBid)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent comes first, so getIntent() below and the this.intent reads inside
        // routeRegistration see the new extras. The guest flow runs without the hasRouteExtras
        // check, while routeRegistration makes that check itself.
        setIntent(intent)
        super.onNewIntent(intent)
        if (getIntent().getStringExtra("guest_registration") != null) {
            routeGuestRegistration(intent)
        } else {
            routeRegistration(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // isResumed turns false as soon as this screen pauses.
        resumed = false
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so any resume with a non-empty stored authorization goes to the
        // main screen.
        if (!TextUtils.isEmpty(SessionPrefs.getAuthorization())) {
            openMainScreen()
        }

        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // Branch is asked only when the intent carries a data URI. The callback routes only when
        // there is no error, the deep-link path is non-empty and the link was clicked. It then
        // hands the whole params JSON to RendarelRoutesActivity as a string.
        if (intent.data != null) {
            Branch.getInstance().initSession({ referringParams, error ->
                if (error == null && referringParams!!.optString("\$deeplink_path", "").length > 0
                        && referringParams.optBoolean("+clicked_branch_link", false)) {
                    val routeIntent = Intent(this, RendarelRoutesActivity::class.java)
                    routeIntent.putExtra(RendarelRoutesActivity.getBranchExtraKey(), referringParams.toString())
                    startActivity(routeIntent)
                    finish()
                }
            }, intent.data, this)
        }
    }

    private fun openMainScreen() {
        // CLEAR_TOP with NEW_TASK removes activities above an existing main screen, and finish
        // drops this screen from the back stack.
        startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    private fun routeRegistration(intent: Intent) {
        // Tests the intent parameter but reads values from this.intent; from onCreate, or after
        // setIntent in onNewIntent, both are the same intent. Unlike the register button, this
        // path leaves this screen open.
        if (hasRouteExtras(intent)) {
            val routeToAuction = this.intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_AUCTION")
            val routeToItem = this.intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_ITEM")
            val auctionBid = this.intent.getIntExtra("com.rendarel.android.EXTRA_AUCTION_BID", 0) == 1
            RegisterActivity.start(this, routeToAuction, routeToItem, auctionBid)
        }
    }

    private fun routeGuestRegistration(intent: Intent) {
        // Missing extras come through as null and are passed on as they are; the argument after
        // guestEmail is always null.
        val guestFirstName = intent.getStringExtra("guest_firstName")
        val guestLastName = intent.getStringExtra("guest_lastName")
        val guestEmail = intent.getStringExtra("guest_email")
        val guestPhone = intent.getStringExtra("guest_phone")
        val guestGuid = intent.getStringExtra("guest_guid")
        val auctionGuid = intent.getStringExtra("auction_guid")
        val routeToAuction = intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_AUCTION")

        RegisterActivity.startGuest(this,
                guestFirstName, guestLastName, guestPhone, guestEmail,
                null, guestGuid, auctionGuid, routeToAuction)
    }

    private fun hasRouteExtras(intent: Intent): Boolean {
        // True when any one of the four extras is present; the bid counts when it is non-zero. A
        // category id alone is enough, though neither registration route reads it.
        return intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_AUCTION") != null
                || intent.getStringExtra("com.rendarel.android.EXTRA_ROUTE_TO_ITEM") != null
                || intent.getIntExtra("com.rendarel.android.EXTRA_AUCTION_BID", 0) != 0
                || intent.getStringExtra("com.rendarel.android.EXTRA_CATEGORY_ID") != null
    }

    private fun setupIntroPages() {
        val views = ArrayList<View>()

        val images: IntArray
        val titles: IntArray
        val subtitles: IntArray

        // Three intro pages normally, one when asset management is on. The three arrays run in
        // parallel and are indexed together.
        if (!FeatureFlags.isAssetManagementEnabled) {
            images = IntArray(3)
            titles = IntArray(3)
            subtitles = IntArray(3)
            titles[0] = R.string.fun_and_easy
            titles[1] = R.string.bid_from_anywhere
            titles[2] = R.string.automated_checkout
            subtitles[0] = R.string.first_start_page_subtitle
            subtitles[1] = R.string.second_start_page_subtitle
            subtitles[2] = R.string.third_start_page_subtitle
            images[0] = R.drawable.home_background_1
            images[1] = R.drawable.home_background_2
            images[2] = R.drawable.home_background_3
            if ("auctionly" == "league") {
                images[0] = R.drawable.home_background_1
                images[1] = R.drawable.home_background_1
                images[2] = R.drawable.home_background_1
            }
        } else {
            images = IntArray(1)
            titles = IntArray(1)
            subtitles = IntArray(1)
            titles[0] = R.string.simple_and_accessible
            subtitles[0] = R.string.bid_from_anywhere_any_time
            images[0] = R.drawable.home_background_1
        }

        for (i in images.indices) {
            // Inflated with viewPager as parent for layout params but not attached here; the root
            // goes into the adapter's list instead.
            val page: StartPageBinding = StartPageBinding.inflate(layoutInflater, viewPager, false)
            page.run {
                val ivImage: ImageView = ivStartPageBackground
                val tvTitle: TextView = tvStartPageTitle
                val tvSubtitle: TextView = tvStartPageSubtitle

                // Each page shows the first page's drawable as a placeholder until its own image
                // is loaded.
                GlideHelper.getGlideRequestsForFragment(this@StartActivity)
                        .load(images[i])
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(images[0])
                        .into(ivImage)

                tvTitle.setText(titles[i])
                tvSubtitle.setText(subtitles[i])

                views.add(root)
            }
        }

        // The adapter receives the pages in array order, and the indicator is then bound to that
        // pager.
        viewPager.adapter = ViewListPagerAdapter(views)
        pageIndicator.setViewPager(viewPager)
    }

    companion object {
        /**
         * Process-wide and shared by all instances; written only in onPause and onResume, and read
         * through isResumed.
         */
        private var resumed = false

        val isResumed: Boolean get() = resumed

        /**
         * Clears activities above an existing instance and opens this screen with a quick fade.
         */
        fun start(ctx: Context) {
            val i = Intent(ctx, StartActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(i, ActivityOptions
                    .makeCustomAnimation(ctx, R.anim.fast_fade_in,
                            R.anim.fast_fade_out)
                    .toBundle()
            )
        }
    }
}
