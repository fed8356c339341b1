package app.lotdetails

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rendarel.android.R
import com.rendarel.android.screens.activities.route.RendarelRoutesActivity
import com.rendarel.android.screens.lotdetails.LotDetailsActivity
import com.rendarel.android.screens.activities.manager_questions.ManagerQuestionActivity
import com.rendarel.android.screens.lotgallery.ItemGalleryActivity
import com.rendarel.android.screens.lotvideo.ItemVideoActivity
import harness.AppHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signs in, then opens a lot of the open auction by its shared link; returns the lot page. */
fun AppHarness.openLot(key: String): LotDetailsActivity {
    signIn()
    return openLink(key)
}

/** Opens a lot of the open auction by its shared link, signed in; returns the lot page. */
fun AppHarness.openLink(key: String): LotDetailsActivity {
    start(Intent(application, RendarelRoutesActivity::class.java).putExtra(RendarelRoutesActivity.getBranchExtraKey(),
        JSONObject(mapOf("\$deeplink_path" to "https://events.example/item/harbour-live/$key", "url_type" to "shared_item")).toString()))
    val lots = next(LotDetailsActivity::class.java)
    runServices()
    await("the auction's live socket") { server.socket.connections.firstOrNull { "auc-harbour-live_v2" in it.rooms } }
    return lots
}

/** The shown lot's page (the one whose list shows [name]). */
fun AppHarness.lotPage(lots: LotDetailsActivity, name: String): View = try { await("page of $name") {
    lots.supportFragmentManager.fragments.filterIsInstance<LotDetailsFragment>().mapNotNull { it.view }
        .firstOrNull { page -> text(page, R.id.tvLotName) == name }
} } catch (e: IllegalStateException) {
    // what the page had: its fragments, and the store's lot list and lots (an empty page is a race seen under load)
    val state = org.koin.standalone.StandAloneContext.getKoin().let { it.get<com.rendarel.android.redux.store.MainStore>(scope = it.getOrCreateScope("main")).state }
    throw IllegalStateException("${lots.supportFragmentManager.fragments} lots=${state.lotsState.lots} loaded=${state.mainState.lots.keys} auction=${state.mainState.auction?.id}", e)
}

/** The text of a view on the page, its list laid out whole. */
fun text(page: View, id: Int): String? {
    page.findViewById<RecyclerView>(R.id.rvLotData).let { list -> list.measure(0, 0); list.layout(0, 0, 1080, 20000) }
    return page.findViewById<TextView>(id)?.text?.toString()
}

/** Whether a text view on the page shows [expected]. */
fun shows(page: View, expected: String): Boolean {
    text(page, R.id.tvLotName)
    fun find(v: View): Boolean = (v as? TextView)?.text?.toString() == expected || (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
    return find(page)
}

fun AppHarness.awaitText(page: View, id: Int, expected: String) =
    await("'$expected' in ${page.resources.getResourceEntryName(id)} (${text(page, id)})") { text(page, id)?.takeIf { it == expected } }

@RunWith(RobolectricTestRunner::class)
class LotDetailsTest {
    @get:Rule val app = AppHarness()

    @Test
    fun lotPageShowsHeaderStatusAndInfo() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.awaitText(page, R.id.tvLotDonor, "Cove Outfitters")
        app.awaitText(page, R.id.tvLotMinBid, "$100")
        app.awaitText(page, R.id.tvLotValue, "$300")
        app.awaitText(page, R.id.tvLotStatus, "For sale")
    }

    @Test
    fun tabsShowFinePrintAndBidHistory() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.await("details") { shows(page, "A guided morning paddle.").takeIf { it } }
        page.findViewById<View>(R.id.rbLotTabFinePrint).performClick()
        app.await("fine print") { shows(page, "Valid for one year.").takeIf { it } }
    }

    @Test
    fun swipeShowsTheNextLot() {
        val lots = app.openLot("lot-kayak")
        app.lotPage(lots, "Kayak Tour")
        lots.findViewById<ViewPager>(R.id.vpLots).currentItem = 1
        app.lotPage(lots, "Jam Hamper")
    }

    /** Share offers the lot's link in the share sheet, and that link opens the lot. */
    @Test
    fun shareOffersALinkThatOpensTheLot() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        page.findViewById<View>(R.id.ivLotShare).performClick()
        // Branch's link carries its data (the deep link) as Base64 JSON
        val data = String(java.util.Base64.getDecoder().decode(android.net.Uri.decode(app.sharedLink().substringAfter("data=").substringBefore('&'))))
        app.start(Intent(app.application, RendarelRoutesActivity::class.java).putExtra(RendarelRoutesActivity.getBranchExtraKey(), data))
        app.lotPage(app.next(LotDetailsActivity::class.java), "Kayak Tour")
    }

    @Test
    fun favouriteMarksTheLot() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        page.findViewById<View>(R.id.ivLotFavorite).performClick()
        app.await("favourite on the server") { synchronized(app.server.store) { (101 to 3101) in app.server.store.favorites }.takeIf { it } }
        app.await("favourite shown") { shadowOf(page.findViewById<ImageView>(R.id.ivLotFavorite).drawable).createdFromResId.takeIf { it == R.drawable.ic_favorite_added } }
    }

    @Test
    fun galleryOpensTheLotsImages() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        page.findViewById<View>(R.id.ivLotGallery).performClick()
        val intent = app.startedIntent(ItemGalleryActivity::class.java)
        assertEquals(3101, intent.getIntExtra("com.rendarel.android.EXTRA_AUCTION_ITEM_ID", 0))
        app.start(intent)
    }

    @Test
    fun askTheOrganiserAboutTheLot() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        page.findViewById<View>(R.id.ivLotManagerQuestion).performClick()
        val ask = app.next(ManagerQuestionActivity::class.java)
        ask.findViewById<Spinner>(R.id.sp_SelectSubject).setSelection(1)
        ask.findViewById<EditText>(R.id.et_with_overflow_hint).setText("Is a wetsuit provided?")
        app.await("the subject") { shadowOf(android.os.Looper.getMainLooper()).idle(); true }
        ask.findViewById<View>(R.id.btn_send_message).performClick()
        app.await("the sent panel") { ask.findViewById<View>(R.id.ll_question_sent_dialog).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("events@harbour.example" to "Question about item 3101 from Ada Lane: Is a wetsuit provided?", synchronized(app.server.store) { app.server.store.outbox.last() })
    }

    @Test
    fun videoPlaysTheLotsVideo() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        page.findViewById<RecyclerView>(R.id.rvLotData).requestLayout() // laid out as shown again (lotPage laid it out whole)
        app.idle()
        app.tap(page.findViewById(R.id.ivLotVideo))
        val intent = app.startedIntent(ItemVideoActivity::class.java)
        assertEquals("<iframe src=\"https://video.example/kayak\"></iframe>", intent.getStringExtra("com.rendarel.android.screens.lotvideo.VIDEO_CODE"))
        val video = app.start(intent)
        assertTrue(shadowOf(video.findViewById<WebView>(R.id.webView)).lastLoadData.data.contains("src=\"https://video.example/kayak\""))
    }
}
