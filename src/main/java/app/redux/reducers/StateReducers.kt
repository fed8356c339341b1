/*
 * Applies server-pushed node updates to the app state through one reducer that branches on the
 * NodeAction.Update subtype. It copies mainState, lotsState and ticketsState into locals. A branch
 * then reassigns the slices its update touches, and one AppState copy at the end writes all three
 * back. The helpers take an existing collection or model plus incoming props and return a new
 * value: they merge through updateLot, updateBid, updateAuction or updateUser when an entry exists
 * and insert the props when it does not. A lot update fans out to the auction's categories and
 * tickets, the lots map, cached bids and the live stream promo block.
 */
package app.redux.reducers

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.LiveStreamPromoBlock
import com.rendarel.android.data.models.LiveStreamState
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Category
import com.rendarel.android.data.models.local.Donation
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.PuzzlePiece
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.findLot
import com.rendarel.android.redux.actions.NodeAction
import app.util.applyDonationToAuction
import app.util.updateAuction
import app.util.updateBid
import app.util.updateLot
import app.util.updateUser
import redux.ActionReducer
import app.state2.AppState

/**
 * Branches never edit a slice in place; each one rebuilds the slices it touches with copy and
 * reassigns the local.
 */
val nodeUpdateReducer =
  ActionReducer<AppState, NodeAction.Update>(
      true,
      NodeAction.Update::class
  ) { appState, update ->
    var mainState = appState.mainState
    var lotsState = appState.lotsState
    var ticketsState = appState.ticketsState

    when (update) {
      is NodeAction.Update.LotModel -> {
        // Starts as the current stream state and is replaced only when the promo block shows the
        // lot being updated, so the featured item stays in step with the lot.
        var newLivestreamState = mainState.liveStreamState
        val liveStreamState = mainState.liveStreamState
        if (liveStreamState != null) {
          val livestreamPromoBlock = liveStreamState.promoBlock
          if (livestreamPromoBlock is LiveStreamPromoBlock.Item) {
            val lot = livestreamPromoBlock.lot
            if (update.props.id == lot.id) {
              val updatedLot = lot.updateLot(update.props, update.propsToUpdate)
              newLivestreamState =
                liveStreamState.copy(
                    promoBlock = LiveStreamPromoBlock.Item(updatedLot)
                )
            }
          }
        }
        // A lot update touches four places at once: the auction's categories and tickets, the lots
        // map keyed by id, the highestProxyBid held inside a bid on that lot, and the stream state
        // built above.
        mainState = mainState.copy(
            auction = updateAuctionLot(mainState.auction, update.props, update.propsToUpdate),
            lots = updateLots(mainState.lots, update.props, update.propsToUpdate),
            bids = updateHighestProxyBid(mainState.bids, update.props, update.propsToUpdate),
            liveStreamState = newLivestreamState
        )
      }
      is NodeAction.Update.BidModel -> mainState = mainState.copy(
          bids = updateBids(mainState.bids, update.props, update.propsToUpdate, mainState.lots)
      )
      is NodeAction.Update.AuctionModel -> {
        var newLiveStreamState = mainState.liveStreamState
        // Any bought ticket counts, e.g. boughtTicketsCount 0 passes false and 2 passes true.
        val isStreamActive = mainState.boughtTicketsCount > 0
        val auction = mergeAuction(mainState.auction, update.props, update.propsToUpdate)
        // The stream state is rebuilt from the merged auction only when one already exists; a null
        // stream state stays null, so this branch does not create one.
        mainState =
          mainState.copy(
              auction = auction,
              liveStreamState = if (newLiveStreamState != null) {
                LiveStreamState.fromAuction(
                    auction,
                    hasPurchasedTickets = isStreamActive
                )
              } else {
                newLiveStreamState
              },
          )
      }
      is NodeAction.Update.AuctionDonateProps -> {
        mainState = mainState.copy(
            auction = mergeAuctionDonation(mainState.auction, update.donation)
        )
      }
      is NodeAction.Update.UserModel -> mainState = mainState.copy(
          user = mergeUser(mainState.user, update.props, update.propsToUpdate)
      )
      is NodeAction.Update.CategoryTimer -> {
        // Timer fields go into two lists: the auction's categories matched on id and
        // actualCategories matched on categoryId. Each list changes only where an entry matches,
        // and a null auction stays null.
        var categoryTimerAuction = mainState.auction
        val categoryToUpdate =
          categoryTimerAuction?.categories?.find { it.id == update.id }
        if (categoryToUpdate != null) {
          val newCategory =
            categoryToUpdate.copy(
                timerStartTime = update.timerData.timerStartTime,
                timerEndTime = update.timerData.timerEndTime,
                timerRemaining = update.timerData.timerRemaining
            )

          categoryTimerAuction =
            categoryTimerAuction?.copy(
                categories = categoryTimerAuction.categories?.map { category ->
                  if (category.id == update.id) newCategory else category
                }
            )
        }
        val categoryTimerCategories = mainState.actualCategories
        var updatedCategoriesList = categoryTimerCategories
        val actualCategoryToUpdate = categoryTimerCategories.find { it.categoryId == update.id }
        if (actualCategoryToUpdate != null) {
          val updatedCategory =
            actualCategoryToUpdate.copy(
                timerStartTime = update.timerData.timerStartTime,
                timerEndTime = update.timerData.timerEndTime,
                timerRemaining = update.timerData.timerRemaining
            )
          updatedCategoriesList = categoryTimerCategories.map { category ->
            if (category.categoryId == update.id) {
              updatedCategory
            } else {
              category
            }
          }
        }

        mainState = mainState.copy(auction = categoryTimerAuction, actualCategories = updatedCategoriesList)
      }
      // Only the status changes, and only when an auction is loaded.
      NodeAction.Update.ExtendedBiddingOn -> mainState =
          mainState.copy(auction = mainState.auction?.copy(status = AuctionStatus.EXTENDED))
      is NodeAction.Update.SocketStatus -> {
        mainState = mainState.copy(nodeStatus = update.nodeStatus)
      }
      is NodeAction.Update.GuestModel -> {
        ticketsState = ticketsState.copy(
            guests = updateGuests(ticketsState.guests, update.guest, update.ticketId)
        )
      }
      is NodeAction.Update.PuzzlePieceUpdate -> {
        // A sold puzzle piece is applied both to the lots map and to the copy of the lot inside
        // the auction's categories, so the two stay consistent.
        mainState = mainState.copy(
            lots = updateLotPuzzle(mainState.lots, update.puzzleId, update.puzzlePiece),
            auction = updateAuctionPuzzle(mainState.auction, update.puzzleId, update.puzzlePiece)
        )
      }
      is NodeAction.Update.LivestreamPromoItemUpdate -> {
        var newLiveStreamState = mainState.liveStreamState
        // The promo block changes only while the stream is ON, but the props are still stored
        // below either way.
        if (newLiveStreamState?.status == AuctionStreamStatus.ON) {

          // With promoStatus 0 the block comes from the auction alone: Donation if
          // isPromotedDonationBlock is set, otherwise sponsor text and image when
          // isNotEmptyStreamSponsorTextAndImage holds, otherwise Nothing.Live.
          val livestreamPromoDonationBlock =
            update.props.promoStatus == 0
          val currentAuction = mainState.auction
          if (currentAuction != null) {
            if (livestreamPromoDonationBlock) {
              val donationStartDate =
                if (currentAuction.isPromotedDonationBlock) LiveStreamPromoBlock.Donation
                else currentAuction.let {
                  if (it.isNotEmptyStreamSponsorTextAndImage())
                    LiveStreamPromoBlock.SponsorImageAndText(it.streamSponsorText.orEmpty(), it.streamSponsorImage.orEmpty())
                  else
                    LiveStreamPromoBlock.Nothing.Live
                }
              newLiveStreamState =
                newLiveStreamState?.copy(promoBlock = donationStartDate)
            } else {
              // Any other promoStatus shows the lot with promoItemId; if findLot returns null, the
              // previous block is kept.
              val livestreamPromoItem = mainState.auction.findLot(update.props.promoItemId)
              if (livestreamPromoItem != null) {
                newLiveStreamState =
                  newLiveStreamState?.copy(
                      promoBlock =
                      LiveStreamPromoBlock.Item(livestreamPromoItem),
                  )
              }
            }
          }
        }
        // livestreamPromo is stored even when the stream is off, so the donation branch below can
        // later read its promoStatus and promoItemId.
        mainState = mainState.copy(
            livestreamPromo = update.props,
            liveStreamState = newLiveStreamState
        )
      }
      is NodeAction.Update.LivestreamStatusUpdate -> {
        // The provider check is an exact, case-sensitive match on "YouTube"; any other value gives
        // false.
        val auctionLivestreamUpdated =
          mainState.auction?.copy(
              streamDateStart = update.streamDateStart,
              streamDateCompleted = update.streamDateCompleted,
              streamUrl = update.streamUrl,
              streamStatus = update.streamStatus,
              isYouTubeSteamProvider = update.streamProvider == "YouTube"
          )
        // fromMainStateAndUpdates receives mainState as it was before this branch, because copy
        // arguments are evaluated before the assignment; the new stream fields reach it only
        // through update.
        mainState = mainState.copy(
            auction = auctionLivestreamUpdated,
            liveStreamState = LiveStreamState.fromMainStateAndUpdates(mainState, update)
        )
      }
      is NodeAction.Update.LivestreamPromoDonationUpdate -> {
        var newLiveStreamState = mainState.liveStreamState
        val currentAuction = mainState.auction
        // True when the stored promo has promoStatus 0, and false when no promo is stored.
        val livestreamPromoItemIsAvailable =
          mainState.livestreamPromo?.let { it.promoStatus == 0 } ?: false
        // The stored promo lot is looked up only when that flag is false; with no stored promo,
        // the lookup uses id -1.
        val livestreamPromoItem =
          if (!livestreamPromoItemIsAvailable) {
            mainState.auction.findLot(mainState.livestreamPromo?.promoItemId ?: -1)
          } else {
            null
          }
        if (newLiveStreamState?.status == AuctionStreamStatus.ON) {
          // Priority while the stream is ON is the donation block, then the stored promo lot, then
          // sponsor text and image, then Nothing.Live. E.g. with isPromotedDonationBlock false,
          // promoStatus 1 and a matching lot, the result is Item(lot).
          val promoBlock =
            if (update.isPromotedDonationBlock) {
              LiveStreamPromoBlock.Donation
            } else if (livestreamPromoItem != null) {
              LiveStreamPromoBlock.Item(livestreamPromoItem)
            } else if (currentAuction?.isNotEmptyStreamSponsorTextAndImage() == true) {
              LiveStreamPromoBlock.SponsorImageAndText(
                  currentAuction.streamSponsorText.orEmpty(),
                  currentAuction.streamSponsorImage.orEmpty()
              )
            } else {
              LiveStreamPromoBlock.Nothing.Live
            }
          newLiveStreamState = newLiveStreamState?.copy(promoBlock = promoBlock)
        }
        // The flag is written into the auction and onto mainState itself, whether or not the
        // stream is ON.
        mainState =
          mainState.copy(
              auction =
                currentAuction?.copy(isPromotedDonationBlock = update.isPromotedDonationBlock),
              isPromotedDonationBlock = update.isPromotedDonationBlock,
              liveStreamState = newLiveStreamState
          )
      }
      is NodeAction.Update.FundraiserPage -> {
        val newFundraiser = update.page
        // Wellerel in lotsState are only ever replaced and never added. The main state list
        // appends ones it has not seen.
        if (lotsState.wellerel.any { it.id == newFundraiser.id }) {
          lotsState =
            lotsState.copy(
                wellerel =
                  lotsState.wellerel.map { currentItem ->
                    if (currentItem.id == newFundraiser.id) newFundraiser else currentItem
                  }
            )
        }
        // An unknown id is appended here, e.g. ids [1,2] plus page 3 give [1,2,3], while page 2
        // replaces its entry in place.
        if (mainState.wellerel.any { it.id == newFundraiser.id }) {
          mainState =
            mainState.copy(
                wellerel =
                  mainState.wellerel.map { currentItem ->
                    if (currentItem.id == newFundraiser.id) newFundraiser else currentItem
                  }
            )
        } else {
          mainState =
            mainState.copy(
                wellerel = mainState.wellerel + newFundraiser
            )
        }
      }
    }

    // Slices the branch did not reassign are written back unchanged.
    appState.copy(
        mainState = mainState,
        lotsState = lotsState,
        ticketsState = ticketsState
    )
  }

