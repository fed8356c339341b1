// Stand-in server for the app's own REST and socket server (stubs/server, test scope). The real
// server can't be had here; this one answers the endpoints the app calls (ApiConstants, the
// Retrofit interfaces) from data held in memory, seeded from seed.json and changed by the calls, and
// pushes the socket events those changes cause. The app reaches it only through its own endpoint
// setting: SessionPrefs' dev server endpoint https://127.0.0.1:<port>/ and custom socket endpoint
// https://127.0.0.1:<port>/client. Run alone: see README.md.
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okhttp3.mockwebserver.RecordedRequest

class StandInServer(seedJson: String = defaultSeed()) {
    val socket = SocketHub()
    val store = Store(parse(seedJson).asJsonObject) { room, eventId, payload -> socket.emit(room, eventId, payload) }
    private val web = MockWebServer()
    // The app's HTTP clients speak TLS only: the stand-in serves HTTPS with a certificate for
    // 127.0.0.1 that this JVM is made to trust (its trust store holds that certificate alone).
    private val tls = HandshakeCertificates.Builder().heldCertificate(certificate).build()
    private val routes = Routes(this)

    /** Starts on 127.0.0.1 at the port (0: any free one); returns the REST base URL. */
    fun start(port: Int = 0): String {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        web.useHttps(tls.sslSocketFactory(), false)
        web.start(InetAddress.getByName("127.0.0.1"), port)
        return baseUrl
    }

    val port: Int get() = web.port
    /** The app's dev server endpoint (SessionPrefs.setDevServerEndpoint). */
    val baseUrl: String get() = "https://127.0.0.1:$port/"
    /** The app's custom socket endpoint (SessionPrefs.setCustomSocketEndpoint). */
    val socketUrl: String get() = "https://127.0.0.1:$port/client"

    fun stop() {
        socket.closeAll()
        // mockwebserver gives up after 5 s on a connection still answering (seen once under load):
        // its listening socket is closed by then, and the next start takes a new port
        try { web.shutdown() } catch (e: java.io.IOException) { System.err.println("[stand-in server] ${e.message}") }
    }

    /** The last SMS code "sent" to a phone number (the stand-in sends no SMS). */
    fun smsCode(phone: String): String? = synchronized(store) { store.userByPhoneOrEmail(phone)?.let { store.smsCodes[it.int("id")] } }

    private fun handle(request: RecordedRequest): MockResponse {
        // mockwebserver keeps every request for takeRequest(); a long run has no use for them
        while (web.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath.trim('/')
        if (path == "socket.io/1/websocket") return text(socket.handshake(request.getHeader("cookie")))
        if (path.startsWith("socket.io/1/websocket/")) {
            val connection = socket.open(path.substringAfterLast('/')) ?: return MockResponse().setResponseCode(404)
            return MockResponse().withWebSocketUpgrade(connection)
        }
        val call = Call(request, path)
        // A locked account (the organiser's "_locked") gets the server's account-locked answer, 678.
        if (call.user?.int("_locked") == 1) return json(obj("name" to "Account locked", "message" to "This account is locked", "code" to 0, "status" to 678))
        return try {
            synchronized(store) {
                store.tick()
                routes.answer(call)
            }
        } catch (e: Refused) {
            if (e.status == 401) unauthorized() else envelope(e)
        } catch (e: Exception) {
            e.printStackTrace()
            MockResponse().setResponseCode(500).setBody(obj("name" to "Server error", "message" to e.toString(), "code" to 0, "status" to 500).toString())
        }
    }

    /** One request: its path, its parameters (query, form or JSON body) and its caller. */
    inner class Call(val request: RecordedRequest, val path: String) {
        val method: String = request.method ?: "GET"
        val bodyText: String = request.body.clone().readUtf8()
        val body: JsonElement? = bodyText.trim().takeIf { it.startsWith("{") || it.startsWith("[") }?.let { parse(it) }
        val params: Map<String, String> = buildMap {
            val url = request.requestUrl!!
            url.queryParameterNames.forEach { put(it, url.queryParameter(it) ?: "") }
            if (body == null && bodyText.contains('=') && request.getHeader("Content-Type")?.contains("multipart") != true) {
                bodyText.split('&').filter { it.contains('=') }.forEach {
                    put(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('='), "UTF-8"))
                }
            }
            (body as? JsonObject)?.entrySet()?.filter { it.value.isJsonPrimitive }?.forEach { put(it.key, it.value.asString) }
        }
        val pathParams = mutableMapOf<String, String>()
        val user: JsonObject? = store.userByToken(request.getHeader("Authorization"))

        fun me(): JsonObject = user ?: throw Refused("Your request was made with invalid credentials.", 401)
        fun param(name: String): String = params[name] ?: ""
        fun int(name: String): Int = (pathParams[name] ?: params[name])?.toDoubleOrNull()?.toInt() ?: 0
        fun path(name: String): String = pathParams[name] ?: ""
    }

    companion object {
        val certificate: HeldCertificate by lazy {
            HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build().also { cert ->
                val store = java.security.KeyStore.getInstance("PKCS12").apply { load(null, null) }
                store.setCertificateEntry("stand-in", cert.certificate)
                val file = java.io.File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
                file.outputStream().use { store.store(it, "stand-in".toCharArray()) }
                System.setProperty("javax.net.ssl.trustStore", file.path)
                System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            }
        }

        fun defaultSeed(): String =
            StandInServer::class.java.getResource("/stubs/server/seed.json")?.readText()
                ?: java.io.File("stubs/server/seed.json").readText()

        fun json(value: Any?): MockResponse =
            MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(stubs.server.json(value).toString())

        fun text(value: String): MockResponse =
            MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(value)

        /** The server's error envelope: {"success":0,"statusCode":N,"data":{"error":{field:[message]},"message"}}. */
        fun envelope(e: Refused): MockResponse = json(obj(
            "success" to 0, "statusCode" to e.status,
            "data" to obj("error" to obj(e.field to listOf(e.message)), "message" to e.message)
        ))

        fun unauthorized(): MockResponse = json(obj(
            "name" to "Unauthorized", "message" to "Your request was made with invalid credentials.", "code" to 0, "status" to 401
        )).setResponseCode(401)

        /** Runs the stand-in alone: main class stubs.server.StandInServer, argument the port (default 8088), until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer()
            server.start(args.firstOrNull()?.toInt() ?: 8088)
            println("Stand-in server on ${server.baseUrl}")
            println("  app dev server endpoint: ${server.baseUrl}")
            println("  app custom socket endpoint: ${server.socketUrl}")
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            Thread.currentThread().join()
        }
    }
}
