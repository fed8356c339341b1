/*
 * Turns an ordered list of lot and fundraiser page rows into Epoxy models. buildModels walks the
 * list and, by each row's ListItem subtype, calls one private builder that adds a single model, or
 * adds none. The click callbacks and the timer are kept in fields set by the setters below and are
 * read only while models are built, so they must be assigned before data reaches the controller.
 * The two lateinit fields throw if a header or member row is built before they are set, and rows
 * of other subtypes produce nothing.
 */
package com.rendarel.android.screens.lotdetails.adapter

import androidx.lifecycle.LiveData
import app.items.FundraiserDonationModel
import app.items.FundraiserHeaderModel2
import app.items.FundraiserStatusModel
import app.items.FundraiserThermometerModel
import app.items.LotBidHistoryEmptyModel
import app.items.LotBidHistoryLoadingModel
import app.items.LotBidHistoryModel
import app.items.LotBidInfoModel
import app.items.LotHeaderModel
import app.items.LotInfoModel
import app.items.LotStatusModel
import app.items.LotTabDataModel
import app.items.LotTabsModel
import app.items.PuzzleThankMessageModel
import app.leaderboard.MemberModel
import app.res.DebugFlags
import app.ui.list.ListItem
import com.rendarel.android.helpers.AsyncEpoxyController
import java.time.ZoneOffset

class LotController : AsyncEpoxyController<List<ListItem>>() {

    /**
     * Nullable callbacks are forwarded to the models as they are, so an unset one reaches its
     * model as null.
     */
    var videoClicked: ((String?) -> Unit)? = null
    var tabClicked: ((LotDataTab) -> Unit)? = null
    var askQuestionClicked: ((Int) -> Unit)? = null
    var shareClicked: ((Int) -> Unit)? = null
    var galleryClicked: ((Int) -> Unit)? = null
    var favoriteClicked: ((Int) -> Unit)? = null
    /**
     * Read by buildMember; building a member row before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageClickListener: (Int?) -> Unit
    /**
     * Read by buildHeader; the same lateinit rule as pageClickListener applies to header rows.
     */
    lateinit var timerLiveData: LiveData<Long>

    // The setters in the form the lot page calls them.
    @JvmName("onVideoClicked") fun setVideoClicked(listener: (String?) -> Unit) { videoClicked = listener }
    /**
     * A Kotlin var's setter already compiles to setX on the JVM, so these same-named functions
     * would clash with it; each JvmName gives the function its own JVM name, which is the name
     * Java callers see.
     */
    @JvmName("onTabClicked") fun setTabClicked(listener: (LotDataTab) -> Unit) { tabClicked = listener }
    @JvmName("onAskQuestionClicked") fun setAskQuestionClicked(listener: (Int) -> Unit) { askQuestionClicked = listener }
    @JvmName("onShareClicked") fun setShareClicked(listener: (Int) -> Unit) { shareClicked = listener }
    @JvmName("onGalleryClicked") fun setGalleryClicked(listener: (Int) -> Unit) { galleryClicked = listener }
    @JvmName("onFavoriteClicked") fun setFavoriteClicked(listener: (Int) -> Unit) { favoriteClicked = listener }
    @JvmName("onPageClicked") fun setPageClickListener(listener: (Int?) -> Unit) { pageClickListener = listener }
    @JvmName("withTimer") fun setTimerLiveData(timer: LiveData<Long>) { timerLiveData = timer }

    init {
        // Epoxy's debug logging follows the app's debug flag.
        isDebugLoggingEnabled = DebugFlags.enabled
    }

    /**
     * A fixed string id lets the diff treat this row as the same item across rebuilds; two rows of
     * this type in one list would share the id.
     */
    private fun buildTabData(tabData: ListItem.LotTabDataItem){
        add(
            LotTabDataModel()
                .id("tabData")
                .item(tabData)
        )
    }

    /**
     * The tab callback is read when the model is built, so a listener set later takes effect only
     * on the next build.
     */
    private fun buildTabs(tabs: ListItem.LotTabsItem) {
        add(
            LotTabsModel()
                .id("lotTabs")
                .item(tabs)
                .onTabSelected(tabClicked)
        )
    }

    private fun buildHeader(header: ListItem.HeaderItem) {
        add(
            LotHeaderModel()
                .id("lotHeader")
                .onAskQuestionClick(askQuestionClicked)
                .onShareClick(shareClicked)
                .onGalleryClick(galleryClicked)
                .onFavoriteClick(favoriteClicked)
                .onVideoClick(videoClicked)
                .item(header)
                .timerLiveData(timerLiveData)
        )
    }

    private fun buildBidInfo(bidInfo: ListItem.BidInfoItem){
        add(
            LotBidInfoModel()
                .setLabel("lotBidInfo")
                .setItem(bidInfo)
        )
    }

