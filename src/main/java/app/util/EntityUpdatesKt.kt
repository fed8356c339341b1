/*
 * Merges selected fields from a second instance of the same local model into a receiver model,
 * with one function each for Auction, Bid, Lot and User. Each of these four takes `props`, which
 * carries the new values, and `propsToUpdate`, a list of field keys. It walks the keys in order
 * and chains `copy` calls, so every matched key replaces one field and all other fields keep the
 * receiver's values. Keys are mostly produced by property references (`Type::field.name`), with a
 * few hard-coded string literals. A key that matches no branch is skipped without error.
 * `applyDonationToAuction` instead copies a fixed set of four totals from a Donation onto a
 * nullable Auction.
 */
package app.util

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Bid
import com.rendarel.android.data.models.local.Donation
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User

/**
 * Builds the result by folding over `propsToUpdate`. For example, with `["status", "goal"]` the
 * result is `this.copy(status = props.status).copy(goal = props.goal)`, and every other field
 * comes from the receiver. Matching uses exact, case-sensitive string equality. A duplicate key
 * copies the same value again, and an empty list returns the receiver object itself, not a copy.
 */
fun Auction.updateAuction(
    props: Auction,
    propsToUpdate: List<String>
): Auction {
    // `res` is reassigned after each matched key, so each `copy` builds on the fields already
    // replaced in earlier iterations rather than on the original receiver.
    var res = this
    // Each branch writes a different field, so the order of keys in the list does not change the
    // final result.
    propsToUpdate.forEach { prop ->
        when (prop) {
            // `Auction::startTime.name` evaluates to the string "startTime". Renaming a property
            // therefore changes the key callers must send to update it.
            Auction::startTime.name -> res = res.copy(startTime = props.startTime)
            Auction::timeZone.name -> res = res.copy(timeZone = props.timeZone)
            Auction::auctionAddressProvince.name -> res =
                res.copy(auctionAddressProvince = props.auctionAddressProvince)

            Auction::bidderLocationQuestion.name -> res =
                res.copy(bidderLocationQuestion = props.bidderLocationQuestion)

            Auction::organizationName.name -> res =
                res.copy(organizationName = props.organizationName)

            Auction::auctionContacts.name -> res =
                res.copy(auctionContacts = props.auctionContacts)

            Auction::bidderAddItems.name -> res = res.copy(bidderAddItems = props.bidderAddItems)
            Auction::description.name -> res = res.copy(description = props.description)
            Auction::sponsorImage.name -> res = res.copy(sponsorImage = props.sponsorImage)
            Auction::endTime.name -> res = res.copy(endTime = props.endTime)
            Auction::timerRemaining.name -> res = res.copy(timerRemaining = props.timerRemaining)
            Auction::streamStatus.name -> res = res.copy(streamStatus = props.streamStatus)
            Auction::bidder.name -> res = res.copy(bidder = props.bidder)
            Auction::isFundraiser.name -> res = res.copy(isFundraiser = props.isFundraiser)
            Auction::gatewayId.name -> res = res.copy(gatewayId = props.gatewayId)
            Auction::tickets.name -> res = res.copy(tickets = props.tickets)
            Auction::streamTicketsOnly.name -> res =
                res.copy(streamTicketsOnly = props.streamTicketsOnly)

            Auction::goalAppeal.name -> res = res.copy(goalAppeal = props.goalAppeal)
            Auction::images.name -> res = res.copy(images = props.images)
            Auction::currentPaddleNumber.name -> res =
                res.copy(currentPaddleNumber = props.currentPaddleNumber)

            Auction::auctionAddressCity.name -> res =
                res.copy(auctionAddressCity = props.auctionAddressCity)

            Auction::revenueAppeal.name -> res = res.copy(revenueAppeal = props.revenueAppeal)
            Auction::bidderLocationCheck.name -> res =
                res.copy(bidderLocationCheck = props.bidderLocationCheck)

            Auction::extraGateways.name -> res = res.copy(extraGateways = props.extraGateways)
            Auction::status.name -> res = res.copy(status = props.status)
            Auction::hasExtendedBidding.name -> res =
                res.copy(hasExtendedBidding = props.hasExtendedBidding)

            Auction::streamDateStart.name -> res = res.copy(streamDateStart = props.streamDateStart)
            Auction::imageUrl.name -> res = res.copy(imageUrl = props.imageUrl)
            Auction::auctionAddressCountry.name -> res =
                res.copy(auctionAddressCountry = props.auctionAddressCountry)

            Auction::totalItems.name -> res = res.copy(totalItems = props.totalItems)
            Auction::streamDateCompleted.name -> res =
                res.copy(streamDateCompleted = props.streamDateCompleted)

            Auction::streamUrl.name -> res = res.copy(streamUrl = props.streamUrl)
            Auction::currencySymbol.name -> res = res.copy(currencySymbol = props.currencySymbol)
            Auction::auctionGuid.name -> res = res.copy(auctionGuid = props.auctionGuid)
            Auction::placementLabel.name -> res = res.copy(placementLabel = props.placementLabel)
            Auction::timerStartTime.name -> res = res.copy(timerStartTime = props.timerStartTime)
            Auction::streamBiddersOnly.name -> res =
                res.copy(streamBiddersOnly = props.streamBiddersOnly)

            Auction::liveAuctionMessage.name -> res =
                res.copy(liveAuctionMessage = props.liveAuctionMessage)

            Auction::extendedBiddingTimeoutInMinutes.name -> res =
                res.copy(extendedBiddingTimeoutInMinutes = props.extendedBiddingTimeoutInMinutes)

            // Identity fields such as `id` and `key` are overwritten like any other field whenever
            // they are listed. Nothing here keeps them fixed.
            Auction::id.name -> res = res.copy(id = props.id)
            Auction::key.name -> res = res.copy(key = props.key)
            Auction::lat.name -> res = res.copy(lat = props.lat)
            Auction::lng.name -> res = res.copy(lng = props.lng)
            Auction::goal.name -> res = res.copy(goal = props.goal)
            Auction::name.name -> res = res.copy(name = props.name)
            Auction::spendingThreshold.name -> res =
                res.copy(spendingThreshold = props.spendingThreshold)

            Auction::requireCreditCard.name -> res =
                res.copy(requireCreditCard = props.requireCreditCard)

            Auction::welcomeForReceipt.name -> res =
                res.copy(welcomeForReceipt = props.welcomeForReceipt)

            Auction::auctionAddressStreet1.name -> res =
                res.copy(auctionAddressStreet1 = props.auctionAddressStreet1)

            Auction::auctionAddressStreet2.name -> res =
                res.copy(auctionAddressStreet2 = props.auctionAddressStreet2)

            Auction::sponsorName.name -> res = res.copy(sponsorName = props.sponsorName)
            Auction::message.name -> res = res.copy(message = props.message)
            Auction::currencyCode.name -> res = res.copy(currencyCode = props.currencyCode)
            Auction::userBidPurchasesCount.name -> res =
                res.copy(userBidPurchasesCount = props.userBidPurchasesCount)

            Auction::categories.name -> res = res.copy(categories = props.categories)
            Auction::timerEndTime.name -> res = res.copy(timerEndTime = props.timerEndTime)
            Auction::enableTicketSales.name -> res =
                res.copy(enableTicketSales = props.enableTicketSales)

            Auction::isPromotedDonationBlock.name -> res =
                res.copy(isPromotedDonationBlock = props.isPromotedDonationBlock)

            Auction::auctionAddressPostalCode.name -> res =
                res.copy(auctionAddressPostalCode = props.auctionAddressPostalCode)

            Auction::isTestAuction.name -> res = res.copy(isTestAuction = props.isTestAuction)
            // Two branches are matched by literal keys instead of property references:
            // "enableChat" sets `isEnabledChat`, and, two branches down, "enableCustomDonations"
            // sets `isCustomDonationsEnabled`. Their keys do not follow those property names, so
            // sending "isEnabledChat" or "isCustomDonationsEnabled" matches nothing and is
            // ignored.
            Auction::vanityAddress.name -> res = res.copy(vanityAddress = props.vanityAddress)
            "enableChat" -> res = res.copy(isEnabledChat = props.isEnabledChat)
            Auction::eventRevenue.name -> res = res.copy(eventRevenue = props.eventRevenue)
            "enableCustomDonations" -> res =
                res.copy(isCustomDonationsEnabled = props.isCustomDonationsEnabled)

            Auction::requireAddresstoPay.name -> res =
                res.copy(requireAddresstoPay = props.requireAddresstoPay)

            Auction::enableCreditCardSupport.name -> res =
                res.copy(enableCreditCardSupport = props.enableCreditCardSupport)
        }
    }
    // If the list is empty or no key matched, this is still the original receiver.
    return res
}