/**
 * Copies a lot's highestProxyBid into the first cached bid on that lot, only when the update lists
 * the key "highestProxybid"; otherwise the same map is returned. Other bids on that lot keep their
 * old value.
 */
private fun updateHighestProxyBid(bids: Map<Long, Bid>, lot : Lot, lotPropsToUpdate: List<String>) : Map<Long, Bid> {
  if (!lotPropsToUpdate.contains("highestProxybid"))
    return bids

  val newBids = bids.toMutableMap()
  val bid = bids.values.firstOrNull { it.itemId == lot.id }
  if (bid != null)
    // If bid.item is null, the safe call leaves the item null and only the copied bid is stored.
    newBids[bid.id] = bid.copy(item = bid.item?.copy(highestProxyBid = lot.highestProxyBid))
  return newBids
}

private fun mergeAuction(
  currentAuction: Auction?,
  props: Auction,
  propsToUpdate: List<String>
): Auction {
  // With no current auction, the incoming props become the whole auction and propsToUpdate is
  // ignored.
  if (currentAuction == null) {
    return props
  }
  return currentAuction.updateAuction(props, propsToUpdate)
}

private fun mergeAuctionDonation(
  currentAuction: Auction?,
  donation: Donation
): Auction? {
  // The receiver may be null, so applyDonationToAuction is an extension on the nullable type and
  // decides that case itself.
  return currentAuction.applyDonationToAuction(donation)
}

