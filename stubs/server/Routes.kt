// Stand-in server for the app's own REST and socket server (stubs/server, test scope): the REST
// endpoints, by the paths of ApiConstants and the Retrofit interfaces. Each answer is computed from
// the stand-in's data; any HTTP method is taken, since the app's interfaces set it.
package stubs.server

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.text

class Routes(private val server: StandInServer) {
    private val store get() = server.store
    private val table = mutableListOf<Pair<List<String>, (StandInServer.Call) -> MockResponse>>()

    private fun on(pattern: String, handler: (StandInServer.Call) -> MockResponse) {
        table += pattern.trim('/').split('/') to handler
    }

    fun answer(call: StandInServer.Call): MockResponse {
        val parts = call.path.split('/')
        for ((pattern, handler) in table) {
            if (pattern.size != parts.size) continue
            val found = mutableMapOf<String, String>()
            if (pattern.indices.all { i ->
                    val p = pattern[i]
                    if (p.startsWith("{")) { found[p.trim('{', '}')] = parts[i]; true } else p == parts[i]
                }) {
                call.pathParams.putAll(found)
                return handler(call)
            }
        }
        return json(obj("name" to "Not Found", "message" to "Page not found.", "code" to 0, "status" to 404)).setResponseCode(404)
    }

    private fun ok(vararg pairs: Pair<String, Any?>) = json(obj("success" to true, "statusCode" to 200, *pairs))

    init {
        auth()
        bidder()
        auctions()
        bidding()
        lotsAndAdmin()
        invoicesAndCards()
        alertsAndDevices()
        guests()
        tickets()
        fundraisers()
        other()
    }

    // region sign-in

    private fun auth() {
        // Registration or sign-in by phone: the stand-in "texts" a 5-digit code.
        on("auth/register") { c ->
            val phone = c.param("mobile")
            val email = c.param("email")
            if (phone.isEmpty() || email.isEmpty() || c.param("firstname").isEmpty()) {
                return@on json(obj("success" to false, "statusCode" to 400, "errorMessage" to "Name, e-mail and phone are required"))
            }
            var user = store.userByPhoneOrEmail(phone)
            val status = if (user == null) "new" else "existing"
            if (user == null) {
                val id = store.nextId()
                user = obj(
                    "id" to id, "usersGuid" to "user-$id", "firstName" to c.param("firstname"), "lastName" to c.param("lastname"),
                    "name" to "${c.param("firstname")} ${c.param("lastname")}", "email" to email, "userCellPhone" to phone,
                    "phone" to phone, "countryCode" to c.param("countryCode"), "role" to "bidder",
                    "shippingAddress" to c.param("shippingAddress"), "userAddressStreet2" to c.param("userAddressStreet2"),
                    "_password" to ""
                )
                store.users += user
            }
            val code = (10000..99999).random().toString()
            store.smsCodes[user.int("id")] = code
            store.send(phone, "Your code is $code")
            json(obj("success" to true, "statusCode" to 200, "errorMessage" to "", "data" to obj(
                "pin" to "", "username" to phone, "status" to if (user.int("_sso") == 1) "sso" else status, "email" to user.str("email"),
                "requiresSecurity" to if (user.str("_password").isNotEmpty()) 1 else 0
            )))
        }
        // Sign-in with the texted code, and the password too for an account that has one
        // (auth/register said requiresSecurity).
        on("auth/login") { c ->
            val username = c.param("username")
            val user = store.userByPhoneOrEmail(username)
            val codeOk = user != null && c.param("pin").isNotEmpty() && store.smsCodes[user.int("id")] == c.param("pin")
            val passwordOk = user != null && user.str("_password").let { it.isEmpty() || it == c.param("password") }
            if (!codeOk || !passwordOk) {
                return@on json(obj("success" to false, "statusCode" to 401, "errorMessage" to
                    if (!codeOk) "The code is not valid" else "Wrong password", "data" to obj()))
            }
            store.smsCodes.remove(user!!.int("id"))
            val (access, refresh) = store.issueTokens(user.int("id"))
            json(obj("success" to true, "statusCode" to 200, "errorMessage" to "", "data" to obj(
                "token" to access, "username" to username, "identity" to user.int("id"),
                "refresh_token" to refresh, "expires_in" to 3600
            )))
        }
        on("auth/token") { c ->
            val userId = store.refreshTokens.remove(c.param("refresh_token"))
                ?: return@on json(obj("error" to "invalid_grant", "error_description" to "The refresh token has expired")).setResponseCode(400)
            val (access, refresh) = store.issueTokens(userId)
            json(obj("access_token" to access, "expires_in" to 3600, "token_type" to "Bearer", "refresh_token" to refresh, "error" to null))
        }
        on("auth/resendautologinlink") { c ->
            val user = store.users.firstOrNull { it.str("usersGuid") == c.param("user_guid") }
                ?: return@on json(obj("success" to false, "statusCode" to 404, "errorMessage" to "No account for this link"))
            val (access, refresh) = store.issueTokens(user.int("id"))
            store.send(user.str("email"), "Sign in: rendarel://app/autologin?access_token=$access&refresh_token=$refresh")
            json(obj("success" to true, "statusCode" to 200, "errorMessage" to ""))
        }
        on("auth/appversion") { _ ->
            ok("data" to listOf(obj("id" to 1, "os" to "android", "appName" to "rendarel", "minimumVersion" to store.minimumVersion, "currentVersion" to "4.9.0")))
        }
        on("content/terms") { _ -> ok("data" to obj("html" to store.terms)) }
        // ip-api's country lookup, for a CountryApi pointed here
        on("json") { _ -> json(obj("status" to "success", "message" to "", "countryCode" to "US")) }
    }

    // endregion

    // region the signed-in bidder

