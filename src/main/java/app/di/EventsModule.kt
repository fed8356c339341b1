/*
 * Registers Koin definitions for socket event handling into whichever module definition it is
 * applied to. A factory named "main" turns an event-type string, passed as its first parameter,
 * into a new SocketEventProcessor, each built with one dependency taken from the "main" scope. A
 * SocketConnectivity is declared inside that same scope and takes both of its dependencies from
 * it. Resolving either kind of definition therefore relies on the "main" scope.
 */
package app.di

import com.rendarel.android.data.ws.SocketConnectivity
import org.koin.dsl.context.ModuleDefinition
import app.socket.AuctionResetSocketEventProcessor
import app.socket.AuctionStartSocketEventProcessor
import app.socket.AuctionTimerProcessor
import app.socket.AuctionUpdateProcessor
import app.socket.BidSocketEventProcessor
import app.socket.BidSocketEventProcessor2
import app.socket.BroadcastEventProcessor
import app.socket.CategoryTimerProcessor
import app.socket.ExtendedBiddingProcessor
import app.socket.FavoriteProcessor
import app.socket.FundraiserPageProcessor
import app.socket.GuestProcessor
import app.socket.InvoiceProcessor
import app.socket.LotBidRevealProcessor
import app.socket.LotTimerProcessor
import app.socket.LotUpdateProcessor
import app.socket.PromotedSocketEventProcessor
import app.socket.PuzzlePieceSocketEventProcessor
import app.socket.SocketEventProcessor
import app.socket.StreamSocketEventProcessor
import app.socket.TimerStopSocketEventProcessor
import app.socket.UserSocketEventProcessor

/**
 * As a function of ModuleDefinition it is applied to a module's definition context, and all its
 * declarations land in that module.
 */
object EventsModule : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) {
        // In the factory, ids match exactly and several share a class. "event.item" and
        // "event.item.afterbid" both give a LotUpdateProcessor. A timer id and its _cancel twin
        // share LotTimerProcessor or CategoryTimerProcessor, yet "event.timer_cancel" goes to
        // TimerStopSocketEventProcessor rather than to the class used for "event.timer". An
        // unlisted id, say "event.unknown", throws RuntimeException "unknown
        // eventId=event.unknown", so each new server event needs its own branch here.
        with(module) {
            // Picks the processor for the socket event id passed as the first parameter
            factory<SocketEventProcessor>("main") { (eventType: String) ->
                when (eventType) {
                    "event.item" -> LotUpdateProcessor(get(scopeId = "main"))
                    "event.item.afterbid" -> LotUpdateProcessor(get(scopeId = "main"))
                    "event.item_timer" -> LotTimerProcessor(get(scopeId = "main"))
                    "event.item_timer_cancel" -> LotTimerProcessor(get(scopeId = "main"))
                    "event.auction" -> AuctionUpdateProcessor(get(scopeId = "main"))
                    "event.close" -> AuctionUpdateProcessor(get(scopeId = "main"))
                    "event.final" -> AuctionTimerProcessor(get(scopeId = "main"))
                    "event.guest" -> GuestProcessor(get(scopeId = "main"))
                    "event.reset" -> AuctionResetSocketEventProcessor(get(scopeId = "main"))
                    "event.timer" -> AuctionStartSocketEventProcessor(get(scopeId = "main"))
                    "event.purchase" -> BidSocketEventProcessor2(get(scopeId = "main"))
                    "event.item.won" -> LotBidRevealProcessor(get(scopeId = "main"))
                    "event.broadcast" -> BroadcastEventProcessor(get(scopeId = "main"))
                    "event.extended" -> ExtendedBiddingProcessor(get(scopeId = "main"))
                    "event.bid" -> BidSocketEventProcessor(get(scopeId = "main"))
                    "event.puzzle" -> PuzzlePieceSocketEventProcessor(get(scopeId = "main"))
                    "event.stream" -> StreamSocketEventProcessor(get(scopeId = "main"))
                    "event.promoted" -> PromotedSocketEventProcessor(get(scopeId = "main"))
                    "event.timer_cancel" -> TimerStopSocketEventProcessor(get(scopeId = "main"))
                    "event.category_timer",
                    "event.category_timer_cancel" -> CategoryTimerProcessor(get(scopeId = "main"))
                    "event.page" -> FundraiserPageProcessor(get(scopeId = "main"))
                    "event.user" -> UserSocketEventProcessor(get(scopeId = "main"))
                    "event.favorite" -> FavoriteProcessor(get(scopeId = "main"))
                    "event.receipt" -> InvoiceProcessor(get(scopeId = "main"))

                    else -> throw RuntimeException("unknown eventId=$eventType")
                }
            } bind SocketEventProcessor::class
            // Scoped to "main", so one SocketConnectivity lives per open "main" scope, unlike the
            // per-call processors; both constructor arguments are looked up in that scope by type,
            // in parameter order.
            scope<SocketConnectivity>("main") {
                SocketConnectivity(
                    get(scopeId = "main"),
                    get(scopeId = "main")
                )
            }
        }
    }
}