/**
 * A null receiver yields null through the safe call, so `donation` is not read at all. Otherwise
 * exactly four fields are overwritten with no key list. Note that the donation's `eventGoal` lands
 * in the auction's `goal`, while the other three fields keep matching names. Every remaining
 * Auction field is copied from the receiver.
 */
fun Auction?.applyDonationToAuction(donation: Donation) = this?.copy(
    eventRevenue = donation.eventRevenue,
    revenueAppeal = donation.revenueAppeal,
    goal = donation.eventGoal,
    goalAppeal = donation.goalAppeal,
)

/**
 * Unlike the other update functions, this one never returns the receiver itself. Because `id` is
 * applied before the loop, even an empty `propsToUpdate` returns a copy carrying `props.id`.
 */
fun Bid.updateBid(
    props: Bid,
    propsToUpdate: List<String>
): Bid {
    // The id is always taken from props, whether or not it is listed.
    var res = this.copy(
        id = props.id
    )
    // Works the same way as the Auction loop: matched keys chain `copy` calls in list order, and
    // unknown keys are skipped.
    propsToUpdate.forEach { prop ->
        when (prop) {
            Bid::amount.name -> res = res.copy(amount = props.amount)
            Bid::purchaserName.name -> res = res.copy(purchaserName = props.purchaserName)
            Bid::quantity.name -> res = res.copy(quantity = props.quantity)
            Bid::itemId.name -> res = res.copy(itemId = props.itemId)
            Bid::winnerId.name -> res = res.copy(winnerId = props.winnerId)
            Bid::maxAmount.name -> res = res.copy(maxAmount = props.maxAmount)
            Bid::status.name -> res = res.copy(status = props.status)
            Bid::auctionId.name -> res = res.copy(auctionId = props.auctionId)
            Bid::bidType.name -> res = res.copy(bidType = props.bidType)
            Bid::microtime.name -> res = res.copy(microtime = props.microtime)
            // This branch assigns the same `props.id` already set before the loop, so listing "id"
            // does not change the result.
            Bid::id.name -> res = res.copy(id = props.id)
            Bid::item.name -> res = res.copy(item = props.item)
            Bid::name.name -> res = res.copy(name = props.name)
            Bid::bidderId.name -> res = res.copy(bidderId = props.bidderId)
            Bid::message.name -> res = res.copy(message = props.message)
            Bid::holders.name -> res = res.copy(holders = props.holders)
            Bid::bidderName.name -> res = res.copy(bidderName = props.bidderName)
            Bid::currentAmount.name -> res = res.copy(currentAmount = props.currentAmount)
            Bid::winnerName.name -> res = res.copy(winnerName = props.winnerName)
            Bid::statusReason.name -> res = res.copy(statusReason = props.statusReason)
        }
    }
    // Every field not named in the list, apart from `id`, keeps the receiver's value.
    return res
}

