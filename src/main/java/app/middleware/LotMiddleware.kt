/*
 * Handles lot actions as redux middleware: opening a lot from a deep link or notification, loading
 * a lot's bid history, placing normal, max and buy bids, and removing a max bid. Each handler
 * launches a coroutine that calls the repositories and reports the outcome by dispatching
 * progress, dialog, session, navigation and result actions on the store. The two open flows fetch
 * auction, user and bids, find the lot among the auction's categories, start a session, then
 * re-dispatch the lot as a plain category open after a short delay. The bid flow checks the ticket
 * and payment gates before it shows progress.
 */
package app.middleware

import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.BidRepository
import com.rendarel.android.data.Result
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.objects.BroadcastSocketMessage
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.IntroAction
import com.rendarel.android.redux.actions.InvoicesAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.MenuLock
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.actions.UserAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import app.state2.AppState
import app.util.ResourceUtils
import app.util.ErrorParser.getErrorMessage
import app.util.ErrorParser.isUnauthorized
import app.util.ErrorParser.isZeroStatusError
import app.util2.AnalyticsTracker
import app.util2.AppUtils
import app.util2.SessionPrefs
import redux.Store
import redux.ActionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * BidRepository and AuctionsRepository are implemented by delegation to the injected instances, so
 * unqualified calls such as getAuction, doBid, buy, doMaxBid, removeMaxBid, lotBidsHistory and
 * assignBidder go to those repositories, while user data is fetched explicitly through
 * userRepository.
 */