    private fun buildStatus(status: ListItem.StatusItem) {
        add(
            LotStatusModel()
                .id("lotStatus")
                .item(status)
        )
    }

    private fun buildLotInfo(info: ListItem.LotInfoItem) {
        add(
            LotInfoModel()
                .id("lotInfo")
                .item(info)
        )
    }

    private fun buildPuzzleThankMessage(message: ListItem.PuzzleThankMessageItem) {
        add(
            PuzzleThankMessageModel()
                .setLabel("puzzleThankMessage")
                .setItem(message)
        )
    }

    /**
     * A loader row whose isVisible is false adds no model, so the spinner goes away once a data
     * set arrives with the flag off.
     */
    private fun buildBidHistoryLoader(historyLoader: ListItem.LotHistoryLoaderItem) {
        if (historyLoader.isVisible){
            add(
                LotBidHistoryLoadingModel()
                    .id("loadingHistory")
            )
        }
    }

    private fun buildBidHistoryEmpty(emptyItem: ListItem.LotHistoryEmptyItem) {
        add(
            LotBidHistoryEmptyModel()
                .id("emptyHistory")
                .item(emptyItem)
        )
    }

    private fun buildBidItem(historyItem: ListItem.LotHistoryItem) {
        add(
            LotBidHistoryModel()
                .setFormattedText(historyItem.bidderName, historyItem.bidDate, historyItem.bidTime)
                .setItem(historyItem)
        )
    }

    private fun buildFundraiserHeader(header: ListItem.FundraiserHeaderItem) {
        add(
            FundraiserHeaderModel2()
                .id(header.fundraiser.id)
                .item(header)
                .onTextChanged(videoClicked)
        )
    }

    /**
     * Epoxy mixes the prefix with the number, so for fundraiser 7 the pairs ("Status", 7) and
     * ("Thermometer", 7) give the two rows different ids although they share the fundraiser id.
     */
    private fun buildFundraiserStatus(status: ListItem.FundraiserStatusItem) {
        add(
            FundraiserStatusModel()
                .id("Status", status.fundraiser.id.toLong())
                .setItem(status)
        )
    }

    private fun buildFundraiserThermometer(thermometer: ListItem.FundraiserThermometerItem) {
        add(
            FundraiserThermometerModel()
                .id("Thermometer", thermometer.fundraiser.id.toLong())
                .item(thermometer)
        )
    }

    /**
     * The id combines donor, amount and the donation time read as UTC epoch seconds (a time one
     * minute past the epoch gives 60), so two donations by one donor for the same amount in the
     * same second get equal ids.
     */
    private fun buildDonation(donation: ListItem.FundraiserDonationItem) {
        add(
            FundraiserDonationModel()
                .id(donation.donation.donorId, donation.donation.amount, donation.donation.dateTime.toEpochSecond(ZoneOffset.UTC))
                .item(donation)
        )
    }

    private fun buildMember(member: ListItem.FundraiserMembersItem) {
        add(
            MemberModel()
                .setIds(member.entry.fundraiser.id)
                .setItem(member.entry)
                .setPageClickListener(pageClickListener)
        )
    }

    /**
     * Rethrowing after the base call turns exceptions Epoxy would only report through this hook
     * into crashes.
     */
    override fun onExceptionSwallowed(exception: RuntimeException) {
        super.onExceptionSwallowed(exception)
        throw(exception)
    }

    /**
     * Models are added in list order, so rows appear on screen in the order of data; an empty list
     * builds an empty screen.
     */
    override fun buildModels(data: List<ListItem>) {

        data.forEach {
            when(it){
                is ListItem.HeaderItem -> buildHeader(it)
                is ListItem.BidInfoItem -> buildBidInfo(it)
                is ListItem.StatusItem -> buildStatus(it)
                is ListItem.LotInfoItem -> buildLotInfo(it)
                is ListItem.LotTabsItem -> buildTabs(it)
                is ListItem.LotTabDataItem -> buildTabData(it)
                is ListItem.LotHistoryLoaderItem -> buildBidHistoryLoader(it)
                is ListItem.LotHistoryItem -> buildBidItem(it)
                is ListItem.LotHistoryEmptyItem -> buildBidHistoryEmpty(it)
                is ListItem.PuzzleThankMessageItem -> buildPuzzleThankMessage(it)
                is ListItem.FundraiserHeaderItem -> buildFundraiserHeader(it)
                is ListItem.FundraiserStatusItem -> buildFundraiserStatus(it)
                is ListItem.FundraiserThermometerItem -> buildFundraiserThermometer(it)
                is ListItem.FundraiserDonationItem -> buildDonation(it)
                is ListItem.FundraiserMembersItem -> buildMember(it)
                else -> Unit
            }
        }
    }
}