    private fun bidder() {
        on("bidder/index") { c -> json(store.renderUser(c.me())) }
        on("bidder/update") { c ->
            val me = c.me()
            val body = c.body as? JsonObject ?: obj()
            for (key in listOf("firstName", "lastName", "email", "userCellPhone", "alias", "countryCode", "shippingAddress", "userAddressStreet2")) {
                (c.params[key] ?: body.get(key)?.takeIf { it.isJsonPrimitive }?.asString)?.let { me[key] = it }
            }
            body.get("addressComponents")?.let { me.add("addressComponents", it) }
            me["name"] = "${me.str("firstName")} ${me.str("lastName")}"
            store.socketUser(me)
            json(store.renderUser(me))
        }
        on("bidder/auctions") { c ->
            val id = c.me().int("id")
            json(store.auctions.filter { store.paddle(it.int("id"), id) != null }.map { store.renderAuction(it, id, false) })
        }
        on("bidder/contacts") { c ->
            val id = c.me().int("id")
            val org = store.organization
            json(if (store.paddles.values.any { id in it }) mapOf(org.str("orgKey") to org) else emptyMap<String, Any>())
        }
        on("bidder/removefromorg") { c ->
            val id = c.me().int("id")
            if (c.param("organizationKey") == store.organization.str("orgGUID")) store.paddles.values.forEach { it.remove(id) }
            json(obj("success" to 1, "statusCode" to 200)) // the app reads this reply's success as a number
        }
        on("bidder/removeaccount") { c ->
            val me = c.me()
            store.users.remove(me)
            store.accessTokens.values.removeAll { it == me.int("id") }
            store.refreshTokens.values.removeAll { it == me.int("id") }
            json(obj("success" to 1, "statusCode" to 200))
        }
    }

    // endregion

    // region auctions and lots

    private fun auctions() {
        on("auction/index") { c -> json(store.auctions.map { store.renderAuction(it, c.user?.int("id"), false) }) }
        on("auction/myevents") { c ->
            val id = c.me().int("id")
            json(store.auctions.filter { store.paddle(it.int("id"), id) != null }.map { a ->
                val full = store.renderAuction(a, id, false)
                obj("id" to a.int("id"), "auctionGuid" to a.str("auctionGuid"), "name" to a.str("name"),
                    "currentPaddleNumber" to full.str("currentPaddleNumber"), "userBidPurchasesCount" to full.int("userBidPurchasesCount"))
            })
        }
        val inventory = { c: StandInServer.Call ->
            val key = c.path("idOrKey").ifEmpty { c.param("key").ifEmpty { c.param("id") } }
            val auction = key.toIntOrNull()?.let { store.auction(it) } ?: store.auctionByKey(key)
            json(store.renderAuction(auction, c.user?.int("id"), true))
        }
        on("auction/inventory/{idOrKey}", inventory)
        on("auction/inventory", inventory)
        on("auction/time/{auctionId}") { _ -> json(obj("time" to Store.nowSeconds())) }
        on("auction/add/{id}") { c ->
            val me = c.me()
            val auctionId = c.int("id")
            val paddle = store.assign(auctionId, me.int("id"))
            json(obj("userId" to me.int("id"), "auctionId" to auctionId, "participationStatusId" to 1, "paddleId" to paddle,
                "welcomeForReceipt" to "Welcome to ${store.auction(auctionId).str("name")}"))
        }
        on("auction/remove/{auctionId}") { c ->
            val id = c.me().int("id")
            store.paddles[c.int("auctionId")]?.remove(id)
            json(obj("success" to 1, "statusCode" to 200)) // the app reads this answer's success as a number
        }
        on("auction/bidder") { c ->
            c.me()
            val auctionId = c.int("auctionId")
            val paddle = c.int("paddle").takeIf { it != 0 } ?: c.int("paddleNumber")
            val userId = store.paddles[auctionId]?.entries?.firstOrNull { it.value == paddle }?.key
                ?: throw Refused("No bidder with paddle $paddle", 404)
            json(store.renderUser(store.user(userId)!!, auctionId))
        }
        on("auction/paddlebids/{auctionId}") { c ->
            c.me()
            val auctionId = c.int("auctionId")
            val paddle = c.int("paddle").takeIf { it != 0 } ?: c.int("paddleNumber")
            val userId = store.paddles[auctionId]?.entries?.firstOrNull { it.value == paddle }?.key
                ?: throw Refused("No bidder with paddle $paddle", 404)
            json(obj("bidder" to store.renderUser(store.user(userId)!!, auctionId), "bids" to store.myBids(userId, auctionId)))
        }
        on("auction/isonsite") { c ->
            val me = c.me()
            val auctionId = c.int("auctionId")
            if (c.param("onSite") == "1") store.onSite += auctionId to me.int("id") else store.onSite -= auctionId to me.int("id")
            json(store.renderAuction(store.auction(auctionId), me.int("id"), false))
        }
        on("auction/mybids/{auctionId}") { c -> json(store.myBids(c.me().int("id"), c.int("auctionId"))) }
        on("publicauction/landingpage") { c ->
            val auction = store.auctionByKey(c.param("auctionGuid"))
            val values = auction.getAsJsonObject("_landingPage")
            json(obj("success" to (values != null), "statusCode" to if (values != null) 200 else 404,
                "message" to if (values != null) "" else "No landing page", "values" to values))
        }
        on("item/favorite/{lotId}") { c ->
            val me = c.me()
            val key = me.int("id") to c.int("lotId")
            store.lot(key.second)
            val added = store.favorites.add(key)
            if (!added) store.favorites.remove(key)
            server.socket.emit(me.str("usersGuid"), "event.favorite",
                obj("values" to obj("action" to if (added) "add" else "remove", "itemId" to key.second), "attributes" to listOf("isFavorite")))
            json(obj("success" to true, "isFavorite" to added))
        }
        on("item/favoritesmobile") { c ->
            val id = c.me().int("id")
            val auctionId = c.int("auctionId")
            json(store.lots.filter { (id to it.int("id")) in store.favorites && (auctionId == 0 || it.int("auctionId") == auctionId) }
                .map { store.renderLot(it, id) })
        }
        on("item/bids/{lotId}") { c -> c.me(); json(store.history(c.int("lotId"))) }
    }

