// Stand-in server for the app's own REST and socket server (stubs/server, test scope): the data it
// holds in memory, seeded from seed.json and changed by the calls, with the auction's bidding rules.
package stubs.server

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/** A refusal that the routes turn into the error reply the app reads. */
class Refused(message: String, val status: Int = 400, val field: String = "auctionId") : Exception(message)

class Store(seed: JsonObject, private val events: (room: String, eventId: String, payload: JsonObject) -> Unit) {
    private val ids = AtomicLong(10_000)
    fun nextId(): Int = ids.incrementAndGet().toInt()

    val organization: JsonObject = seed.getAsJsonObject("organization")
    val users = seed.list("users").toMutableList()
    val auctions = mutableListOf<JsonObject>()
    val categories = mutableListOf<JsonObject>()
    val lots = mutableListOf<JsonObject>()
    val tickets = mutableListOf<JsonObject>()
    val guests = mutableListOf<JsonObject>()
    val bids = mutableListOf<JsonObject>()
    val favorites = mutableSetOf<Pair<Int, Int>>()
    /** auctionId to userId to paddle number */
    val paddles = mutableMapOf<Int, MutableMap<Int, Int>>()
    val onSite = mutableSetOf<Pair<Int, Int>>()
    val accessTokens = mutableMapOf<String, Int>()
    val refreshTokens = mutableMapOf<String, Int>()
    /** user id to the last SMS code sent to the user */
    val smsCodes = mutableMapOf<Int, String>()
    /** every message the stand-in "sent" (SMS, e-mail, push): to, text */
    val outbox = mutableListOf<Pair<String, String>>()
    val fundraisers = seed.list("fundraisers").toMutableList()
    val recurring = seed.list("recurringDonations").toMutableList()
    val help = seed.list("help")
    val tutorials = seed.list("tutorials")
    val terms: String = seed.get("terms")?.asString ?: ""
    val stripeApiKey: String = seed.get("stripeApiKey")?.asString ?: ""
    val cards = mutableListOf<JsonObject>()
    val invoices = mutableListOf<JsonObject>()
    val transactions = mutableListOf<JsonObject>()
    val devices = mutableListOf<JsonObject>()
    val alerts = mutableListOf<JsonObject>()
    val leads = mutableListOf<JsonObject>()
    /** the lowest app version the server still takes (auth/appversion) */
    var minimumVersion = "3.0.0"
    val files = mutableMapOf<String, Pair<String, ByteArray>>()

    init {
        val now = nowSeconds()
        for (a in seed.list("auctions")) {
            val auctionId = a.int("id")
            a["startTime"] = now + a.int("_startHours") * 3600L
            a["endTime"] = now + a.int("_endHours") * 3600L
            a["timerStartTime"] = a.get("startTime") // the banner's countdown runs from the start to the end
            a["timerEndTime"] = a.get("endTime")
            for (c in a.list("categories")) {
                c["_auctionId"] = auctionId
                for (lot in c.list("items")) {
                    lot["categoryId"] = c.str("id").toInt()
                    lot["categoryName"] = c.str("name")
                    addLot(a, lot)
                }
                c.remove("items")
                categories += c
            }
            for (t in a.list("tickets")) {
                t["auctionId"] = auctionId
                t["status"] = "open"
                t["currentPrice"] = t.int("buyNowPrice")
                t["valueAsPriceless"] = 0
                tickets += t
            }
            for (g in a.list("_guests")) { g["auctionId"] = auctionId; guests += g }
            a.remove("categories"); a.remove("tickets"); a.remove("_guests")
            auctions += a
        }
        for (f in fundraisers) for (d in f.list("_donations")) d["dateTime"] = hoursAgo(d.int("_hoursAgo"))
    }

    fun addLot(auction: JsonObject, lot: JsonObject) {
        lot["auctionId"] = auction.int("id")
        lot["auctionCurrencySymbol"] = auction.str("currencySymbol", "$")
        if (!lot.has("status")) lot["status"] = "open"
        lot["valueAsPriceless"] = lot.int("valueAsPriceless")
        lot["currentPrice"] = lot.int("startingPrice")
        lot["highestBid"] = 0
        lot["highestProxyBid"] = 0
        lot["bidCount"] = 0
        lot["winnerId"] = 0
        lot["winningBidderName"] = "no bids"
        lot["quantitySold"] = 0
        lot["minimumBidAmount"] = lot.int("startingPrice")
        lots += lot
    }