/**
 * Follows the same key-driven pattern as `updateAuction`, and an empty list returns the receiver
 * itself. Three branches differ from a plain one-field copy: a literal key for the proxy bid,
 * `isTicket` also bringing `isBackendOnly`, and the winner name being filtered.
 */
fun Lot.updateLot(
    props: Lot,
    propsToUpdate: List<String>
): Lot {
    // `res` starts as the receiver and is replaced on each match, so later copies keep the fields
    // set by earlier ones.
    var res = this
    propsToUpdate.forEach { prop ->
        when (prop) {
            Lot::showValue.name -> res = res.copy(showValue = props.showValue)
            Lot::isPromoted.name -> res = res.copy(isPromoted = props.isPromoted)
            Lot::bidIncrement.name -> res = res.copy(bidIncrement = props.bidIncrement)
            Lot::description.name -> res = res.copy(description = props.description)
            Lot::inventoryRemaining.name -> res = res.copy(inventoryRemaining = props.inventoryRemaining)
            Lot::isBackendOnly.name -> res = res.copy(isBackendOnly = props.isBackendOnly)
            Lot::isDirectPurchaseItem.name -> res = res.copy(isDirectPurchaseItem = props.isDirectPurchaseItem)
            // The branch after this one matches the literal "highestProxybid", with a lowercase b.
            // A key spelled like the property, "highestProxyBid", matches nothing and leaves
            // `highestProxyBid` unchanged.
            Lot::timerRemaining.name -> res = res.copy(timerRemaining = props.timerRemaining)
            "highestProxybid" -> res = res.copy(highestProxyBid = props.highestProxyBid)
            Lot::images.name -> res = res.copy(images = props.images)
            Lot::isLive.name -> res = res.copy(isLive = props.isLive)
            Lot::reservePrice.name -> res = res.copy(reservePrice = props.reservePrice)
            Lot::beforeImage.name -> res = res.copy(beforeImage = props.beforeImage)
            Lot::winnerId.name -> res = res.copy(winnerId = props.winnerId)
            Lot::puzzlePieces.name -> res = res.copy(puzzlePieces = props.puzzlePieces)
            Lot::status.name -> res = res.copy(status = props.status)
            Lot::imageUrl.name -> res = res.copy(imageUrl = props.imageUrl)
            Lot::instructionsPuzzle.name -> res = res.copy(instructionsPuzzle = props.instructionsPuzzle)
            Lot::isAppeal.name -> res = res.copy(isAppeal = props.isAppeal)
            Lot::valueAsPriceless.name -> res = res.copy(valueAsPriceless = props.valueAsPriceless)
            Lot::isHidden.name -> res = res.copy(isHidden = props.isHidden)
            Lot::auctionId.name -> res = res.copy(auctionId = props.auctionId)
            Lot::isRedeemable.name -> res = res.copy(isRedeemable = props.isRedeemable)
            Lot::timerStartTime.name -> res = res.copy(timerStartTime = props.timerStartTime)
            // Listing "isTicket" also copies `isBackendOnly` from props. For example,
            // `["isTicket"]` alone replaces both fields. Because both values come from `props`,
            // listing "isBackendOnly" as well gives the same result in either order.
            Lot::isTicket.name -> res = res.copy(
                isTicket = props.isTicket,
                isBackendOnly = props.isBackendOnly
            )

            Lot::showPurchaserNames.name -> res = res.copy(showPurchaserNames = props.showPurchaserNames)
            // As with Auction, `id` and `key` are replaced only when listed.
            Lot::id.name -> res = res.copy(id = props.id)
            Lot::key.name -> res = res.copy(key = props.key)
            Lot::name.name -> res = res.copy(name = props.name)
            Lot::tags.name -> res = res.copy(tags = props.tags)
            Lot::donor.name -> res = res.copy(donor = props.donor)
            Lot::value.name -> res = res.copy(value = props.value)
            Lot::highestBid.name -> res = res.copy(highestBid = props.highestBid)
            Lot::startingPrice.name -> res = res.copy(startingPrice = props.startingPrice)
            Lot::availableForPreSale.name -> res = res.copy(availableForPreSale = props.availableForPreSale)
            Lot::minimumBidAmount.name -> res = res.copy(minimumBidAmount = props.minimumBidAmount)
            Lot::categoryName.name -> res = res.copy(categoryName = props.categoryName)
            Lot::buyNowPrice.name -> res = res.copy(buyNowPrice = props.buyNowPrice)
            Lot::bidCount.name -> res = res.copy(bidCount = props.bidCount)
            Lot::redemptionInstructions.name -> res = res.copy(redemptionInstructions = props.redemptionInstructions)
            Lot::isBidpadOnly.name -> res = res.copy(isBidpadOnly = props.isBidpadOnly)
            Lot::disableMobileBidding.name -> res = res.copy(disableMobileBidding = props.disableMobileBidding)
            // The following branch uses the literal "hasInventory", which equals the property
            // name, so it matches the same key a property reference would produce.
            Lot::itemCode.name -> res = res.copy(itemCode = props.itemCode)
            "hasInventory" -> res = res.copy(hasInventory = props.hasInventory)
            Lot::quantitySold.name -> res = res.copy(quantitySold = props.quantitySold)
            Lot::categoryId.name -> res = res.copy(categoryId = props.categoryId)
            Lot::timerEndTime.name -> res = res.copy(timerEndTime = props.timerEndTime)
            Lot::currentPrice.name -> res = res.copy(currentPrice = props.currentPrice)
            Lot::afterImage.name -> res = res.copy(afterImage = props.afterImage)
            Lot::notables.name -> res = res.copy(notables = props.notables)
            Lot::auctionCurrencySymbol.name -> res = res.copy(auctionCurrencySymbol = props.auctionCurrencySymbol)
            // A "no bids" placeholder is stored as no winner.
            Lot::winningBidderName.name -> res = with(props.winningBidderName) {
                // The comparison is case-sensitive and calls `equals` on the non-null literal, so
                // a null name passes through as null. For example, "no bids" becomes null, "No
                // Bids" is stored unchanged, and "Alex" is stored as given.
                val winner = if (!"no bids".equals(this, ignoreCase = false)) this else null
                res.copy(winningBidderName = winner)
            }

            Lot::thankResponse.name -> res = res.copy(thankResponse = props.thankResponse)
        }
    }
    // Keys that matched no branch have no effect on this result.
    return res
}