    // endregion

    // region bids

    private fun bidding() {
        on("bid/create") { c ->
            val me = c.me()
            val bid = store.placeBid(
                me, c.int("itemId"), c.param("amount").toDoubleOrNull()?.toInt() ?: 0,
                c.param("maxAmount").toDoubleOrNull()?.toInt() ?: 0, c.int("quantity")
            )
            json(bid)
        }
        on("bid/remove/{bidId}") { c ->
            val bid = store.removeMaxBid(c.me(), c.path("bidId").toLong())
            json(obj("success" to 1, "statusCode" to 200, "data" to obj("bid" to bid)))
        }
    }

    // endregion

    // region items: puzzle, donated and added items, admin broadcast and close

    private fun lotsAndAdmin() {
        on("publicauction/puzzle/{auctionId}") { c -> json(store.renderLot(store.lot(c.int("puzzleId")), c.user?.int("id"))) }
        val addItem = { c: StandInServer.Call, byBidder: Boolean ->
            val me = c.me()
            val item = c.body as? JsonObject ?: obj()
            val auction = store.auction(item.int("auctionId"))
            if (item.str("name").isBlank()) throw Refused("The item needs a name", 400, "name")
            if (byBidder && auction.int("bidderAddItems") == 0) throw Refused("This auction takes no donated items")
            val categoryName = item.str("categoryName").ifBlank { "Donated" }
            val category = store.categories.firstOrNull { it.int("_auctionId") == auction.int("id") && it.str("name") == categoryName }
                ?: obj("id" to store.nextId().toString(), "name" to categoryName, "_auctionId" to auction.int("id")).also { store.categories += it }
            val host = c.request.requestUrl!!.let { "${it.scheme}://${it.host}:${it.port}/" }
            val lot = obj(
                "id" to store.nextId(), "key" to "lot-${store.nextId()}", "name" to item.str("name"), "description" to item.str("description"),
                "notables" to item.str("notables"), "value" to item.int("value"), "categoryId" to category.str("id").toInt(),
                "categoryName" to categoryName, "startingPrice" to item.int("startingPrice", maxOf(1, item.int("value") / 2)),
                "bidIncrement" to item.int("bidIncrement", 5), "buyNowPrice" to 0, "isDirectPurchaseItem" to item.int("isDirectPurchaseItem"),
                "inventoryRemaining" to 1, "isLive" to item.int("isLive"), "donor" to item.str("donor", item.getAsJsonObject("contact")?.let { "${it.str("firstName")} ${it.str("lastName")}" } ?: store.userName(me)),
                "isHidden" to if (byBidder) 1 else 0, "status" to if (byBidder) "available" else "open",
                "images" to (item.getAsJsonArray("images") ?: com.google.gson.JsonArray()).map { obj("itemImageUrl" to "$host${it.asString}/") }
            )
            lot["imageUrl"] = lot.list("images").firstOrNull()?.str("itemImageUrl")
            store.addLot(auction, lot)
            if (!byBidder) store.lotChanged(lot, "id", "name", "status")
            json(obj("status" to "true", "message" to if (byBidder) "Thank you, the item is sent for review" else "The item is added"))
        }
        on("item/donate") { c -> addItem(c, true) }
        on("item/create") { c -> addItem(c, false) }
        on("item/update") { c ->
            c.me()
            val lot = store.lot(c.int("id").takeIf { it != 0 } ?: c.int("itemId"))
            val changed = (c.body as? JsonObject)?.entrySet()?.filter { it.key != "id" && it.value.isJsonPrimitive }?.map { lot.add(it.key, it.value); it.key }.orEmpty()
            store.lotChanged(lot, *changed.toTypedArray())
            json(store.renderLot(lot, c.user?.int("id")))
        }
        on("auction/broadcast") { c ->
            c.me()
            val auctionId = c.int("auctionId")
            server.socket.emit(store.auctionRoom(auctionId), "event.broadcast",
                obj("values" to obj("auctionId" to auctionId, "messageText" to c.param("message"), "name" to c.param("title"))))
            ok()
        }
        on("auction/close") { c ->
            c.me()
            store.close(store.auction(c.int("auctionId")))
            ok()
        }
    }

    // endregion

    // region invoices and cards

