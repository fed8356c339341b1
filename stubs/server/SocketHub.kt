// Stand-in server for the app's own REST and socket server (stubs/server, test scope): the live
// socket as the app's SocketConnectivity speaks it (socket.io protocol 1 frames over a WebSocket):
// handshake, connect to the "/client" endpoint, heartbeats, room_join / room_leave, event frames.
package stubs.server

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SocketHub {
    /** One open socket: its session, the user (PHPSESSID cookie) and the rooms it joined. */
    inner class Connection(val sid: String, val userId: String) : WebSocketListener() {
        var socket: WebSocket? = null
        val rooms = CopyOnWriteArraySet<String>()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            connections += this
            webSocket.send("1::")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            when {
                // the client connects to its endpoint ("1::/client:"); the server confirms it
                text.startsWith("1::/") -> webSocket.send("1::" + text.removePrefix("1::").removeSuffix(":"))
                text == "2::" -> webSocket.send("2::")
                text.startsWith("5:") -> {
                    val body = text.substring(text.indexOf('{'))
                    val frame = parse(body).asJsonObject
                    val room = frame.getAsJsonArray("args")?.firstOrNull()?.asString ?: return
                    when (frame.str("name")) {
                        "room_join" -> rooms += room
                        "room_leave" -> rooms -= room
                    }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            connections -= this
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections -= this
        }
    }

    private val sessions = ConcurrentHashMap<String, String>()
    val connections = CopyOnWriteArraySet<Connection>()

    /** The handshake's reply: "<session>:<heartbeat timeout>:<close timeout>:<transports>". */
    fun handshake(cookie: String?): String {
        val sid = UUID.randomUUID().toString().replace("-", "")
        sessions[sid] = cookie?.substringAfter("PHPSESSID=", "")?.substringBefore(';') ?: ""
        return "$sid:60:60:websocket"
    }

    /** The listener for the WebSocket of a session from [handshake], or null for an unknown one. */
    fun open(sid: String): Connection? = sessions.remove(sid)?.let { Connection(sid, it) }

    /** Sends an event frame to every socket in the room; the third part of its name is the event id. */
    fun emit(room: String, eventId: String, payload: JsonObject) {
        val frame = "5:::/client:" + obj("name" to "$room:update:$eventId", "args" to listOf(payload))
        connections.filter { room in it.rooms }.forEach { it.socket?.send(frame) }
    }

    fun closeAll() {
        connections.forEach { it.socket?.close(1001, "server stopped") }
        connections.clear()
    }
}