/**
 * Places a lot update into the auction: ticket lots also go to the tickets list, and each lot is
 * merged into the category holding it or added to the category named by categoryId. A null auction
 * is returned as is.
 */
fun updateAuctionLot(auction: Auction?, props: Lot, propsToUpdate: List<String>): Auction? {
  if (auction == null) {
    return auction
  }

  var categories = auction.categories
  // Null tickets or categories come back as empty lists, because the result always copies both in.
  var tickets = auction.tickets ?: listOf()

  // Ticket lots are merged or appended here and still pass through the category search below.
  if (props.isTicket) {
    val currentLot = tickets.firstOrNull { it.id == props.id }
    if (currentLot != null) {
      val newLot = currentLot.updateLot(props, propsToUpdate)
      tickets =
        tickets.map { if (it.id == props.id) newLot else it }
    } else {
      tickets = tickets + props
    }
  }
  if (categories == null) {
    categories = listOf()
  }

  var oldLot: Lot? = null
  var existingCategory: Category? = null
  // The loop stops at the first category holding the id, so a lot listed in two categories is
  // updated only in the first.
  for (category in categories) {
    oldLot = category.items.firstOrNull { it.id == props.id }
    if (oldLot != null) {
      existingCategory = category
      break
    }
  }
  // A lot not yet in any category goes into the category it names
  if (existingCategory == null) {
    existingCategory = categories.firstOrNull { it.id == props.categoryId }
  }

  // If neither search finds a category, the lot is left out of the categories, e.g. categoryId 9
  // with no category 9 leaves them unchanged.
  if (existingCategory != null) {
    val oldItems = existingCategory.items
    val newCategory = if (oldLot != null) {
      val newLot = oldLot.updateLot(props, propsToUpdate)
      existingCategory.copy(
          items =
          existingCategory.items.map { if (it.id == props.id) newLot else it }
      )
    } else {
      existingCategory.copy(items = oldItems + props)
    }
    // Categories are replaced by id, so any category sharing that id receives the new copy.
    categories = categories.map { if (it.id == newCategory.id) newCategory else it }
  }

  return auction.copy(categories = categories, tickets = tickets)
}

