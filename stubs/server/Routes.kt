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
                "pin" to "", "username" to phone, "status" to status, "email" to user.str("email"),
                "requiresSecurity" to if (user.str("_password").isNotEmpty()) 1 else 0
            )))
        }
        // Sign-in with the texted code, or with the password of an account that has one.
        on("auth/login") { c ->
            val username = c.param("username")
            val user = store.userByPhoneOrEmail(username)
            val password = c.param("password")
            val accepted = user != null && if (password.isNotEmpty()) password == user.str("_password")
            else c.param("pin").isNotEmpty() && store.smsCodes[user.int("id")] == c.param("pin")
            if (!accepted) {
                return@on json(obj("success" to false, "statusCode" to 401, "errorMessage" to
                    if (password.isNotEmpty()) "Wrong password" else "The code is not valid", "data" to obj()))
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
            store.send(user.str("email"), "Sign in: rendarel://app/autologin?token=$access&refreshToken=$refresh")
            json(obj("success" to true, "statusCode" to 200, "errorMessage" to ""))
        }
        on("auth/appversion") { _ ->
            ok("data" to listOf(obj("id" to 1, "os" to "android", "appName" to "rendarel", "minimumVersion" to "3.0.0", "currentVersion" to "4.9.0")))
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
            if (c.param("organizationKey") == store.organization.str("orgKey")) store.paddles.values.forEach { it.remove(id) }
            ok()
        }
        on("bidder/removeaccount") { c ->
            val me = c.me()
            store.users.remove(me)
            store.accessTokens.values.removeAll { it == me.int("id") }
            store.refreshTokens.values.removeAll { it == me.int("id") }
            ok()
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
            ok()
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
}