class LotMiddleware(
    private val userRepository: UserRepository,
    private val bidRepository: BidRepository,
    private val auctionsRepository: AuctionsRepository,
    appExecutors: AppExecutors,
) : BaseMiddleware<AppState>(appExecutors),
    BidRepository by bidRepository,
    AuctionsRepository by auctionsRepository {

    /**
     * Registers the four handlers; each one is bound to a single action class through its KClass
     * argument.
     */
    override fun reducers(): List<ActionHandler<AppState, *>> =
        listOf(openMiddleware, bidsHistoryMiddleware, doBidMiddleware, removeMaxBidMiddleware)

    /**
     * Search, category and bid opens are forwarded to next unchanged. Deep-link and notification
     * opens are never forwarded; they load data and then dispatch a new FromCategory action.
     */
    private val openMiddleware = ActionHandler<AppState, LotAction.Open>(true, LotAction.Open::class) { state, action, next ->
        when (action) {
            is LotAction.Open.FromSearch -> next(action)
            is LotAction.Open.FromCategory -> next(action)
            is LotAction.Open.FromBid -> next(action)
            /** Deep linking LotAction.Open*/
            is LotAction.Open.FromDeepLink -> {
                // A missing query parameter stays null, so a missing lotKey only matches a lot
                // whose key is null in the lookup below.
                val lotKey = action.uri.getQueryParameter("lotKey")
                val auctionKey = action.uri.getQueryParameter("auctionKey")
                launch {
                    // Without an auctionKey the coroutine exits before progress is shown, so there
                    // is no spinner to hide and no message appears.
                    if (auctionKey == null) return@launch
                    state.dispatch(showProgressAction)

                    val result = getAuction(auctionKey)
                    val auction = result.data

                    val userResult = userRepository.getUser()
                    val user = userResult.data

                    // The auction error wins over the user error; if neither request produced an
                    // error, a generic "Unknown" throwable is reported instead.
                    if (auction == null || user == null) {
                        handleError(state, result.error ?: userResult.error ?: Throwable("Unknown"), action)
                        state.dispatch(hideProgressAction)
                        return@launch
                    }

                    val bidResult = userRepository.getUserBids(auction.id)
                    val bids = bidResult.data

                    // A null bid list with no error hides progress silently, without any message.
                    if (bids == null) {
                        bidResult.error?.let { handleError(state, it, action) }
                        state.dispatch(hideProgressAction)
                        return@launch
                    }


                    // Flattens every category's items into one list and picks the first lot with
                    // the requested key. If categories is null, item becomes null and the
                    // not-found dialog is shown.
                    val item = (auction.categories
                        ?.map { category -> category.items }
                        ?.fold(arrayListOf<Lot>()) { acc, items ->
                            acc.addAll(items)
                            acc
                        })?.firstOrNull { item ->
                            item.key == lotKey
                        }

                    if (item == null) {
                        state.dispatch(DialogAction.PromptTextMessage(ResourceUtils.getString2(R.string.item_not_found)))
                        state.dispatch(hideProgressAction)
                        return@launch
                    }

                    val lotId = item.id
                    val categoryId = item.categoryId

                    // Starts the session, ends the intro and opens the dashboard with its menu
                    // unlocked, in that order, before the lot itself is opened.
                    state.dispatch(MainAction.StartSession(auction, bids, user))
                    state.dispatch(IntroAction.End(isCompleted = true, buyTickets = false))
                    state.dispatch(
                        NavigationAction.Dashboard().apply {
                            lockMenu = MenuLock.UNLOCK
                        }
                    )
                    val deepAction = LotAction.Open.FromCategory(auction.id, categoryId, lotId)
                    // Suspends 500 ms after the dashboard navigation before dispatching
                    // FromCategory, which the first branches of this handler pass to next like any
                    // ordinary open. LotDetails navigation and hiding progress follow it.
                    delay(500)
                    state.dispatch(deepAction)
                    state.dispatch(NavigationAction.LotDetails)
                    state.dispatch(hideProgressAction)
                }

            }
            /** LotAction.Open from notification link*/
            is LotAction.Open.FromNotification -> {
                launch {
                    state.dispatch(showProgressAction)
                    val result = getAuction(action.auctionId)
                    val auction = result.data
                    val user = userRepository.getUser().data
                    // digitalSeen is null when the auction has no auctionGuid or when that request
                    // returns no data. Unlike the deep-link flow, this flow requires digitalSeen
                    // and passes it on in IntroAction.Loaded.
                    val digitalSeen = auction?.auctionGuid?.let { getAuctionDigitalSeen(it).data }

                    if (auction == null || user == null || digitalSeen == null) {
                        // Only the auction request's error is reported, and unauthorized errors
                        // are suppressed; a missing user or digitalSeen just hides progress.
                        result.error?.let {
                            if (it.isUnauthorized().not()) handleError(state, it, action)
                        }
                        state.dispatch(hideProgressAction)

                        return@launch
                    }
                    val bidResult = userRepository.getUserBids(auction.id)
                    val bids = bidResult.data

                    if (bids == null) {
                        bidResult.error?.let { if (it.isUnauthorized().not()) handleError(state, it, action) }
                        state.dispatch(hideProgressAction)
                        return@launch
                    }

                    // Same flattening as the deep-link flow, but here the lot is matched by
                    // numeric id instead of key.
                    val item = (auction.categories
                        ?.map { category -> category.items }
                        ?.fold(arrayListOf<Lot>()) { acc, items ->
                            acc.addAll(items)
                            acc
                        })?.firstOrNull { item ->
                            item.id == action.lotId
                        }

                    if (item == null) {
                        state.dispatch(DialogAction.PromptTextMessage(ResourceUtils.getString2(R.string.item_not_found)))
                        state.dispatch(hideProgressAction)
                        return@launch
                    }
                    val lotId = item.id
                    val categoryId = item.categoryId

                    state.dispatch(MainAction.StartSession(auction, bids, user))
                    state.dispatch(IntroAction.Loaded(auction, bids, user, digitalSeen))
                    state.dispatch(IntroAction.End(isCompleted = true, buyTickets = false))
                    state.dispatch(
                        NavigationAction.Dashboard().apply {
                            lockMenu = MenuLock.UNLOCK
                        }
                    )
                    val deepAction = LotAction.Open.FromCategory(auction.id, categoryId, lotId)
                    delay(500)
                    state.dispatch(deepAction)
                    state.dispatch(NavigationAction.LotDetails)
                    state.dispatch(hideProgressAction)
                }

            }
        }
    }

    /**
     * next runs first, so the BidsHistory action reaches the rest of the chain before the load
     * starts. The result arrives later as Success or Error, tagged with the same lotId.
     */
    private val bidsHistoryMiddleware = ActionHandler<AppState, LotAction.Load.BidsHistory>(false, LotAction.Load.BidsHistory::class) { state, action, next ->
        next(action)
        launch {
            lotBidsHistory(action.lotId).withResult(
                success = { bids -> state.dispatch(LotAction.Load.Success(action.lotId, bids)) },
                error = { error -> state.dispatch(LotAction.Load.Error(action.lotId, error)) }
            )
        }
    }

    /**
     * DoBid is never forwarded to next; its outcome is reported only through the actions
     * dispatched here.
     */
    private val doBidMiddleware = ActionHandler<AppState, LotAction.DoBid>(true, LotAction.DoBid::class) { state, action, next ->
        launch {
            val mainState = state.state.mainState
            // With no auction in the main state, the coroutine ends without any dialog or progress
            // change.
            val auction = mainState.auction ?: return@launch

            // The user id comes from the saved session preferences, not from the store.
            val userId = SessionPrefs.loadUser().id
            val auctionId = auction.id
            // lot may be null, in which case the payment prompts below receive an empty image URL.
            val lot = mainState.lots[action.lotId]
            // Ids in the winning and purchased lists are looked up in the bids map, and ids with
            // no entry are dropped. Example: winning [4, 9] with only bid 4 in the map, plus
            // purchased [7], gives bids 4 and 7.
            val payableBids =
                mainState.winning.mapNotNull { mainState.bids[it.toLong()] } +
                mainState.purchased.mapNotNull { mainState.bids[it.toLong()] }

            // The ticket gate is checked before the card gate. Both return before progress is
            // shown, so nothing has to be hidden on these paths.
            if (auction.isRequiredTicketToBid && state.state.ticketsState.tickets.isEmpty()) {
                state.dispatch(DialogAction.PromptBuyTicket(lot?.imageUrl ?: "", auction.gatewayId, auction.id))
                return@launch
            }

            if (isCreditCardRequired(auction) || exceedsSpendingThreshold(payableBids, auction)) {
                state.dispatch(DialogAction.PromptAddCC(lot?.imageUrl ?: "", auction.gatewayId, auction.id))
                return@launch
            }

            // Both progress flags are cleared at the end of the coroutine, after the when block.
            // Every branch suspends until its request finishes, so the flags cover the whole
            // request.
            state.dispatch(LotAction.Change.Progress(true))
            state.dispatch(showProgressAction)

            when (action) {
                is LotAction.DoBid.New -> {
                    placeBid(auction, userId, action, auctionId, state)
                }

                is LotAction.DoBid.CheckMaxBid -> {
                    // checkIfMaxBid returns either a bid with no error or null with a possible
                    // error. An error goes to handleError, a found max bid asks the user to remove
                    // it, and an empty result prompts for a new max bid.
                    checkIfMaxBid(action.lotId, auctionId).let { (bid, error) ->
                        when {
                            error != null -> handleError(state, error, action)
                            error == null && bid != null ->
                                state.dispatch(DialogAction.PromptRemoveMaxBidToIncreaseNew(bid))

                            error == null && bid == null ->
                                state.dispatch(
                                    DialogAction.PromptSetMaxBid(
                                        action.currencyFormatter,
                                        action.amount, action.lot
                                    )
                                )
                        }
                    }
                }

                is LotAction.DoBid.Max -> {
                    // unpack takes three callbacks. The first broadcasts the server's bid error as
                    // a socket message, using auction id 0 and an empty image URL when no auction
                    // is set. The second handles the returned bid. The third toasts the
                    // throwable's message, or a fixed fallback text when it has none.
                    doMaxBid(userId, action.lotId, auctionId, action.amount, action.maxAmount).withResult(
                        success = {
                            it.unpack({ remoteBidError ->
                                val message = BroadcastSocketMessage()
                                message.messageText = remoteBidError.getErrorMsg()
                                message.auctionId = state.state.mainState.auction?.id ?: 0
                                message.setAuctionImageUrl(state.state.mainState.auction?.imageUrl ?: "")
                                state.dispatch(ServiceMessageAction.Message.Broadcast(message))
                            }, { bid ->
                                val bidResult = bid.toLocal()

                                // assignBidder runs in its own coroutine, so the success actions
                                // below are dispatched without waiting for the paddle assignment.
                                if (!auction.isUserAssigned()) {
                                    workaroundAssignBidder(auctionId, state)
                                }
                                // The analytics label joins the bid name and the lowercased status
                                // reason. A reason of UNDER_MAX_BID, for example, ends the label
                                // with "under_max_bid".
                                AnalyticsTracker.sendEvent(
                                    "Max Bid",
                                    "${bidResult.name}.${bidResult.statusReason.name.lowercase()}"
                                )

                                state.dispatch(LotAction.DidBid.Success(bidResult))
                                state.dispatch(MainAction.BidUpdateReceived)
                            }, {
                                state.dispatch(DialogAction.ShowToast(it.message ?: "Can't parse response", 1))
                            })
                        },
                        error = {
                            AnalyticsTracker.sendEvent("Max Bid", "Fail")
                            if(it.isZeroStatusError()) {
                                // Zero-status errors only show their message as a plain text
                                // dialog and skip handleError.
                                state.dispatch(DialogAction.PromptTextMessage(it.getErrorMessage()))
                                return@withResult
                            }
                            handleError(state, it, action)
                        }
                    )
                }

                is LotAction.DoBid.Buy -> {
                    buy(userId, action.lotId, auctionId, action.amount, action.quantity).withResult(
                        success = {
                            it.unpack({ remoteBidError ->
                                val message = BroadcastSocketMessage()
                                message.messageText = remoteBidError.getErrorMsg()
                                message.auctionId = state.state.mainState.auction?.id ?: 0
                                message.setAuctionImageUrl(state.state.mainState.auction?.imageUrl ?: "")
                                state.dispatch(ServiceMessageAction.Message.Broadcast(message))
                            }, { buyResponse ->
                                val bidResult = buyResponse.toLocal()

                                if (!auction.isUserAssigned()) {
                                    workaroundAssignBidder(auctionId, state)
                                }
                                AnalyticsTracker.sendEvent(
                                    action.bidCategory,
                                    "${bidResult.name}.${bidResult.statusReason.name.lowercase()}"
                                )
                                // A successful purchase also reloads the unpaid invoices before
                                // the bid success is reported.
                                state.dispatch(InvoicesAction.LoadList.Unpaid)
                                state.dispatch(LotAction.DidBid.Success(bidResult))
                                state.dispatch(MainAction.BidUpdateReceived)
                                // Only fields holding a non-default value are listed as changed.
                                // Example: inventoryRemaining 3, status null, quantitySold 0 gives
                                // ["inventoryRemaining"]. If all three are default, no node update
                                // is dispatched.
                                bidResult.item?.apply {
                                    val changedProperties = mutableListOf<String>()
                                    if (inventoryRemaining != 0) changedProperties += "inventoryRemaining"
                                    if (status != null) changedProperties += "status"
                                    if (quantitySold != 0) changedProperties += "quantitySold"

                                    if (changedProperties.isNotEmpty()) {
                                        state.dispatch(
                                            NodeAction.Update.LotModel(this, changedProperties)
                                        )
                                    }
                                }
                            }, {
                                state.dispatch(DialogAction.ShowToast(it.message ?: "Can't parse response", 1))
                            })
                        },
                        error = {
                            AnalyticsTracker.sendEvent(action.bidCategory, "Fail")
                            if(it.isZeroStatusError()) {
                                state.dispatch(DialogAction.PromptTextMessage(it.getErrorMessage()))
                                return@withResult
                            }
                            handleError(state, it, action)
                        }
                    )
                }
            }

            // Here progress is hidden before the lot progress flag is cleared; the remove flow
            // clears them in the reverse order.
            state.dispatch(hideProgressAction)
            state.dispatch(LotAction.Change.Progress(false))
        }
    }

    /**
     * Runs inside doBidMiddleware's coroutine after progress is shown, and returns only when the
     * request has been handled, so the caller's progress cleanup follows it. The unpack callbacks
     * mirror the max-bid branch, and analytics use the action's bid category.
     */
    private suspend fun placeBid(
        auction: Auction,
        userId: Int,
        action: LotAction.DoBid.New,
        auctionId: Int,
        state: Store<AppState>,
    ) {
        val category = action.bidCategory

        doBid(userId, action.lotId, auctionId, action.amount).withResult(
            success = {
                it.unpack({ remoteBidError ->
                    val message = BroadcastSocketMessage()
                    message.messageText = remoteBidError.getErrorMsg()
                    message.auctionId = state.state.mainState.auction?.id ?: 0
                    message.setAuctionImageUrl(state.state.mainState.auction?.imageUrl ?: "")
                    state.dispatch(ServiceMessageAction.Message.Broadcast(message))
                }, { remoteBid ->
                    if (!auction.isUserAssigned()) { workaroundAssignBidder(auctionId, state) }
                    val bidResult = remoteBid.toLocal()

                    AnalyticsTracker.sendEvent(
                        category,
                        "${bidResult.name}.${bidResult.statusReason.name.lowercase()}"
                    )

                    state.dispatch(LotAction.DidBid.Success(bidResult))
                    state.dispatch(MainAction.BidUpdateReceived)
                }, {
                    state.dispatch(DialogAction.ShowToast(it.message ?: "Can't parse response", 1))
                })
            },
            error = {
                AnalyticsTracker.sendEvent(category, "Fail")
                if(it.isZeroStatusError()) {
                    state.dispatch(DialogAction.PromptTextMessage(it.getErrorMessage()))
                    return@withResult
                }
                handleError(state, it, action)
            }
        )
    }
    /**
     * Remove.Max is not forwarded to next. The handler turns progress on, calls removeMaxBid,
     * dispatches Remove.Success or an error, then clears progress.
     */
    private val removeMaxBidMiddleware = ActionHandler<AppState, LotAction.Remove.Max>(false, LotAction.Remove.Max::class) { state, action, next ->
        launch {
            state.dispatch(LotAction.Change.Progress(true))
            state.dispatch(showProgressAction)
            removeMaxBid(action.bid).withResult(
                success = { bid ->
                    state.dispatch(LotAction.Remove.Success(bid))
                },
                error = {
                   if(it.isZeroStatusError()) {
                        state.dispatch(DialogAction.PromptTextMessage(it.getErrorMessage()))
                        return@withResult
                    }
                    handleError(state, it, action)
                }
            )
            state.dispatch(LotAction.Change.Progress(false))
            state.dispatch(hideProgressAction)
        }
    }

    /**
     * Returns the launched Job without awaiting it. On success the paddle id is stored in the
     * preferences as a string and pushed to the store. Failures are ignored.
     */
    private fun workaroundAssignBidder(auctionId: Int, state: Store<AppState>) = launch {
        assignBidder(auctionId).withResult(
            success = {
                SessionPrefs.setPaddleId(it.paddleId.toString())
                state.dispatch(UserAction.UpdatePaddle(it.paddleId))
                state.dispatch(MainAction.BidUpdateReceived)
            },
            error = {}
        )
    }

    // Checks

    private fun isCreditCardRequired(auction: Auction) =
        (if (auction.gatewayId == 1 || auction.gatewayId == 0) {
            // Gateway ids 0 and 1 check the hasCreditCardStripe flag and every other id checks
            // hasCreditCardNotStripe. The result is true only when that card is missing and the
            // auction also has requireCreditCard set.
            !SessionPrefs.hasCreditCardStripe()
        } else {
            !SessionPrefs.hasCreditCardNotStripe()
        }) && auction.requireCreditCard

    private fun exceedsSpendingThreshold(payableBids: List<Bid>, auction: Auction): Boolean {
        // A winning bid counts its amount once, while any other bid counts quantity times amount.
        // Example: a winning bid of 50 plus a purchased bid of 2 × 30 sums to 110.
        val sum = payableBids.fold(0.0) { acc, bid ->
            val sum = if (bid.status == BidStatus.WINNING) {
                bid.amount
            } else {
                bid.quantity * bid.amount
            }
            acc + sum
        }
        // The threshold applies only when resolveFlag is false for the gateway and the threshold
        // is positive. With a threshold of 100, the sum of 110 above triggers the card prompt; a
        // threshold of 0 never does.
        return !AppUtils.resolveFlag(auction.gatewayId)
                && auction.spendingThreshold > 0
                && sum >= auction.spendingThreshold
    }

    /// Returns the user's active bid on the lot if it has a max amount set,
    /// otherwise an empty result carrying the request error, if any
    private suspend fun checkIfMaxBid(lotId: Int, auctionId: Int): Result<Bid?> {
        // The destructured Result gives a nullable bid list and a nullable error.
        val (bids, error) = userRepository.getUserBids(auctionId)

        return when {
            bids != null -> {
                // Bids with LOSING status or an UNDER_MAX_BID reason are skipped, and the first
                // remaining bid on this lot is checked. A bid with maxAmount 0 falls through to an
                // empty result.
                val existingBid = bids.filter { bid ->
                    bid.status != BidStatus.LOSING && bid.statusReason != BidStatus.UNDER_MAX_BID
                }.firstOrNull { bid -> bid.itemId == lotId }
                existingBid?.let { bid ->
                    if (bid.maxAmount != 0) return Result(bid)
                }
                Result(null, error)
            }
            else -> Result(null, error)
        }
    }
}