    private fun invoicesAndCards() {
        val mine = { c: StandInServer.Call -> store.invoices.filter { it.int("bidderId") == c.me().int("id") } }
        on("receipt/paid") { c -> json(mine(c).filter { it.str("paid") == "1" }.map { it.wire() }) }
        on("receipt/unpaid") { c -> json(mine(c).filter { it.str("paid") == "0" }.map { it.wire() }) }
        on("receipt/index") { c ->
            val invoice = store.invoices.firstOrNull { it.str("receiptsGuid") == c.param("receiptGuid") } ?: throw Refused("No such invoice", 404, "receiptGuid")
            json(invoice.wire())
        }
        on("receipt/send/{invoiceId}") { c ->
            val me = c.me()
            val invoice = mine(c).firstOrNull { it.int("id") == c.int("invoiceId") } ?: throw Refused("No such invoice", 404, "receiptId")
            val to = if (c.param("sendType") == "email") c.param("email").ifBlank { me.str("email") } else me.str("userCellPhone")
            store.send(to, "Invoice for ${invoice.str("name")}: ${invoice.str("currencySymbol")}${invoice.num("grandTotal") / 100}, due ${invoice.num("balanceDue") / 100}")
            json(obj("success" to 1, "statusCode" to 200, "data" to obj("error" to "")))
        }
        on("transaction/create") { c ->
            json(store.pay(c.me(), c.int("receiptId"), c.int("creditCardId"), c.param("coverCCFees") == "1"))
        }
        // the card service's publishable key, encrypted as the app decrypts it (CCRepositoryImpl's AesCipher)
        on("publicauction/stripeapikey") { _ ->
            val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
            val digest = { name: String, text: String -> java.security.MessageDigest.getInstance(name).digest(text.toByteArray()) }
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                javax.crypto.spec.SecretKeySpec(digest("SHA-256", "803cq13FoFAtUl+8HvBCp8f0M2N-BueftvEoHxJgV4U_xM2Sj7kA5MC6iGBhRo1G"), "AES"),
                javax.crypto.spec.IvParameterSpec(digest("MD5", "acmeauctions")))
            json(listOf(java.util.Base64.getEncoder().encodeToString(cipher.doFinal(store.stripeApiKey.toByteArray()))))
        }
        on("creditcard/index") { c -> json(store.cards.filter { it.int("_userId") == c.me().int("id") }.map { it.wire() }) }
        on("creditcard/create") { c ->
            val me = c.int("paddleNumber").takeIf { it != 0 && c.me().int("isCheckinAgent") == 1 }?.let { p -> store.paddles[c.int("auctionId")]?.entries?.firstOrNull { it.value == p }?.key }?.let(store::user) ?: c.me() // a check-in agent adds a guest's card by paddle
            val lastFour = c.param("lastFour")
            val month = c.int("expMonth")
            val year = c.int("expYear").let { if (it in 1..99) 2000 + it else it }
            val now = java.time.YearMonth.now()
            if (!Regex("\\d{4}").matches(lastFour)) throw Refused("The card number is not valid", 400, "lastFour")
            if (month !in 1..12 || java.time.YearMonth.of(year, month).isBefore(now)) throw Refused("The card has expired", 400, "expMonth")
            if (c.param("stripeId").isEmpty() && c.param("tokenizedCard").isEmpty()) throw Refused("The card was not tokenized", 400, "creditCardHandle")
            store.cards.forEach { if (it.int("_userId") == me.int("id")) it["isActiveCard"] = "0" }
            val card = obj(
                "id" to store.nextId(), "_userId" to me.int("id"), "creditCardsGuid" to java.util.UUID.randomUUID().toString(),
                "lastFour" to lastFour, "cardType" to c.param("cardType"), "nameOnCard" to c.param("nameOnCard"), "expMonth" to month,
                "expYear" to year, "isActiveCard" to "1", "creditCardHandle" to c.param("creditCardHandle"), "stripeId" to c.param("stripeId"),
                "tokenizedCard" to c.param("tokenizedCard"), "gatewayId" to c.int("merchantGatewayId")
            )
            store.cards += card
            json(card.wire())
        }
        on("creditcard/delete/{cardId}") { c ->
            val me = c.me()
            val card = store.cards.firstOrNull { it.int("id") == c.int("cardId") && (it.int("_userId") == me.int("id") || me.int("isCheckinAgent") == 1) }
                ?: return@on json(obj("success" to 0, "data" to obj("message" to "No such card")))
            if (store.invoices.any { it.int("bidderId") == me.int("id") && it.str("paid") == "0" } && store.cards.count { it.int("_userId") == me.int("id") } == 1 &&
                store.auctions.any { store.paddle(it.int("id"), me.int("id")) != null && it.int("requireCreditCard") > 0 }) {
                return@on json(obj("success" to 0, "data" to obj("message" to "Keep a card on file while an invoice is unpaid")))
            }
            store.cards.remove(card)
            json(obj("success" to 1))
        }
    }

    // endregion

    // region alerts and devices

    private fun alertsAndDevices() {
        on("bidder/messages") { c -> json(store.alerts.filter { it.int("_userId") == c.me().int("id") }.reversed().map { it.wire() }) }
        on("message/update/{messageId}") { c ->
            val alert = store.alerts.firstOrNull { it.int("id") == c.int("messageId") && it.int("_userId") == c.me().int("id") }
                ?: throw Refused("No such message", 404, "messageId")
            alert["priority"] = c.int("status")
            alert["status"] = c.param("status")
            json(alert.wire())
        }
        on("device/index") { c -> json(store.devices.filter { it.int("_userId") == c.me().int("id") }.map { it.wire() }) }
        on("device/create") { c ->
            val me = c.me()
            val identifier = c.param("deviceIdentifier")
            val device = store.devices.firstOrNull { it.int("_userId") == me.int("id") && it.str("deviceIdentifier") == identifier && identifier.isNotEmpty() }
                ?: obj("id" to store.nextId(), "_userId" to me.int("id"), "deviceGuid" to java.util.UUID.randomUUID().toString(),
                    "devicePhone" to me.str("userCellPhone"), "deviceCountryCode" to me.str("countryCode"), "deviceOS" to "android").also { store.devices += it }
            for (key in listOf("deviceIdentifier", "devicePushId", "deviceType", "applicationVersion", "preferredService", "deviceModel", "name")) {
                device[key] = c.param(key)
            }
            device["isPushEnabled"] = c.int("isPushEnabled")
            device["isSmsEnabled"] = c.int("isSmsEnabled")
            device["status"] = "active"
            json(device.wire())
        }
        on("device/remove/{deviceId}") { c ->
            val device = store.devices.firstOrNull { it.int("id") == c.int("deviceId") && it.int("_userId") == c.me().int("id") }
                ?: throw Refused("No such device", 404, "deviceId")
            device["status"] = "removed"
            json(device.wire())
        }
        on("device/update/{id}") { c ->
            val device = store.devices.firstOrNull { it.int("id") == c.int("id") && it.int("_userId") == c.me().int("id") }
                ?: throw Refused("No such device", 404, "id")
            (c.body as? JsonObject)?.entrySet()?.filter { it.value.isJsonPrimitive && it.key != "id" }?.forEach { device.add(it.key, it.value) }
            json(device.wire())
        }
        on("device/send") { c ->
            val device = store.devices.firstOrNull { it.int("id") == c.int("id") && it.int("_userId") == c.me().int("id") }
                ?: throw Refused("No such device", 404, "id")
            store.send(if (device.str("preferredService") == "sms") device.str("devicePhone") else device.str("devicePushId"), c.param("message"))
            ok()
        }
        // the two-factor push service's access token for this user (the service itself is a stand-in too)
        on("auth/access-token") { c ->
            val me = c.me()
            json(obj("sid" to "stand-in", "accountSid" to "stand-in", "serviceSid" to "stand-in", "identity" to me.str("usersGuid"),
                "factorType" to "push", "factorFriendlyName" to store.userName(me), "token" to java.util.UUID.randomUUID().toString()))
        }
        // The chat identity is the user's e-mail: the app tells its own messages by it (ChatItem); the stand-in client reads the token as the identity.
        on("chat/token") { c -> json(obj("identity" to c.me().str("email"), "token" to c.me().str("email"))) }
    }

    // endregion

    // region guests and check-in

    private fun guestJson(g: JsonObject): JsonObject = g.wire().also {
        it["guestStatus"] = if (g.int("isCheckedin") == 1) "checked in" else "registered"
        it["guestStatusId"] = g.int("isCheckedin") + 1
        it["status"] = it.str("guestStatus")
        it["isCustomForm"] = g.has("_form")
        it["customFormIsFull"] = g.has("_form")
        it["paddleId"] = g.int("_userId").let { id -> if (id == 0) 0 else store.paddle(g.int("auctionId"), id) ?: 0 }
    }

    private fun guestByGuid(guid: String) = store.guests.firstOrNull { it.str("guid") == guid } ?: throw Refused("No such guest", 404, "guid")

    private fun guests() {
        on("guest/index") { c ->
            c.me()
            val sort = c.param("sort").ifEmpty { "firstName" }
            json(store.guests.filter { it.int("auctionId") == c.int("auctionId") }.sortedBy { it.str(sort).lowercase() }.map { guestJson(it) })
        }
        on("guest/update") { c ->
            c.me()
            val body = c.body as? JsonObject ?: throw Refused("No guest", 400, "guid")
            val guest = guestByGuid(body.str("guid"))
            val email = body.str("email")
            if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
                return@on json(obj("success" to false, "statusCode" to 400, "data" to obj("message" to "The e-mail is not valid", "error" to obj("email" to listOf("not valid")))))
            }
            val bidder = store.users.firstOrNull { email.isNotEmpty() && it.str("email").equals(email, true) }
            if (bidder != null && guest.int("_userId") != bidder.int("id") && body.int("isBidder") == 1) {
                return@on json(obj("success" to false, "statusCode" to 400, "data" to linkOffer(guest, bidder)))
            }
            for (key in listOf("firstName", "lastName", "email", "phone", "countryCode", "company", "notes", "address1", "placement")) {
                if (body.has(key) && !body.get(key).isJsonNull) guest.add(key, body.get(key))
            }
            guest["isCheckedin"] = body.int("isCheckedin", guest.int("isCheckedin"))
            server.socket.emit(store.auctionRoom(guest.int("auctionId")), "event.guest", obj("values" to guestJson(guest), "ticketId" to guest.int("ticketId")))
            json(obj("success" to true, "statusCode" to 200, "data" to guestJson(guest)))
        }
        on("guest/checkin") { c ->
            c.me()
            val guest = guestByGuid(c.param("guid"))
            if (guest.int("auctionId") != c.int("auctionId")) return@on json(obj("success" to false))
            guest["isCheckedin"] = 1
            server.socket.emit(store.auctionRoom(guest.int("auctionId")), "event.guest", obj("values" to guestJson(guest), "ticketId" to guest.int("ticketId")))
            json(obj("success" to true))
        }
        on("guest/bidderregister") { c ->
            c.me()
            val guest = guestByGuid(c.param("guid"))
            val auctionId = c.int("auctionId")
            val email = c.param("email")
            val existing = store.users.firstOrNull { email.isNotEmpty() && it.str("email").equals(email, true) }
            if (existing != null) return@on json(obj("success" to false, "statusCode" to 400, "data" to linkOffer(guest, existing)))
            val id = store.nextId()
            val user = obj("id" to id, "usersGuid" to "user-$id", "firstName" to c.param("firstName"), "lastName" to c.param("lastName"),
                "name" to "${c.param("firstName")} ${c.param("lastName")}", "email" to email, "userCellPhone" to c.param("userCellPhone1"),
                "phone" to c.param("userCellPhone1"), "countryCode" to c.param("userAddressCountryId"), "role" to "bidder", "_password" to "")
            store.users += user
            store.assign(auctionId, id)
            guest["_userId"] = id
            guest["isBidder"] = 1
            json(obj("success" to true, "statusCode" to 200, "data" to obj("guest" to guestJson(guest))))
        }
        on("guest/linkguest") { c ->
            c.me()
            val guest = store.guests.firstOrNull { it.int("id") == c.int("selectedGuest") } ?: throw Refused("No such guest", 404, "selectedGuest")
            val bidder = store.user(c.int("selectedBidder")) ?: throw Refused("No such bidder", 404, "selectedBidder")
            store.assign(guest.int("auctionId"), bidder.int("id"))
            guest["_userId"] = bidder.int("id")
            guest["isBidder"] = 1
            if (c.param("selectedEmail").isNotEmpty()) guest["email"] = c.param("selectedEmail")
            if (c.param("selectedPhone").isNotEmpty()) guest["phone"] = c.param("selectedPhone")
            json(obj("success" to true, "statusCode" to 200, "data" to obj("bidder" to store.renderUser(bidder, guest.int("auctionId")), "guest" to guestJson(guest))))
        }
    }

    /** The offer to link a guest to the bidder who has the guest's e-mail (LinkGuestBidder). */
    private fun linkOffer(guest: JsonObject, bidder: JsonObject): JsonObject {
        val auctionId = guest.int("auctionId")
        return obj("title" to "Bidder exists", "message" to "${store.userName(bidder)} already bids with ${bidder.str("email")}",
            "selectedGuest" to guest.int("id"), "selectedBidder" to bidder.int("id"), "paddleBidder" to (store.paddle(auctionId, bidder.int("id")) ?: 0),
            "paddleGuest" to 0, "selectedEmail" to bidder.str("email"), "selectedPaddle" to if (store.paddle(auctionId, guest.int("_userId")) != null) 0 else (store.paddle(auctionId, bidder.int("id")) ?: 0),
            "bidderPhone" to bidder.str("userCellPhone"), "bidderMessage" to "Use the bidder's phone", "guestPhone" to guest.str("phone"),
            "guestMessage" to "Use the guest's phone", "selectedPhone" to bidder.str("userCellPhone").takeIf { guest.str("phone").isEmpty() || guest.str("phone") == it }.orEmpty())
    }

    // endregion

    // region tickets

    private fun holderJson(g: JsonObject) = store.holderJson(g)

    private fun tickets() {
        on("ticket/coverccfeeticket") { c ->
            val ticket = store.lot(c.int("itemId"))
            val amount = ticket.num("buyNowPrice") * maxOf(1, c.int("quantity"))
            json(obj("success" to 1, "result" to obj("cardAmountCoverCCFees" to store.withFee(ticket.int("auctionId"), amount, false),
                "cardAmountCoverCCFeesAmex" to store.withFee(ticket.int("auctionId"), amount, true), "amountWithOutCoverCCFee" to amount)))
        }
        on("ticket/custom-questions") { c ->
            val ticket = store.lot(c.int("ticketId"))
            val answers = store.guests.firstOrNull { it.str("guid") == c.param("participantGuid") }?.getAsJsonObject("_answers") ?: obj()
            json(ticket.list("_questions").map { q -> q.wire().also { it["previousAnswer"] = answers.getAsJsonObject(q.str("text"))?.str("answer") } })
        }
        on("ticket/checkdiscount") { c ->
            val ticket = store.lot(c.int("ticketIds"))
            val off = ticket.getAsJsonObject("_discounts")?.get(c.param("discountCode").uppercase())?.asDouble
                ?: return@on json(obj("success" to false, "apply" to listOf<Any>()))
            val amount = (ticket.num("buyNowPrice") - off).coerceAtLeast(0.0) * maxOf(1, c.int("quantity"))
            json(obj("success" to true, "apply" to listOf(obj("discountId" to off.toInt(), "amount" to off, "ticketId" to ticket.int("id"),
                "amountWithOutCoverCCFee" to amount, "cardAmountCoverCCFees" to store.withFee(ticket.int("auctionId"), amount, false),
                "cardAmountCoverCCFeesAmex" to store.withFee(ticket.int("auctionId"), amount, true)))))
        }
        on("ticket/purchase") { c ->
            val me = c.me()
            val ticket = store.lot(c.int("itemId"))
            val auctionId = ticket.int("auctionId")
            val quantity = maxOf(1, c.int("quantity"))
            if (quantity > ticket.int("ticketLimit", quantity)) throw Refused("At most ${ticket.int("ticketLimit")} tickets", 400, "itemId")
            if (c.param("payLater") != "1" && c.param("creditCardsGuid").isEmpty()) throw Refused("Choose a card to pay with", 400, "creditCardHandle")
            store.assign(auctionId, me.int("id"))
            val discount = c.int("discountId").toDouble()
            store.purchase(me, ticket, 0, quantity)
            val record = store.bids.last()
            if (discount > 0) {
                record["amount"] = (ticket.num("buyNowPrice") - discount).coerceAtLeast(0.0)
                store.invoices.last { it.int("bidderId") == me.int("id") }.let { inv ->
                    inv.list("lineItems").last()["grandTotal"] = record.num("amount") * quantity; store.totals(inv)
                }
            }
            val holders = (1..quantity * maxOf(1, ticket.int("admits", 1))).map { n ->
                val first = n == 1
                obj("id" to store.nextId(), "guid" to java.util.UUID.randomUUID().toString(), "auctionId" to auctionId, "ticketId" to ticket.int("id"),
                    "_bidId" to record.get("id"), "firstName" to if (first) me.str("firstName") else "", "lastName" to if (first) me.str("lastName") else "",
                    "email" to if (first) me.str("email") else "", "phone" to if (first) me.str("userCellPhone") else "",
                    "countryCode" to me.str("countryCode"), "isCheckedin" to 0, "isBidder" to if (first) 1 else 0, "_userId" to if (first) me.int("id") else 0)
                    .also { store.guests += it }
            }
            if (c.param("payLater") != "1") {
                val card = store.cards.firstOrNull { it.str("creditCardsGuid") == c.param("creditCardsGuid") && it.int("_userId") == me.int("id") }
                    ?: throw Refused("Choose a card to pay with", 400, "creditCardHandle")
                val invoice = store.invoices.last { it.int("bidderId") == me.int("id") && it.int("auctionId") == auctionId }
                store.pay(me, invoice.int("id"), card.int("id"), c.param("coverCCFees") == "1")
            }
            val bid = store.renderBid(record)
            bid["holders"] = holders.map { holderJson(it) }
            json(obj("ticketId" to ticket.int("id"), "ticketQuantity" to quantity, "bids" to listOf(bid)))
        }
        on("ticket/inviteemail") { c ->
            val guest = store.guests.firstOrNull { it.str("guid") == c.param("guest_guid") }
                ?: return@on json(obj("status" to false, "errors" to listOf("No such guest")))
            if (guest.str("email").isEmpty()) return@on json(obj("status" to false, "errors" to listOf("The guest has no e-mail")))
            store.send(guest.str("email"), "You are invited to ${store.auction(guest.int("auctionId")).str("name")}")
            json(obj("status" to true, "errors" to listOf<String>()))
        }
        on("ticket/ticketform") { c ->
            val guest = guestByGuid(c.param("id"))
            val answers = guest.getAsJsonObject("_form") ?: obj()
            val text = { name: String, label: String ->
                obj("name" to name, "type" to "text", "label" to label, "placeholder" to label, "required" to true, "value" to answers.str(name, guest.str(name)))
            }
            val meal = answers.str("meal")
            json(obj("success" to true, "formData" to listOf(
                obj("type" to "header", "label" to "About you"),
                text("firstName", "First name"), text("lastName", "Last name"), text("email", "E-mail"),
                obj("name" to "note", "type" to "textarea", "label" to "Notes", "description" to "Allergies, access needs", "placeholder" to "Anything we should know?", "value" to answers.str("note")),
                obj("name" to "meal", "type" to "select", "label" to "Meal", "required" to false, "values" to listOf("Fish", "Vegetarian").map {
                    obj("label" to it, "value" to it.lowercase(), "selected" to (meal == it.lowercase()))
                })
            )))
        }
        // the submitted forms (the app's own form models): each named form's value, or its selected value
        on("ticket/ticketformupdate") { c ->
            val guest = guestByGuid(c.param("id"))
            val forms = c.body?.takeIf { it.isJsonArray }?.asJsonArray ?: return@on json(obj("success" to false))
            val answers = guest.getAsJsonObject("_form") ?: obj()
            for (f in forms.map { it.asJsonObject }.filter { it.str("name").isNotEmpty() }) {
                val value = f.get("value")?.takeIf { it.isJsonPrimitive }?.asString
                    ?: f.list("values").firstOrNull { it.get("selected")?.asBoolean == true }?.str("value")
                    ?: continue
                answers[f.str("name")] = value
                if (f.str("name") in setOf("firstName", "lastName", "email") && value.isNotEmpty()) guest[f.str("name")] = value
            }
            guest.add("_form", answers)
            json(obj("success" to true))
        }
        on("ticket/guest-slot-update") { c ->
            val body = c.body as? JsonObject ?: throw Refused("No guest", 400, "guid")
            val guest = guestByGuid(body.str("guid"))
            for (key in listOf("firstName", "lastName", "email", "phone")) if (body.has(key) && !body.get(key).isJsonNull) guest.add(key, body.get(key))
            body.getAsJsonObject("HbCustomQuestion")?.let { guest.add("_answers", it) }
            json(holderJson(guest))
        }
    }

    // endregion

    // region fundraiser pages

    private fun pageJson(page: JsonObject, all: List<JsonObject>): JsonObject = page.wire().also {
        val donations = page.list("_donations")
        val raised = donations.sumOf { d -> d.num("amount") }
        val ranked = all.sortedByDescending { p -> p.list("_donations").sumOf { d -> d.num("amount") } }
        val position = ranked.indexOf(page)
        it["eventRevenue"] = raised.toString()
        it["donationsCount"] = donations.size.toString()
        it["donorsCount"] = donations.map { d -> d.str("donorEmail") }.distinct().size.toString()
        it["position"] = position + 1
        it["toNextPlace"] = (if (position > 0) ranked[position - 1].list("_donations").sumOf { d -> d.num("amount") } - raised else 0.0).toString()
        it["membersCount"] = all.count { p -> p.int("teamId") == page.int("id") && page.int("isTeam") == 1 }.toString()
        it["shownOnPage"] = if (page.int("isHidden") == 1) "0" else "1"
    }

    private fun fundraisers() {
        on("fundraiser") { c ->
            val pages = store.fundraisers.filter { it.int("eventId") == c.int("eventId") && it.int("isDeleted") == 0 }
            val me = c.user?.int("id")
            val shown = pages.filter { it.int("isHidden") == 0 || it.int("ownerId") == me || c.param("all") == "1" }
            val sorted = if (c.param("sort") == "raised") shown.sortedByDescending { p -> p.list("_donations").sumOf { it.num("amount") } } else shown
            json(sorted.map { pageJson(it, pages) })
        }
        on("fundraiser/donations") { c ->
            val page = store.fundraisers.firstOrNull { it.int("id") == c.int("id") } ?: throw Refused("No such page", 404, "id")
            json(page.list("_donations").map { it.wire() })
        }
        val save = { c: StandInServer.Call, create: Boolean ->
            val me = c.me()
            val body = c.body as? JsonObject ?: obj()
            val eventId = body.int("eventId")
            val page = if (create) {
                store.auction(eventId)
                if (body.str("name").isBlank()) throw Refused("The page needs a name", 400, "name")
                obj("id" to store.nextId(), "eventId" to eventId, "ownerId" to me.int("id"), "status" to "open", "_donations" to listOf<Any>()).also { store.fundraisers += it }
            } else {
                store.fundraisers.firstOrNull { (body.int("id") != 0 && it.int("id") == body.int("id")) || (body.str("slug").isNotEmpty() && it.str("slug") == body.str("slug")) }
                    ?: store.fundraisers.firstOrNull { it.int("ownerId") == me.int("id") && it.int("eventId") == eventId }
                    ?: throw Refused("No such page", 404, "slug")
            }
            if (page.int("ownerId") != me.int("id") && page.int("leaderId") != me.int("id")) throw Refused("This page is not yours", 403, "slug")
            for ((key, value) in body.entrySet()) if (value.isJsonPrimitive && key != "id" && key != "ownerId") page.add(key, when { // the app sends "" for no team / leader, and an edited page's flags as booleans
                key.endsWith("Id") && value.asString.isEmpty() -> null; value.asJsonPrimitive.isBoolean -> com.google.gson.JsonPrimitive(if (value.asBoolean) 1 else 0); else -> value })
            if (page.str("slug").isEmpty()) page["slug"] = page.str("name").lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-') + "-" + page.int("id")
            val pages = store.fundraisers.filter { it.int("eventId") == page.int("eventId") }
            server.socket.emit(store.auctionRoom(page.int("eventId")), "event.page",
                obj("model" to "HbFundraisingPage", "values" to pageJson(page, pages), "attributes" to body.keySet().toList()))
            json(pageJson(page, pages)) // the app reads the saved page itself (its slug, its fields) from the reply
        }
        on("fundraiser/create") { c -> save(c, true) }
        on("fundraiser/update") { c -> save(c, false) }
    }

    // endregion

    // region help, contact, recurring donations, files and uploads

    private fun other() {
        on("knowledgebase/index") { _ -> json(store.help) }
        on("lead/create") { c ->
            val body = c.body as? JsonObject ?: obj()
            if (body.str("email").isBlank() || body.str("comments").isBlank()) throw Refused("E-mail and message are required", 400, "email")
            store.leads += body
            store.send(store.organization.str("contactEmail"), "Message from ${body.str("name")} <${body.str("email")}>: ${body.str("comments")}")
            ok()
        }
        on("message/create") { c ->
            val me = c.me()
            if (c.param("message").isBlank()) throw Refused("A message is required", 400, "message")
            store.send(store.organization.str("contactEmail"), "Question about ${c.param("questionsType")} ${c.int("itemId")} from ${store.userName(me)}: ${c.param("message")}")
            ok()
        }
        on("donationrecurring/index") { c ->
            val me = c.me()
            json(store.recurring.filter { it.int("userId") == me.int("id") }.map { recurringJson(it) })
        }
        on("donationrecurring/status") { c ->
            val me = c.me()
            val item = store.recurring.firstOrNull { it.int("id") == c.int("id") && it.int("userId") == me.int("id") }
                ?: return@on text("{\"success\":false,\"message\":\"No such donation\"}")
            if (c.int("status") !in setOf(1, 3) || item.int("status") == 2) return@on text("{\"success\":false,\"message\":\"The donation can't change to that status\"}")
            item["status"] = c.int("status")
            text("{\"success\":true}")
        }
        on("file/videocompressedinfo") { c ->
            val host = server.baseUrl // the address its certificate names
            json(store.tutorials.map { t -> t.wire().also { it["videoLink"] = host + t.str("videoLink") } })
        }
        on("files/{name}") { c ->
            val file = store.files[c.path("name")] // else a file that ships with the stand-in (stubs/server/files)
                ?: StandInServer::class.java.getResource("/stubs/server/files/${c.path("name")}")?.readBytes()?.let { "video/mp4" to it }
                ?: return@on json(obj("success" to false, "message" to "File not found"))
            MockResponse().setHeader("Content-Type", file.first).setBody(okio.Buffer().write(file.second))
        }
        // the image upload service's upload endpoint: each file part is stored and named by a new id
        on("base") { c ->
            val type = c.request.getHeader("Content-Type") ?: ""
            val boundary = type.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) throw Refused("Expected a multipart upload", 400, "file")
            val raw = c.request.body.clone().readByteArray()
            val text = String(raw, Charsets.ISO_8859_1)
            val out = obj()
            for (part in text.split("--$boundary").drop(1).dropLast(1)) {
                val head = part.substringBefore("\r\n\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                if (!head.contains("filename=")) continue
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val id = java.util.UUID.randomUUID().toString()
                store.files[id] = (Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: "application/octet-stream") to content
                out[name] = id
            }
            json(out)
        }
        on("{fileId}") { c ->
            val file = store.files[c.path("fileId")] ?: return@on json(obj("name" to "Not Found", "message" to "Page not found.", "code" to 0, "status" to 404)).setResponseCode(404)
            MockResponse().setHeader("Content-Type", file.first).setBody(okio.Buffer().write(file.second))
        }
    }

    private fun recurringJson(item: JsonObject): JsonObject = item.wire().also {
        val symbol = "$"
        val date = { seconds: Long -> java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.ENGLISH).format(java.util.Date(seconds * 1000)) }
        val start = item.get("startDate")?.asLong ?: (Store.nowSeconds() - 60 * 86400L).also { s -> item["startDate"] = s }
        val paid = item.int("paymentsPaid", 2)
        val next = start + (paid) * 30 * 86400L
        it["startDate"] = start
        it["amountFormatted"] = "$symbol${item.int("amount")}"
        it["auctionCurrencyCode"] = "USD"
        it["auctionCurrencySymbol"] = symbol
        it["balancePaid"] = paid * item.int("amount")
        it["balancePaidFormatted"] = "$symbol${paid * item.int("amount")}"
        it["balanceRemaining"] = 0
        it["balanceRemainingFormatted"] = "${symbol}0"
        it["balanceTotal"] = paid * item.int("amount")
        it["paymentsPaid"] = paid
        it["paymentsRemaining"] = 0
        it["nextScheduledPayment"] = next
        it["nextScheduledPaymentConverted"] = date(next)
        it["startDateConverted"] = date(start)
        it["endDate"] = 0
        it["endDateConverted"] = ""
        it["lastModified"] = start
        it["lastModifiedConverted"] = date(start)
        it["organizationLogo"] = ""
        it["participantId"] = item.int("userId")
        it["creditCardId"] = 0
        it["failsInRow"] = 0
        it["isAnonymous"] = 0
    }

    // endregion
}