/**
 * Applies the same key-driven merge to User, where every key comes from a property reference and
 * there are no literal keys. An empty or unmatched list returns the receiver itself.
 */
fun User.updateUser(
    props: User,
    propsToUpdate: List<String>
): User {
    // `res` is reassigned for each matched key, so the copies accumulate in list order.
    var res = this
    propsToUpdate.forEach { prop ->
        when (prop) {
            // Each branch replaces exactly one field. No two branches touch the same field, so key
            // order and duplicate keys do not affect the outcome.
            User::countryCode.name -> res = res.copy(countryCode = props.countryCode)
            User::lastName.name -> res = res.copy(lastName = props.lastName)
            User::currentPlacement.name -> res = res.copy(currentPlacement = props.currentPlacement)
            User::gatewayId.name -> res = res.copy(gatewayId = props.gatewayId)
            User::currentPaddleNumber.name -> res = res.copy(currentPaddleNumber = props.currentPaddleNumber)
            User::phoneCode.name -> res = res.copy(phoneCode = props.phoneCode)
            User::extraGateways.name -> res = res.copy(extraGateways = props.extraGateways)
            User::userCellPhone.name -> res = res.copy(userCellPhone = props.userCellPhone)
            User::creditCards.name -> res = res.copy(creditCards = props.creditCards)
            User::placementLabel.name -> res = res.copy(placementLabel = props.placementLabel)
            // `id` is replaced only when "id" is listed, unlike `updateBid`, which always takes it
            // from props.
            User::id.name -> res = res.copy(id = props.id)
            User::pin.name -> res = res.copy(pin = props.pin)
            User::name.name -> res = res.copy(name = props.name)
            User::alias.name -> res = res.copy(alias = props.alias)
            User::email.name -> res = res.copy(email = props.email)
            User::phone.name -> res = res.copy(phone = props.phone)
            User::hasCreditCard.name -> res = res.copy(hasCreditCard = props.hasCreditCard)
            User::firstName.name -> res = res.copy(firstName = props.firstName)
            User::usersGuid.name -> res = res.copy(usersGuid = props.usersGuid)
            User::shippingAddress.name -> res = res.copy(shippingAddress = props.shippingAddress)
            User::stripeId.name -> res = res.copy(stripeId = props.stripeId)
        }
    }
    // Fields not named in `propsToUpdate` keep the receiver's values.
    return res
}