/**
 * Finds the puzzle lot in whichever category holds it, swaps in the piece at the same row and
 * column, and lowers inventoryRemaining by one, e.g. 12 to 11. Unlike updateLotPuzzle, it does not
 * check isPuzzle. An unknown puzzleId leaves the categories as they were, except that null becomes
 * an empty list.
 */
private fun updateAuctionPuzzle(auction: Auction?, puzzleId: Int, puzzlePiece: PuzzlePiece) : Auction? {
  if (auction == null) {
    return auction
  }
  var parentCategory: Category? = null
  var existingPuzzleLot: Lot? = null
  var categories = auction.categories
  if (categories == null) {
    categories = listOf()
  }
  for (category in categories) {
    existingPuzzleLot = category.items.firstOrNull { it.id == puzzleId }
    if (existingPuzzleLot != null) {
      parentCategory = category
      break
    }
  }

  if (parentCategory != null && existingPuzzleLot != null) {
    val updatedPuzzlePieces = existingPuzzleLot.puzzlePieces.map {
      // A piece is identified only by row and column, so the incoming piece replaces whichever
      // entry shares both.
      if (it.pieceInRow == puzzlePiece.pieceInRow && it.pieceInColumn == puzzlePiece.pieceInColumn) {
        puzzlePiece
      } else
        it
    }
    val updatedLot = existingPuzzleLot.copy(inventoryRemaining = existingPuzzleLot.inventoryRemaining - 1,
        puzzlePieces = updatedPuzzlePieces)
    val updatedLots = parentCategory.items.map {
      if (it.id == updatedLot.id) updatedLot else it
    }
    val newCategory = parentCategory.copy(items = updatedLots)

    categories = categories.map { if (it.id == newCategory.id) newCategory else it }
  }
  return auction.copy(categories = categories)
}

/**
 * Merges one bid event into the bids map keyed by bid id. The two max-bid reasons re-key the
 * existing bid on that item under the incoming id; other events merge into a bid with the same id
 * or insert a new one.
 */
