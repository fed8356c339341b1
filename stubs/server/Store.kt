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
    val files = mutableMapOf<String, Pair<String, ByteArray>>()

    init {
        val now = nowSeconds()
        for (a in seed.list("auctions")) {
            val auctionId = a.int("id")
            a["startTime"] = now + a.int("_startHours") * 3600L
            a["endTime"] = now + a.int("_endHours") * 3600L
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
                t["status"] = "OPEN"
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
        if (!lot.has("status")) lot["status"] = "OPEN"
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

    private fun biddingOpen(auction: JsonObject) = auction.str("status") in setOf("OPEN", "EXTENDED")

    private fun winningBid(lot: JsonObject): JsonObject? =
        bids.lastOrNull { it.int("itemId") == lot.int("id") && it.str("status") == "WINNING" }

    private fun userName(user: JsonObject) = "${user.str("firstName")} ${user.str("lastName")}".trim()

    private fun newBid(user: JsonObject, lot: JsonObject, amount: Int, maxAmount: Int, quantity: Int, status: String): JsonObject {
        val bid = obj(
            "id" to nextId().toLong(), "itemId" to lot.int("id"), "auctionId" to lot.int("auctionId"),
            "amount" to amount.toDouble(), "maxAmount" to maxAmount, "quantity" to quantity, "status" to status,
            "statusReason" to "NOP", "bidType" to "NOP", "name" to lot.str("name"),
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
        if (paddle(auction.int("id"), userId) == null) throw Refused("Register for this auction before bidding")
        if (lot.str("status") == "SOLD") throw Refused("This item is sold")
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
                current["status"] = "REMOVED"
                mine = newBid(user, lot, amount, current.int("maxAmount"), 1, "WINNING")
                lot["highestBid"] = amount
            }
        } else if (current != null && current.int("maxAmount") >= offer) {
            // the current winner's max bid holds: it answers one increment above, up to its max
            mine = newBid(user, lot, offer, maxAmount, 1, "LOSING").also { it["statusReason"] = "UNDER_MAX_BID" }
            val answer = minOf(current.int("maxAmount"), offer + increment)
            current["amount"] = answer.toDouble()
            current["currentAmount"] = answer.toString()
            current["statusReason"] = "MAX_BID_AUTO"
            lot["highestBid"] = answer
            lot["bidCount"] = lot.int("bidCount") + 1
            changed += current
        } else {
            val price = if (maxAmount > 0) {
                maxOf(minimum, minOf(maxAmount, (current?.int("maxAmount") ?: 0) + increment))
            } else amount
            if (current != null) {
                current["status"] = "LOSING"
                current["statusReason"] = "NOP"
                changed += current
            }
            mine = newBid(user, lot, price, maxAmount, 1, "WINNING")
            if (maxAmount > 0) mine["statusReason"] = "MAX_BID_AUTO"
            lot["highestBid"] = price
            lot["winnerId"] = userId
            lot["winningBidderName"] = userName(user)
        }
        lot["bidCount"] = lot.int("bidCount") + 1
        lot["currentPrice"] = lot.int("highestBid")
        lot["minimumBidAmount"] = nextMinimum(lot)
        lot["highestProxyBid"] = winningBid(lot)?.int("maxAmount") ?: 0
        lotChanged(lot, "currentPrice", "highestBid", "bidCount", "winnerId", "winningBidderName", "minimumBidAmount")
        (changed + mine).distinct().forEach { bidChanged(it, "status", "amount") }
        return renderBid(mine)
    }

    /** Buy now on an auction lot: it is sold to the buyer at the buy-now price and closes. */
    private fun buyNow(user: JsonObject, lot: JsonObject): JsonObject {
        val price = lot.int("buyNowPrice")
        winningBid(lot)?.let { it["status"] = "LOSING"; bidChanged(it, "status") }
        val bid = newBid(user, lot, price, 0, 1, "PURCHASED").also { it["bidType"] = "BUY_NOW" }
        lot["status"] = "SOLD"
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
        val bid = newBid(user, lot, price * quantity, 0, quantity, "PURCHASED").also { it["bidType"] = "BUY_NOW" }
        lot["inventoryRemaining"] = left - quantity
        lot["quantitySold"] = lot.int("quantitySold") + quantity
        if (left - quantity == 0) lot["status"] = "SOLD"
        lotChanged(lot, "inventoryRemaining", "quantitySold", "status")
        purchased(user, lot, bid)
        return renderBid(bid)
    }

    private fun purchased(user: JsonObject, lot: JsonObject, bid: JsonObject) {
        addToInvoice(user, lot.int("auctionId"), lot, bid.int("quantity"), bid.num("amount"))
        val purchase = obj(
            "id" to bid.get("id"), "auctionId" to lot.int("auctionId"), "bidderId" to user.int("id").toString(),
            "bidderName" to bid.str("bidderName"), "itemId" to lot.int("id").toString(), "status" to "PURCHASED",
            "quantity" to bid.int("quantity"), "bidType" to "BUY_NOW", "grandTotal" to bid.int("amount"),
            "item" to renderLot(lot, user.int("id"))
        )
        events(user.str("usersGuid"), "event.purchase", obj("model" to "HbPurchase", "values" to purchase, "attributes" to listOf("status")))
    }

    /** bid/remove: the bidder's max bid is withdrawn; the bid itself stays. */
    fun removeMaxBid(user: JsonObject, bidId: Long): JsonObject {
        val bid = bids.firstOrNull { it.get("id").asLong == bidId && it.int("bidderId") == user.int("id") }
            ?: throw Refused("No such bid", 404)
        bid["maxAmount"] = 0
        bid["statusReason"] = "REMOVED_MAX_BID"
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
    }

    /** The user's current bid on each lot of the auction, and each purchase. */
    fun myBids(userId: Int, auctionId: Int): List<JsonObject> {
        val mine = bids.filter { it.int("bidderId") == userId && it.int("auctionId") == auctionId && it.str("status") != "REMOVED" }
        val purchases = mine.filter { it.str("status") == "PURCHASED" }
        val latest = mine.filter { it.str("status") != "PURCHASED" }.groupBy { it.int("itemId") }.map { it.value.last() }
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
        a["userBidPurchasesCount"] = bids.count { it.int("auctionId") == id && it.int("bidderId") == userId && it.str("status") == "PURCHASED" }
        a["eventRevenue"] = revenue(id)
        a["auctionContacts"] = listOf(obj("name" to organization.str("orgName"), "email" to organization.str("contactEmail"), "phone" to organization.str("contactPhone")))
        if (full) {
            a["categories"] = categories.filter { it.int("_auctionId") == id }.map { c ->
                c.wire().also { it["items"] = lots.filter { l -> l.int("categoryId") == c.str("id").toInt() }.map { l -> renderLot(l, userId) } }
            }
            a["tickets"] = tickets.filter { it.int("auctionId") == id }.map { renderLot(it, userId) }
        }
    }

    fun revenue(auctionId: Int): Double =
        bids.filter { it.int("auctionId") == auctionId && it.str("status") in setOf("PURCHASED", "WINNING") }.sumOf { it.num("amount") } +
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

    fun socketUser(user: JsonObject) {
        events(user.str("usersGuid"), "event.user", obj("model" to "HbUser", "values" to renderUser(user), "attributes" to listOf("firstName", "lastName", "email")))
    }

    // endregion

    // region invoices

    /** The buyer's open invoice for the auction gets a line for what was bought. */
    fun addToInvoice(user: JsonObject, auctionId: Int, lot: JsonObject, quantity: Int, total: Double): JsonObject {
        val userId = user.int("id")
        val invoice = invoices.firstOrNull { it.int("ownerId") == userId && it.int("auctionId") == auctionId && it.str("paid") == "0" }
            ?: obj(
                "id" to nextId(), "receiptGuid" to UUID.randomUUID().toString(), "auctionId" to auctionId,
                "auctionName" to auction(auctionId).str("name"), "ownerId" to userId, "paid" to "0",
                "receiptNumber" to invoices.size + 1, "dateInserted" to nowSeconds(), "lineItems" to listOf<Any>()
            ).also { invoices += it }
        val lines = invoice.getAsJsonArray("lineItems")
        lines.add(obj(
            "id" to nextId(), "itemId" to lot.int("id"), "auctionId" to auctionId, "receiptId" to invoice.int("id"),
            "name" to lot.str("name"), "quantity" to quantity, "pricePerItem" to total / quantity, "tax" to 0,
            "taxRate" to 0, "grandTotal" to total, "item" to lot.wire()
        ))
        val sum = lines.map { it.asJsonObject.num("grandTotal") }.sum()
        invoice["subTotal"] = sum
        invoice["grandTotal"] = sum
        invoice["receiptTotal"] = sum
        invoice["receiptDue"] = sum - invoice.num("amountPaid")
        events(user.str("usersGuid"), "event.receipt", obj("values" to invoice.wire()))
        return invoice
    }

    // endregion

    companion object {
        fun nowSeconds() = System.currentTimeMillis() / 1000

        fun hoursAgo(hours: Int): String =
            java.text.SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", java.util.Locale.ENGLISH)
                .format(java.util.Date(System.currentTimeMillis() - hours * 3_600_000L))
    }
}
