package app.lotdetails

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.obj
import stubs.server.set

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

/** Reads the page with its list laid out whole, then lays the list out again as the window shows it. */
fun <T> whole(page: View, read: () -> T): T {
    val list = page.findViewById<RecyclerView>(R.id.rvLotData)
    val shown = android.graphics.Rect(list.left, list.top, list.right, list.bottom)
    list.measure(0, 0); list.layout(0, 0, 1080, 20000)
    return read().also {
        list.measure(View.MeasureSpec.makeMeasureSpec(shown.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(shown.height(), View.MeasureSpec.EXACTLY))
        list.layout(shown.left, shown.top, shown.right, shown.bottom)
    }
}

/** The text of a view on the page, its list laid out whole. */
fun text(page: View, id: Int): String? = whole(page) { page.findViewById<TextView>(id)?.text?.toString() }

/** Whether a text view on the page shows [expected]. */
fun shows(page: View, expected: String): Boolean = whole(page) {
    fun find(v: View): Boolean = (v as? TextView)?.text?.toString() == expected || (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
    find(page)
}

/** Scrolls the page's list, as a person would, to the row that holds the view [id]; returns that view. */
fun AppHarness.row(page: View, id: Int): View {
    val list = page.findViewById<RecyclerView>(R.id.rvLotData)
    list.scrollToPosition(whole(page) { list.getChildAdapterPosition(list.findContainingItemView(page.findViewById(id))!!) })
    return await(page.resources.getResourceEntryName(id)) { page.findViewById<View>(id)?.takeIf { it.isShown } }
}

fun AppHarness.awaitText(page: View, id: Int, expected: String) =
    await("'$expected' in ${page.resources.getResourceEntryName(id)} (${text(page, id)})") { text(page, id)?.takeIf { it == expected } }

/**
 * As the lot page opens, before anything lays its list out whole: the cover shows, and the lot's name and its bid
 * controls lie wholly inside the window.
 */
fun AppHarness.opensOnTheLot(lots: LotDetailsActivity, name: String) {
    fun shown(view: View) = android.graphics.Rect().takeIf { view.isShown && view.getGlobalVisibleRect(it) }
    fun wholly(view: View) = shown(view)?.takeIf { view.height > 0 && it.height() == view.height && it.width() == view.width } != null
    var seen = ""
    try { await("the lot's cover, name and bid controls") {
        val page = lots.supportFragmentManager.fragments.filterIsInstance<LotDetailsFragment>().mapNotNull { it.view }
            .firstOrNull { it.findViewById<TextView>(R.id.tvLotName)?.text?.toString() == name } ?: return@await null
        val cover = page.findViewById<View>(R.id.ivLotCover)
        val views = listOf(page.findViewById<View>(R.id.tvLotName), page.findViewById<android.widget.ViewFlipper>(R.id.vfLotStatus).currentView)
        seen = (listOf(cover) + views).joinToString { "${it.javaClass.simpleName} ${shown(it)} of ${it.width}x${it.height}" }
        true.takeIf { (shown(cover)?.height() ?: 0) > 0 && views.all(::wholly) }
    } } catch (e: IllegalStateException) { throw AssertionError("cover, name, bid controls: $seen", e) }
}

@RunWith(RobolectricTestRunner::class)
class LotDetailsTest {
    @get:Rule val app = AppHarness()

    /** The page as a device draws it, with real font metrics (the name's and the buttons' heights count). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun lotPageShowsHeaderStatusAndInfo() {
        val lots = app.openLot("lot-kayak")
        app.opensOnTheLot(lots, "Kayak Tour")
        val page = app.lotPage(lots, "Kayak Tour")
        app.awaitText(page, R.id.tvLotDonor, "Cove Outfitters")
        app.awaitText(page, R.id.tvLotMinBid, "$100")
        app.awaitText(page, R.id.tvLotValue, "$300")
        app.awaitText(page, R.id.tvLotStatus, "For sale")
    }

    /** On a 360 x 740 dp phone too, the lot page opens on its cover, name and bid controls. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    fun opensOnTheLotOnAPhone() {
        val lots = app.openLot("lot-kayak")
        app.opensOnTheLot(lots, "Kayak Tour")
    }

    @Test
    fun tabsShowFinePrintAndBidHistory() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.await("details") { shows(page, "A guided morning paddle.").takeIf { it } }
        app.tap(app.row(page, R.id.rbLotTabFinePrint))
        app.await("fine print") { shows(page, "Valid for one year.").takeIf { it } }
    }

    /** A bid of dollars and cents shows in the bid history, in whole dollars as the page shows amounts. */
    @Test
    fun historyShowsABidsCents() {
        synchronized(app.server.store) {
            app.server.store.assign(3, 102)
            app.server.store.placeBid(obj("id" to 102, "firstName" to "Ben", "lastName" to "Ortiz"), 3101, 150, 0, 1)
            app.server.store.bids.last()["currentAmount"] = "150.25"
        }
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.tap(app.row(page, R.id.rbLotTabHistory))
        app.await("the bid in the history") { text(page, R.id.tvItemPrice)?.takeIf { it == "$150" } }
    }

    /** Once a lot page is closed, the main screen's menu still opens its pages. */
    @Test
    fun theMenuOpensPagesAfterALotPageCloses() {
        val main = app.signIn()
        val lots = app.openLink("lot-kayak")
        app.lotPage(lots, "Kayak Tour")
        app.close(lots)
        app.menu(main, R.id.menuItemProfile, profile.ProfileFragment::class.java)
    }

    @Test
    fun swipeShowsTheNextLot() {
        val lots = app.openLot("lot-kayak")
        app.lotPage(lots, "Kayak Tour")
        app.drag(lots, 300f, 20f, 150f)
        app.lotPage(lots, "Jam Hamper")
    }

    /** Share offers the lot's link in the share sheet, and that link opens the lot. */
    @Test
    fun shareOffersALinkThatOpensTheLot() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.tap(page.findViewById(R.id.ivLotShare))
        // Branch's link carries its data (the deep link) as Base64 JSON
        val data = String(java.util.Base64.getDecoder().decode(android.net.Uri.decode(app.sharedLink().substringAfter("data=").substringBefore('&'))))
        app.start(Intent(app.application, RendarelRoutesActivity::class.java).putExtra(RendarelRoutesActivity.getBranchExtraKey(), data))
        app.lotPage(app.next(LotDetailsActivity::class.java), "Kayak Tour")
    }

    @Test
    fun favouriteMarksTheLot() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.tap(page.findViewById(R.id.ivLotFavorite))
        app.await("favourite on the server") { synchronized(app.server.store) { (101 to 3101) in app.server.store.favorites }.takeIf { it } }
        app.await("favourite shown") { shadowOf(page.findViewById<ImageView>(R.id.ivLotFavorite).drawable).createdFromResId.takeIf { it == R.drawable.ic_favorite_added } }
    }

    @Test
    fun galleryOpensTheLotsImages() {
        synchronized(app.server.store) { app.server.store.lot(3101)["images"] = listOf(1, 2).map { obj("itemImageUrl" to "${app.server.baseUrl}kayak-$it/") } }
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.tap(page.findViewById(R.id.ivLotGallery))
        val intent = app.startedIntent(ItemGalleryActivity::class.java)
        assertEquals(3101, intent.getIntExtra("com.rendarel.android.EXTRA_AUCTION_ITEM_ID", 0))
        app.start(intent)
    }

    @Test
    fun askTheOrganiserAboutTheLot() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.tap(page.findViewById(R.id.ivLotManagerQuestion))
        val ask = app.next(ManagerQuestionActivity::class.java)
        ask.findViewById<Spinner>(R.id.sp_SelectSubject).setSelection(1)
        app.type(ask.findViewById(R.id.et_with_overflow_hint), "Is a wetsuit provided?")
        app.await("the subject") { shadowOf(android.os.Looper.getMainLooper()).idle(); true }
        app.tap(ask.findViewById(R.id.btn_send_message))
        app.await("the sent panel") { ask.findViewById<View>(R.id.ll_question_sent_dialog).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("events@harbour.example" to "Question about item 3101 from Ada Lane: Is a wetsuit provided?", synchronized(app.server.store) { app.server.store.outbox.last() })
    }

    @Test
    fun videoPlaysTheLotsVideo() {
        val page = app.lotPage(app.openLot("lot-kayak"), "Kayak Tour")
        app.tap(page.findViewById(R.id.ivLotVideo))
        val intent = app.startedIntent(ItemVideoActivity::class.java)
        assertEquals("<iframe src=\"https://video.example/kayak\"></iframe>", intent.getStringExtra("com.rendarel.android.screens.lotvideo.VIDEO_CODE"))
        val video = app.start(intent)
        assertTrue(shadowOf(video.findViewById<WebView>(R.id.webView)).lastLoadData.data.contains("src=\"https://video.example/kayak\""))
    }
}