private fun updateBids(
  currentBids: Map<Long, Bid>,
  props: Bid,
  propsToUpdate: List<String>,
  lots: Map<Int, Lot>
): Map<Long, Bid> {
  val newBids = currentBids.toMutableMap()
  newBids.values
  when (props.statusReason) {
    // Finds the bid on the same item, drops its old key and stores it under props.id. It adds
    // maxAmount to the update list and zeroes highestProxyBid. With no bid on that item, the event
    // is ignored.
    BidStatus.REMOVED_MAX_BID -> {
      val bid = currentBids.values.find { props.itemId == it.itemId }
      if (bid != null) {
        val newPropsToUpdate = propsToUpdate.toMutableList()
        newPropsToUpdate.add("maxAmount")
        newBids.remove(bid.id)
        newBids[props.id] =
          bid.updateBid(props.copy(item = props.item?.copy(highestProxyBid = 0)), newPropsToUpdate)
      }
    }

    // Re-keys the same way as above, but adds amount instead of maxAmount and keeps the incoming
    // highestProxyBid.
    BidStatus.MAX_BID_AUTO -> {
      val bid = currentBids.values.find { props.itemId == it.itemId }
      if (bid != null) {
        val newPropsToUpdate = propsToUpdate.toMutableList()
        newPropsToUpdate.add("amount")
        newBids.remove(bid.id)
        newBids[props.id] = bid.updateBid(props, newPropsToUpdate)
      }
    }

    else -> {
      val bid = currentBids[props.id]
      if (bid != null) {
        newBids[props.id] = bid.updateBid(props, propsToUpdate)
      } else {
        // Except for purchases, a new bid removes every cached bid on the same item, e.g. bids 10
        // and 11 on item 5 are dropped when bid 12 on item 5 arrives.
        if (props.status != BidStatus.PURCHASE) {
          val oldBids = currentBids.values.filter { props.itemId == it.itemId }
          for (oldBid in oldBids) {
            newBids.remove(oldBid.id)
          }
        }
        var updatedProps = props
        // A bid without item data takes the lot from the lots map; if that lot is absent too, the
        // item stays null.
        if (props.item == null) {
          val lot = lots[props.itemId]
          updatedProps = props.copy(item = lot)
        }
        newBids[updatedProps.id] = updatedProps
      }
    }
  }
  return newBids
}

/**
 * Replaces the guest with the same guid at its current position or appends it, so list order is
 * kept; a ticket with no list gets a new one.
 */
private fun updateGuests(
  currentGuests: Map<Int, List<Guest>>,
  props: Guest,
  ticketId: Int
): Map<Int, List<Guest>> {
  val newGuests = currentGuests.toMutableMap()
  // The ticket's guest list is copied before it is changed
  val oldGuests = newGuests[ticketId].orEmpty().toMutableList()
  // The copy is stored before it is edited, and the edits below reach the map through this same
  // list reference.
  newGuests[ticketId] = oldGuests
  val index = oldGuests.indexOfFirst { it.guid == props.guid }
  if (index != -1) {
    oldGuests.removeAt(index)
    oldGuests.add(index, props)
  } else {
    oldGuests.add(props)
  }
  return newGuests
}

/**
 * Merges into the lot with the same id through updateLot, or inserts the props whole.
 */
private fun updateLots(currentLots: Map<Int, Lot>, props: Lot, propsToUpdate: List<String>): Map<Int, Lot> {
  val newLots = currentLots.toMutableMap()
  val lot = newLots[props.id]
  if (lot != null) {
    val newLot = lot.updateLot(props, propsToUpdate)
    newLots[lot.id] = newLot
  } else {
    newLots[props.id] = props
  }
  return newLots
}

private fun updateLotPuzzle(currentLots: Map<Int, Lot>, puzzleId: Int, puzzlePiece: PuzzlePiece) : Map<Int, Lot> {
  val newLots = currentLots.toMutableMap()
  val puzzleLot = newLots[puzzleId]
  // Only lots marked isPuzzle change; a missing or non-puzzle lot leaves the copied map as it is.
  if (puzzleLot != null && puzzleLot.isPuzzle) {
    newLots[puzzleLot.id] = puzzleLot.copy(inventoryRemaining = puzzleLot.inventoryRemaining - 1,
        puzzlePieces = puzzleLot.puzzlePieces.map {
          if (it.pieceInRow == puzzlePiece.pieceInRow && it.pieceInColumn == puzzlePiece.pieceInColumn) {
            puzzlePiece
          } else
            it
        })
  }
  return newLots
}

private fun mergeUser(
  currentUser: User?,
  props: User,
  propsToUpdate: List<String>
): User {
  // With no current user, the props become the user and propsToUpdate is ignored.
  return currentUser?.updateUser(props, propsToUpdate) ?: props
}