    // region users and sign-in

    fun user(id: Int): JsonObject? = users.firstOrNull { it.int("id") == id }

    fun userByToken(authorization: String?): JsonObject? =
        authorization?.removePrefix("Bearer ")?.trim()?.let { accessTokens[it] }?.let { user(it) }

    fun userByPhoneOrEmail(username: String): JsonObject? {
        val digits = username.filter { it.isDigit() }
        return users.firstOrNull {
            (digits.isNotEmpty() && it.str("userCellPhone").filter { c -> c.isDigit() }.let { p -> p.isNotEmpty() && (p.endsWith(digits) || digits.endsWith(p)) }) ||
                it.str("email").equals(username, ignoreCase = true)
        }
    }

    fun issueTokens(userId: Int): Pair<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return access to refresh
    }

    /**
     * Only adds the message to outbox and prints it to standard output, so nothing is delivered by
     * SMS, e-mail or push, unlike the real server, which sends it to the recipient.
     */
    fun send(to: String, text: String) {
        outbox += to to text
        println("[stand-in server] message to $to: $text")
    }

    // endregion

    // region auctions and lots

    fun auction(id: Int): JsonObject = auctions.firstOrNull { it.int("id") == id } ?: throw Refused("No such auction", 404)

    fun auctionByKey(key: String): JsonObject =
        auctions.firstOrNull { it.str("key") == key || it.str("auctionGuid") == key } ?: throw Refused("No such auction", 404)

    fun lot(id: Int): JsonObject = (lots + tickets).firstOrNull { it.int("id") == id } ?: throw Refused("No such item", 404, "itemId")

    fun paddle(auctionId: Int, userId: Int): Int? = paddles[auctionId]?.get(userId)

    fun assign(auctionId: Int, userId: Int): Int {
        auction(auctionId)
        val byUser = paddles.getOrPut(auctionId) { mutableMapOf() }
        return byUser.getOrPut(userId) { 100 + byUser.size + 1 }
    }

    fun nextMinimum(lot: JsonObject): Int =
        if (lot.int("bidCount") == 0) lot.int("startingPrice") else lot.int("highestBid") + lot.int("bidIncrement")

    private fun biddingOpen(auction: JsonObject) = auction.str("status") in setOf("open", "extended")

    private fun winningBid(lot: JsonObject): JsonObject? =
        bids.lastOrNull { it.int("itemId") == lot.int("id") && it.str("status") == "winning" }

    fun userName(user: JsonObject) = "${user.str("firstName")} ${user.str("lastName")}".trim()

    private fun newBid(user: JsonObject, lot: JsonObject, amount: Int, maxAmount: Int, quantity: Int, status: String): JsonObject {
        val bid = obj(
            "id" to nextId().toLong(), "itemId" to lot.int("id"), "auctionId" to lot.int("auctionId"),
            "amount" to amount.toDouble(), "maxAmount" to maxAmount, "quantity" to quantity, "status" to status,
            "statusReason" to "nop", "bidType" to "nop", "name" to lot.str("name"),
            "microtime" to System.currentTimeMillis(), "bidderId" to user.int("id"),
            "bidderName" to userName(user), "currentAmount" to amount.toString()
        )
        bids += bid
        return bid
    }

    /**
     * bid/create: a plain bid (amount), a max bid (maxAmount) or a purchase (buy-now price or a
     * for-sale item). Refuses a bid below the next minimum; the highest bid (or max bid) wins;
     * buying now closes the lot. Returns the caller's bid.
     */
    fun placeBid(user: JsonObject, lotId: Int, amount: Int, maxAmount: Int, quantity: Int): JsonObject {
        val lot = lot(lotId)
        val auction = auction(lot.int("auctionId"))
        val userId = user.int("id")
        if (!biddingOpen(auction)) throw Refused("Bidding is not open for this auction")
        // a bidder without a paddle gets one with the bid (the app then asks for it: LotMiddleware.workaroundAssignBidder)
        assign(auction.int("id"), userId)
        if (lot.str("status") == "sold") throw Refused("This item is sold")
        if (lot.int("isDirectPurchaseItem") > 0 || lot.int("isTicket") > 0) return purchase(user, lot, amount, maxOf(1, quantity))
        if (maxAmount == 0 && lot.int("buyNowPrice") > 0 && amount >= lot.int("buyNowPrice")) return buyNow(user, lot)

        val minimum = nextMinimum(lot)
        val offer = if (maxAmount > 0) maxAmount else amount
        if (offer < minimum) throw Refused("Your bid must be at least ${auction.str("currencySymbol", "$")}$minimum")
        val increment = maxOf(1, lot.int("bidIncrement"))
        val current = winningBid(lot)
        val changed = mutableListOf<JsonObject>()

        val mine: JsonObject
        if (current != null && current.int("bidderId") == userId) {
            // the winner raises their own bid or max bid
            if (maxAmount > 0) {
                current["maxAmount"] = maxAmount
                mine = current
            } else {
                current["status"] = "removed"
                mine = newBid(user, lot, amount, current.int("maxAmount"), 1, "winning")
                lot["highestBid"] = amount
            }
        } else if (current != null && current.int("maxAmount") >= offer) {
            // the current winner's max bid holds: it answers one increment above, up to its max
            mine = newBid(user, lot, offer, maxAmount, 1, "losing").also { it["statusReason"] = "under_max_bid" }
            val answer = minOf(current.int("maxAmount"), offer + increment)
            current["amount"] = answer.toDouble()
            current["currentAmount"] = answer.toString()
            current["statusReason"] = "max_bid_auto"
            lot["highestBid"] = answer
            lot["bidCount"] = lot.int("bidCount") + 1
            changed += current
        } else {
            val price = if (maxAmount > 0) {
                maxOf(minimum, minOf(maxAmount, (current?.int("maxAmount") ?: 0) + increment))
            } else amount
            if (current != null) {
                current["status"] = "losing"
                current["statusReason"] = "nop"
                changed += current
                alert(current.int("bidderId"), "Outbid", "You have been outbid on ${lot.str("name")}", lot)
            }
            mine = newBid(user, lot, price, maxAmount, 1, "winning")
            if (maxAmount > 0) mine["statusReason"] = "max_bid_auto"
            lot["highestBid"] = price
            lot["winnerId"] = userId
            lot["winningBidderName"] = userName(user)
        }
        lot["bidCount"] = lot.int("bidCount") + 1
        lot["currentPrice"] = lot.int("highestBid")
        lot["minimumBidAmount"] = nextMinimum(lot)
        lot["highestProxyBid"] = winningBid(lot)?.int("maxAmount") ?: 0
        lotChanged(lot, "currentPrice", "highestBid", "bidCount", "winnerId", "winningBidderName", "minimumBidAmount")
        extendIfLate(auction)
        (changed + mine).distinct().forEach { bidChanged(it, "status", "amount") }
        return renderBid(mine)
    }

    /** Buy now on an auction lot: it is sold to the buyer at the buy-now price and closes. */
    private fun buyNow(user: JsonObject, lot: JsonObject): JsonObject {
        val price = lot.int("buyNowPrice")
        winningBid(lot)?.let { it["status"] = "losing"; bidChanged(it, "status") }
        val bid = newBid(user, lot, price, 0, 1, "purchase").also { it["bidType"] = "buy_now" }
        lot["status"] = "sold"
        lot["highestBid"] = price
        lot["currentPrice"] = price
        lot["bidCount"] = lot.int("bidCount") + 1
        lot["winnerId"] = user.int("id")
        lot["winningBidderName"] = userName(user)
        lot["inventoryRemaining"] = 0
        lot["quantitySold"] = 1
        lotChanged(lot, "status", "currentPrice", "highestBid", "winnerId", "winningBidderName", "inventoryRemaining")
        purchased(user, lot, bid)
        return renderBid(bid)
    }

    /** A for-sale item or a ticket: bought at its price while inventory lasts. */
    fun purchase(user: JsonObject, lot: JsonObject, amount: Int, quantity: Int): JsonObject {
        val price = lot.int("buyNowPrice")
        if (amount in 1 until price) throw Refused("The price is ${price}")
        val left = lot.int("inventoryRemaining")
        if (left < quantity) throw Refused(if (left == 0) "Sold out" else "Only $left left")
        val bid = newBid(user, lot, price, 0, quantity, "purchase") // a purchase's amount is its unit price, as the app reads it
        lot["inventoryRemaining"] = left - quantity
        lot["quantitySold"] = lot.int("quantitySold") + quantity
        if (left - quantity == 0) lot["status"] = "sold"
        lotChanged(lot, "inventoryRemaining", "quantitySold", "status")
        purchased(user, lot, bid)
        return renderBid(bid)
    }

    private fun purchased(user: JsonObject, lot: JsonObject, bid: JsonObject) {
        addToInvoice(user, lot.int("auctionId"), lot, bid.int("quantity"), bid.num("amount") * bid.int("quantity"))
        val purchase = obj(
            "id" to bid.get("id"), "auctionId" to lot.int("auctionId"), "bidderId" to user.int("id").toString(),
            "bidderName" to bid.str("bidderName"), "itemId" to lot.int("id").toString(), "status" to "purchased",
            "quantity" to bid.int("quantity"), "bidType" to bid.str("bidType"), "grandTotal" to bid.int("amount") * bid.int("quantity"),
            "item" to renderLot(lot, user.int("id"))
        )
        events(user.str("usersGuid"), "event.purchase", obj("model" to "HbPurchase", "values" to purchase, "attributes" to listOf("status")))
    }

    /** bid/remove: the bidder's max bid is withdrawn; the bid itself stays. */
    fun removeMaxBid(user: JsonObject, bidId: Long): JsonObject {
        val bid = bids.firstOrNull { it.get("id").asLong == bidId && it.int("bidderId") == user.int("id") }
            ?: throw Refused("No such bid", 404)
        bid["maxAmount"] = 0
        bid["statusReason"] = "removed_max_bid"
        val lot = lot(bid.int("itemId"))
        lot["highestProxyBid"] = winningBid(lot)?.int("maxAmount") ?: 0
        bidChanged(bid, "maxAmount", "statusReason")
        return renderBid(bid)
    }

    fun renderBid(bid: JsonObject, withItem: Boolean = true): JsonObject = bid.wire().also {
        val lot = lot(bid.int("itemId"))
        it["winnerId"] = lot.int("winnerId")
        it["winnerName"] = lot.str("winningBidderName")
        if (withItem) it["item"] = renderLot(lot, bid.int("bidderId"))
        if (lot.int("isTicket") == 1) it["holders"] = guests.filter { g -> g.get("_bidId") == bid.get("id") }.map { g -> holderJson(g) }
    }

    /** A ticket holder (guest) as the app reads it. */
    fun holderJson(g: JsonObject) = obj("firstName" to g.str("firstName"), "lastName" to g.str("lastName"), "email" to g.str("email"),
        "phone" to g.str("phone"), "guid" to g.str("guid"), "status" to if (g.int("isCheckedin") == 1) "checked in" else "registered",
        "regStatus" to if (g.str("firstName").isNotEmpty() && g.str("email").isNotEmpty()) 1 else 0,
        "isCustomForm" to g.has("_form"), "customFormIsFull" to g.has("_form"))

    /** The user's current bid on each lot of the auction, and each purchase. */
    fun myBids(userId: Int, auctionId: Int): List<JsonObject> {
        val mine = bids.filter { it.int("bidderId") == userId && it.int("auctionId") == auctionId && it.str("status") != "removed" }
        val purchases = mine.filter { it.str("status") == "purchase" }
        val latest = mine.filter { it.str("status") != "purchase" }.groupBy { it.int("itemId") }.map { it.value.last() }
        return (latest + purchases).map { renderBid(it) }
    }

    fun history(lotId: Int): List<JsonObject> =
        bids.filter { it.int("itemId") == lotId }.sortedByDescending { it.num("amount") }.map { renderBid(it, withItem = false) }

    fun renderLot(lot: JsonObject, userId: Int?): JsonObject = lot.wire().also {
        it["isFavorite"] = userId != null && (userId to lot.int("id")) in favorites
    }

    fun renderAuction(auction: JsonObject, userId: Int?, full: Boolean): JsonObject = auction.wire().also { a ->
        val id = auction.int("id")
        val paddle = userId?.let { paddle(id, it) }
        a["currentPaddleNumber"] = paddle?.toString() ?: "n/a"
        a["bidder"] = userId?.let { user(it) }?.let { renderUser(it, id) }
        a["totalItems"] = lots.count { it.int("auctionId") == id }
        a["userBidPurchasesCount"] = bids.count { it.int("auctionId") == id && it.int("bidderId") == userId && it.str("status") == "purchase" }
        a["eventRevenue"] = revenue(id)
        a["timerRemaining"] = maxOf(0L, auction.get("timerEndTime").asLong - nowSeconds()) // seconds, as the timer's dates give
        a["auctionContacts"] = listOf(obj("id" to 1, "contactId" to 1, "contactAllowEmail" to 1, "contactAllowSms" to 1, "auctionQuestions" to 1,
            "itemQuestions" to 1, "shippingRedemption" to 1, "paymentsReconciliation" to 1, "contactName" to organization.str("orgName")))
        if (full) {
            a["categories"] = categories.filter { it.int("_auctionId") == id }.map { c ->
                c.wire().also { it["items"] = lots.filter { l -> l.int("categoryId") == c.str("id").toInt() }.map { l -> renderLot(l, userId) } }
            }
            a["tickets"] = tickets.filter { it.int("auctionId") == id }.map { renderLot(it, userId) }
        }
    }

    fun revenue(auctionId: Int): Double =
        bids.filter { it.int("auctionId") == auctionId && it.str("status") in setOf("purchase", "winning") }.sumOf { it.num("amount") * it.int("quantity", 1) } +
            fundraisers.filter { it.int("eventId") == auctionId }.sumOf { f -> f.list("_donations").sumOf { it.num("amount") } }

    fun renderUser(user: JsonObject, auctionId: Int? = null): JsonObject = user.wire().also { u ->
        val id = user.int("id")
        val mine = cards.filter { it.int("_userId") == id }
        u["creditCards"] = mine.map { it.wire() }
        u["hasCreditCard"] = mine.isNotEmpty()
        u["isCheckedIn"] = if (auctionId != null && (auctionId to id) in onSite) "y" else "n"
        if (auctionId != null) u["currentPaddleNumber"] = paddle(auctionId, id)?.toString()
    }

    // endregion

    // region the auction's clock

    /** Opens auctions whose start has come and closes those whose end has passed. */
    fun tick() {
        val now = nowSeconds()
        for (a in auctions) {
            val status = a.str("status")
            if (status in setOf("presale", "preview") && now >= a.get("startTime").asLong && now < a.get("endTime").asLong) {
                a["status"] = "open"
                auctionChanged(a, "status")
            } else if (status in setOf("open", "extended") && now >= a.get("endTime").asLong) {
                close(a)
            }
        }
    }

    /** Closes the auction: each lot goes to its highest bidder, whose invoice gets it. */
    fun close(auction: JsonObject) {
        auction["status"] = "closed"
        lots.filter { it.int("auctionId") == auction.int("id") && it.int("winnerId") > 0 && it.str("status") != "sold" }.forEach { lot ->
            lot["status"] = "sold"
            lotChanged(lot, "status")
            val winner = user(lot.int("winnerId")) ?: return@forEach
            winningBid(lot)?.let { it["status"] = "purchase"; bidChanged(it, "status") }
            addToInvoice(winner, auction.int("id"), lot, 1, lot.num("highestBid"))
            alert(winner.int("id"), "You won", "You won ${lot.str("name")}", lot)
        }
        events(auctionRoom(auction.int("id")), "event.close", obj("values" to renderAuction(auction, null, false), "attributes" to listOf("status")))
    }

    fun auctionChanged(auction: JsonObject, vararg attributes: String) {
        events(auctionRoom(auction.int("id")), "event.auction", obj("values" to renderAuction(auction, null, false), "attributes" to attributes.toList()))
    }

    /** Extended bidding: a bid in the last minutes moves the end on by that many minutes. */
    private fun extendIfLate(auction: JsonObject) {
        val window = auction.int("extendedBiddingTimeoutInMinutes") * 60L
        val now = nowSeconds()
        if (auction.int("hasExtendedBidding") <= 0 || window <= 0 || auction.get("endTime").asLong - now > window) return
        auction["endTime"] = now + window
        auction["timerEndTime"] = now + window
        auction["status"] = "extended"
        events(auctionRoom(auction.int("id")), "event.extended", obj("values" to obj("id" to auction.int("id"), "endTime" to now + window), "attributes" to listOf("endTime")))
    }

    // endregion

    // region events

    fun auctionRoom(auctionId: Int) = auction(auctionId).str("auctionGuid") + "_v2"

    fun lotChanged(lot: JsonObject, vararg attributes: String) {
        val values = lot.wire()
        events(auctionRoom(lot.int("auctionId")), "event.item", obj("model" to "HbItem", "values" to values, "attributes" to attributes.toList()))
    }

    fun bidChanged(bid: JsonObject, vararg attributes: String) {
        val user = user(bid.int("bidderId")) ?: return
        events(user.str("usersGuid"), "event.bid", obj("model" to "HbBid", "values" to renderBid(bid), "attributes" to attributes.toList()))
    }

    /** A message in the user's alerts (bidder/messages), also sent as a push to the user's devices. */
    fun alert(userId: Int, name: String, body: String, lot: JsonObject?) {
        alerts += obj(
            "id" to nextId(), "_userId" to userId, "name" to name, "status" to "0", "priority" to 1, "messageType" to "mail",
            "dateInserted" to java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US)
                .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date()),
            "itemId" to (lot?.int("id") ?: 0), "auctionId" to (lot?.int("auctionId") ?: 0), "body" to body
        )
        devices.filter { it.int("_userId") == userId && it.str("status") == "active" && it.int("isPushEnabled") == 1 }
            .forEach { send(it.str("devicePushId"), body) }
    }

    fun socketUser(user: JsonObject) {
        events(user.str("usersGuid"), "event.user", obj("model" to "HbUser", "values" to renderUser(user), "attributes" to listOf("firstName", "lastName", "email")))
    }

    // endregion

    // region invoices

    /** The buyer's open invoice for the auction gets a line for what was bought. */
    fun addToInvoice(user: JsonObject, auctionId: Int, lot: JsonObject, quantity: Int, total: Double): JsonObject {
        val userId = user.int("id")
        val auction = auction(auctionId)
        val invoice = invoices.firstOrNull { it.int("bidderId") == userId && it.int("auctionId") == auctionId && it.str("paid") == "0" }
            ?: obj(
                "id" to nextId(), "receiptsGuid" to UUID.randomUUID().toString(), "auctionId" to auctionId,
                "name" to auction.str("name"), "bidderId" to userId, "bidderName" to userName(user),
                "paddleNumber" to (paddle(auctionId, userId) ?: 0), "paid" to "0", "itemsDelivered" to 0,
                "shippingTotal" to 0, "amountPaid" to 0, "tax" to 0, "taxRate" to 0, "taxLabel" to "Tax",
                "enableCreditCardSupport" to auction.int("enableCreditCardSupport"), "currencyCode" to auction.str("currencyCode", "USD"),
                "currencySymbol" to auction.str("currencySymbol", "$"), "dateInserted" to nowSeconds(),
                "requireAddresstoPay" to auction.int("requireAddresstoPay"), "organizationName" to organization.str("orgName"),
                "gatewayId" to auction.int("gatewayId", 1), "extraGateways" to listOf<Int>(),
                "enablePromptPurchaseCoverCC" to auction.int("enablePromptPurchaseCoverCC"),
                "enablePromptPurchaseCoverCCByDefault" to auction.int("enablePromptPurchaseCoverCCByDefault"),
                "fullPaidTransactionFee" to "0", "lineItems" to listOf<Any>()
            ).also { invoices += it }
        invoice.getAsJsonArray("lineItems").add(obj(
            "id" to nextId(), "itemId" to lot.int("id"), "auctionId" to auctionId, "receiptId" to invoice.int("id"),
            "name" to lot.str("name"), "received" to "0", "quantity" to quantity, "pricePerItem" to total / quantity, "tax" to 0,
            "taxRate" to 0, "grandTotal" to total, "item" to lot.wire()
        ))
        totals(invoice)
        events(user.str("usersGuid"), "event.receipt", obj("values" to invoice.wire()))
        return invoice
    }

    /**
     * Sums the invoice's lines; the fee is the auction's card fee (per cent, plus a fixed part). A line's amounts are in
     * the currency's units, the invoice's own totals (and amountPaid) in cents, as the app reads them.
     */
    fun totals(invoice: JsonObject) {
        val lines = invoice.list("lineItems")
        val sum = lines.sumOf { it.num("grandTotal") }
        val due = maxOf(0.0, sum - invoice.num("amountPaid") / 100)
        invoice["subTotal"] = cents(sum)
        invoice["grandTotal"] = cents(sum)
        invoice["balanceDue"] = cents(due)
        invoice["balanceDueWithFee"] = cents(withFee(invoice.int("auctionId"), due, amex = false))
        invoice["balanceDueWithFeeAmex"] = cents(withFee(invoice.int("auctionId"), due, amex = true))
        invoice["totalItems"] = lines.sumOf { it.int("quantity") }
        invoice["dateUpdated"] = nowSeconds()
        lines.forEach { it["receiptTotal"] = cents(sum); it["receiptDue"] = cents(due) }
    }

    private fun cents(amount: Double): Long = Math.round(amount * 100)

    fun withFee(auctionId: Int, amount: Double, amex: Boolean): Double {
        if (amount == 0.0) return 0.0
        val auction = auction(auctionId)
        val percent = if (amex) auction.num("amexFee") else auction.num("applicationFee")
        return Math.round((amount * (1 + percent / 100) + auction.num("txnFee")) * 100) / 100.0
    }

    /** Pays what is due on the invoice with one of the user's cards. */
    fun pay(user: JsonObject, invoiceId: Int, cardId: Int, coverFees: Boolean): JsonObject {
        val invoice = invoices.firstOrNull { it.int("id") == invoiceId && it.int("bidderId") == user.int("id") }
            ?: throw Refused("No such invoice", 404, "receiptId")
        val card = cards.firstOrNull { it.int("id") == cardId && it.int("_userId") == user.int("id") }
            ?: throw Refused("Choose a card to pay with", 400, "creditCardId")
        if (invoice.str("paid") == "1") throw Refused("This invoice is paid", 400, "receiptId")
        val due = invoice.num("balanceDue") / 100
        val amount = if (coverFees) withFee(invoice.int("auctionId"), due, card.str("cardType").contains("amex", true)) else due
        invoice["amountPaid"] = invoice.num("amountPaid") + cents(due)
        invoice["paid"] = "1"
        invoice["fullPaidTransactionFee"] = cents(amount - due).toString()
        totals(invoice)
        // No card is charged: the transaction is always recorded as approved for any card the user
        // holds, unlike the real server, which goes through its payment gateway and can decline.
        val transaction = obj(
            "id" to nextId(), "ownerId" to user.int("id"), "auctionId" to invoice.int("auctionId"), "receiptId" to invoiceId,
            "amount" to amount, "paid" to 1, "shippingInstruction" to "", "response" to "approved",
            "description" to "Paid with card ending ${card.str("lastFour")}", "transactionGuid" to UUID.randomUUID().toString()
        )
        transactions += transaction
        events(user.str("usersGuid"), "event.receipt", obj("values" to invoice.wire()))
        return transaction
    }

    // endregion

    companion object {
        fun nowSeconds() = System.currentTimeMillis() / 1000

        fun hoursAgo(hours: Int): String =
            java.text.SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", java.util.Locale.ENGLISH)
                .format(java.util.Date(System.currentTimeMillis() - hours * 3_600_000L))
    }
}
