/*
 * Keeps a socket.io-style connection to a node server over an OkHttp WebSocket and routes its
 * events into the app. initiateSocket makes an HTTP handshake, takes a session id from the reply
 * and opens the WebSocket with this object as listener. The callbacks then move the State forward:
 * onOpen sets CONNECTED, the server's connect message triggers registration under the URL-path
 * namespace, and the matching reply sets READY_TO_JOIN, replays remembered rooms and starts the
 * heartbeat. Failures set ERROR, report OFFLINE and schedule bounded retries. All coroutines share
 * one job and one single-thread dispatcher, so disconnect ends this instance for good.
 */
package com.rendarel.android.data.ws

import android.text.TextUtils
import android.util.Log
import app.res.DebugFlags
import app.socket.SocketEventProcessor
import app.util2.SessionPrefs
import app.util2.weakRefOf
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.models.anyOf
import com.rendarel.android.data.network.ApiConstants
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.states.NodeStatus
import com.rendarel.android.redux.store.MainStore
import flows.observe
import org.koin.standalone.KoinComponent
import java.net.SocketException
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import org.koin.core.instance.InstanceRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import org.koin.core.parameter.parametersOf

/**
 * creds supplies the user id sent as the PHPSESSID cookie on both the handshake request and the
 * WebSocket request.
 */
class SocketConnectivity(
  private val creds: CredentialsManager,
  store: MainStore
) : WebSocketListener(), CoroutineScope, KoinComponent {
  /**
   * Called directly from the WebSocket callbacks, with ONLINE on every server heartbeat and
   * OFFLINE on a failure that moves the state into ERROR.
   */
  var socketStateListener: ((NodeStatus) -> Unit)? = null
  enum class State {
    NOP, // node is not initialized
    HANDSHAKE, // node handshaking
    CONNECTING, // node connecting
    CONNECTED, // node connected to server
    READY_TO_JOIN, // node ready to join to some room (or stop waiting of join command)
    ERROR
  }

  companion object {
    private const val TAG = "SocketConnectivity"
    /**
     * Serves both as the exact server message that starts registration and as the prefix of the
     * registration message itself.
     */
    private const val SERVICE_COMMAND_SERVER_CONNECT = "1::"
    private const val SERVICE_COMMAND_HEARTBEAT = "2::"
    private const val SOCKET_IO_PATH = "/socket.io/1/websocket"
    /**
     * %s is filled with wsNameSpace in onMessage, so namespace "/client" expects exactly
     * "1::/client".
     */
    private const val SERVICE_RESPONSE_CLIENT_CONNECTED = "1::%s"
    private const val RETRY_DELAY_MILLIS: Long = 2000L
    /**
     * reconnect checks incrementAndGet() < 30, so counts 1 to 29 retry and the 30th is refused: at
     * most 29 attempts, 2 s apart, until the counter is reset.
     */
    private const val MAX_RETRY_COUNT = 30
  }

  /**
   * Parent of every coroutine launched here; once disconnect cancels it, later launch calls return
   * already-cancelled jobs and do nothing.
   */
  private val job: CompletableJob = Job()
  @ExperimentalCoroutinesApi
  private val queueContext: ExecutorCoroutineDispatcher = newSingleThreadContext("node_processing_queue")
  @ExperimentalCoroutinesApi
  override val coroutineContext: CoroutineContext = job + queueContext
  /**
   * Held through the weakRefOf delegate and set to null in disconnect, so status dispatches after
   * that are skipped by the ?. calls.
   */
  private var weakStore: MainStore? by weakRefOf(store)
  private var ws: WebSocket? = null
  /**
   * Set from the endpoint URL's path in initiateSocket; used to build the registration message and
   * to recognise the server's reply.
   */
  private var wsNameSpace: String? = null

  /**
   * Written from OkHttp callback threads and the queue thread; the setter forwards every value to
   * stateChannel.
   */
  @Volatile
  var state: State = State.NOP
    set(value) {
      field = value
      stateChannel.trySend(value)
    }

  /**
   * Reset to zero by onOpen, checkConnection and disconnect, so the retry limit counts consecutive
   * failed attempts.
   */
  private val reconnectionCounter = AtomicInteger()
  /**
   * Remembered so onMessage can rejoin the auction room after a reconnect reaches READY_TO_JOIN.
   */
  private var auctionGuid: String? = null
  /**
   * Set only after a stream join command is actually sent, and cleared only when a leave is sent.
   */
  var joinedStreamAuctionGuid: String? = null
    private set
  private var userGuid: String? = null
  @ExperimentalCoroutinesApi
  private val stateChannel = Channel<State>(Channel.UNLIMITED)
  @ExperimentalCoroutinesApi
  private val parseActor: SendChannel<String> = actor<String>(capacity = Channel.UNLIMITED) {
    for (e in channel) parseEvent(e)
  }

  @ExperimentalCoroutinesApi
  private fun openConnection(handshakeUrl: String, wsSession: String) {
    val url = "$handshakeUrl/$wsSession"
    // A read timeout of 0 disables it, so an idle WebSocket is not dropped between heartbeats.
    val client = OkHttpClient.Builder()
      .readTimeout(0, TimeUnit.NANOSECONDS)
      .apply {
        if (DebugFlags.enabled) {
          val interceptor = HttpLoggingInterceptor()
          interceptor.level = HttpLoggingInterceptor.Level.HEADERS
          interceptor.redactHeader("cookie")
          addInterceptor(interceptor)
        }
      }
      .build()

    val request = Request.Builder()
      .url(url)
      .addHeader("cookie", "PHPSESSID=${creds.getUserId()}")
      .build()

    ws = client.newWebSocket(request, this)
    client.dispatcher.executorService.shutdown()
  }

  /**
   * Drops empty text and anything matching the client:N+[...,N] pattern. Otherwise it parses JSON
   * from the first '{' and splits "name" on ':'. For a name like "a:bid:auction", "bid" is the
   * event and "auction" the namespace, and any further parts are ignored. Namespace "system" is
   * skipped. Any other namespace hands the first "args" object to a SocketEventProcessor resolved
   * from Koin with that namespace as parameter. Text with no '{' makes substring(-1) throw. Every
   * exception is swallowed, so one bad message never ends the actor loop.
   */
  private fun parseEvent(event: String){
    if (TextUtils.isEmpty(event)) return
    try {
      val regexp = "client:\\d+\\+\\[.*,\\d+\\]"
      val patternRegexp: Pattern = Pattern.compile(regexp)
      if (patternRegexp.matcher(event).matches()) {
        Log.d(TAG, "Ignoring node event: > $event")
      } else {
        val json = event.substring(event.indexOf("{"))
        val objectEvent = JSONObject(json)
        if (objectEvent.has("name") && objectEvent.has("args")) {
          val eventNameWithNamespace = objectEvent.optString("name")
          val eventData = eventNameWithNamespace.split(":")
          if (eventData.size < 3) return
          val (_, eventName, namespace) = eventData
          if (eventName.isEmpty() || namespace.isEmpty()) return
          if (namespace == "system") {
            Log.d(TAG, "Ignoring node event of type system: > $eventNameWithNamespace")
          } else {
            val requestId = ""
            val eventData = objectEvent.optJSONArray("args").getJSONObject(0)
            val parameters = { parametersOf(namespace) }
            val eventProcessor = getKoin()
                .instanceRegistry
                .resolve(InstanceRequest(requestId, SocketEventProcessor::class, null, parameters)) as SocketEventProcessor
            eventProcessor.process(eventData)
          }
        }
      }
    } catch (e: Throwable) {
      if (DebugFlags.enabled) {
        e.printStackTrace()
      }
    }
  }

  @Synchronized
  private fun heartbeat() = launch {
    if (!state.anyOf(State.CONNECTED, State.READY_TO_JOIN)) {
      Log.d(TAG, "heartbeat failed: status=$state")
      return@launch
    }
    delay(1000)
    ws?.send(SERVICE_COMMAND_HEARTBEAT)
  }

  @Synchronized
  private fun reconnect(): Job = launch {
    if (state == State.ERROR) {
      if (reconnectionCounter.incrementAndGet() < MAX_RETRY_COUNT) {
        delay(RETRY_DELAY_MILLIS)
        state = State.NOP
        initiateSocket()
        Log.d(TAG, "Reconnecting to Node. Attempt #${reconnectionCounter.get()}")
      }
    }
  }

  @Synchronized
  private fun registerOnServer() {
    // With namespace "/client" this sends "1::/client:".
    val message = "${SERVICE_COMMAND_SERVER_CONNECT}${wsNameSpace}:"
    ws?.send(message)
    Log.d(TAG, "register client on node: > $message")
  }

  @Synchronized
  private fun resetReconnectCounter() = reconnectionCounter.set(0)

  @ExperimentalCoroutinesApi
  fun checkConnection() {
    if (state == State.ERROR) {
      resetReconnectCounter()
      reconnect()
    }
  }

  /**
   * Service command which is used to leave auction room
   */
  private fun leaveAuctionRoomCommand(auctionGuid: String) =
      "5:1+:/client:{\"name\":\"room_leave\",\"args\":[\"${auctionGuid}_v2\"]}"

  /**
   * Service command which is used to join auction room
   */
  private fun joinAuctionRoomCommand(auctionGuid: String) =
      "5:1+:/client:{\"name\":\"room_join\",\"args\":[\"${auctionGuid}_v2\"]}"

  /**
   * Same shape as the auction room commands, with the "_v2_stream" suffix on the room name.
   */
  private fun joinStreamRoomCommand(auctionGuid: String) =
          "5:1+:/client:{\"name\":\"room_join\",\"args\":[\"${auctionGuid}_v2_stream\"]}"

  private fun leaveStreamRoomCommand(auctionGuid: String) =
          "5:1+:/client:{\"name\":\"room_leave\",\"args\":[\"${auctionGuid}_v2_stream\"]}"

  @ExperimentalCoroutinesApi
  fun isConnectedToLiveStreamRoom() = joinedStreamAuctionGuid != null

  //region Public API
  @ExperimentalCoroutinesApi
  @Synchronized
  fun disconnect() {
    // Tears down in full: the WebSocket is dropped, the remembered auction and user rooms are
    // cleared, and the job and dispatcher are closed, so this instance cannot reconnect
    // afterwards.
    ws?.apply {
      cancel()
      close(1000, "node closed")
    }
    ws = null
    weakStore = null
    resetReconnectCounter()
    state = State.NOP
    job.cancel()
    queueContext.close()
    auctionGuid = null
    userGuid = null
  }

  @ExperimentalCoroutinesApi
  @Synchronized
  fun initiateSocket(): Job = launch {
    val endpoint = SessionPrefs.getCustomSocketEndpoint()
    with(URL(if (endpoint.isNullOrEmpty()) ApiConstants.socketUrl else endpoint)) {
      val handshakeUrl = "$protocol://$authority$SOCKET_IO_PATH"
      val clientBuilder = OkHttpClient.Builder()
        .readTimeout(3, TimeUnit.SECONDS)
        .apply {
          if (DebugFlags.enabled) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            interceptor.redactHeader("cookie")
            addInterceptor(interceptor)
          }
        }

      val handshakeRequest = Request.Builder()
        .addHeader("cookie", "PHPSESSID=${creds.getUserId()}")
        .url(handshakeUrl)
        .build()
      wsNameSpace = path

      try {
        val response = clientBuilder.build().newCall(handshakeRequest).execute()
        val handshakeBody: ResponseBody? = response.body
        if (handshakeBody != null) {
          val responseStr = handshakeBody.string()
          val session = responseStr.substringBefore(":")
          state = State.CONNECTING
          openConnection(handshakeUrl, session)
        }
      } catch (ex: Throwable) {
        state = State.ERROR
        reconnect()
      }

    }
  }

  @ExperimentalCoroutinesApi
  @Synchronized
  fun joinToAuctionRoom(auctionGuid: String) = launch {
    val oldAuctionGuid = this@SocketConnectivity.auctionGuid
    this@SocketConnectivity.auctionGuid = auctionGuid
    if (state != State.READY_TO_JOIN) {
      stateChannel.observe()
    }

    if (oldAuctionGuid != null) {
      ws?.send(leaveAuctionRoomCommand(oldAuctionGuid))
      Log.d(TAG, "leaving auction room: > ${leaveAuctionRoomCommand(oldAuctionGuid)}")
      delay(500)
    }

    ws?.run {
      val cmd = joinAuctionRoomCommand(auctionGuid)
      send(cmd)
      Log.d(TAG, "joinToAuctionRoom: > $cmd")
    } ?: Log.d(TAG, "!!! can't join to user room: > ${joinAuctionRoomCommand(auctionGuid)}")
  }

  @ExperimentalCoroutinesApi
  @Synchronized
  fun joinToStreamRoom(auctionGuid: String) = launch {
    val joinedGuid = joinedStreamAuctionGuid

    if (joinedGuid == null || joinedGuid != auctionGuid) {

      if (joinedGuid != null) {
        // Waits for the leave, so that it clears the old guid before the new one is recorded.
        leaveStreamRoom(joinedGuid).join()
      }
      ws?.run {
        val cmd = joinStreamRoomCommand(auctionGuid)
        send(cmd)
        Log.d(TAG, "joinToStreamRoom: > $cmd")
        joinedStreamAuctionGuid = auctionGuid
      } ?: Log.d(TAG, "!!! can't join to stream room: > ${joinStreamRoomCommand(auctionGuid)}")
    }

  }

  @ExperimentalCoroutinesApi
  @Synchronized
  fun joinToUserRoom(userGuid: String) = launch {
    this@SocketConnectivity.userGuid = userGuid
    if (state != State.READY_TO_JOIN) {
      stateChannel.observe()
    }

    val command = "5:2+:/client:{\"name\":\"room_join\",\"args\":[\"$userGuid\"]}"
    ws?.run {
      send(command)
      Log.d(TAG, "joinToUserRoom: > $command")
    } ?: Log.d(TAG, "!!! can't join to user room: > $command")
  }

  @ExperimentalCoroutinesApi
  @Synchronized
  fun leaveStreamRoom(auctionGuid: String) = launch {
    val list = auctionGuid
    if (joinedStreamAuctionGuid != null) {
      if (list.isEmpty()) {
        return@launch
      }
      ws?.run {
        val command = leaveStreamRoomCommand(auctionGuid)
        send(command)
        Log.d(TAG, "leaveStreamRoom: > $command")
        joinedStreamAuctionGuid = null
      } ?: Log.d(TAG, "!!! can't leave to stream room: > ${leaveStreamRoomCommand(auctionGuid)}")
    }

  }

  //endregion

  //region Callbacks
  @ExperimentalCoroutinesApi
  override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
    Log.d(TAG, "node failure: ${t.message}")
    // A SocketException with message "Socket closed" is ignored entirely, with no state change or
    // retry.
    if (t is SocketException && "Socket closed".equals(t.message, ignoreCase = true)) {
      // no-op
    } else {
      // Only the first failure outside ERROR reports OFFLINE and schedules a retry, so repeated
      // failures do not stack reconnect jobs.
      if (state != State.ERROR) {
        state = State.ERROR
        weakStore?.dispatch(NodeAction.Update.SocketStatus(NodeStatus.OFFLINE))
        socketStateListener?.invoke(NodeStatus.OFFLINE)
        reconnect()
      }
    }
  }

  @ExperimentalCoroutinesApi
  override fun onMessage(webSocket: WebSocket, text: String) {
    when (text) {
      SERVICE_COMMAND_SERVER_CONNECT -> {
        Log.d(TAG, "node incoming: < $text")
        registerOnServer()
      }
      // A null wsNameSpace turns into "null" here, so the expected reply becomes "1::null".
      SERVICE_RESPONSE_CLIENT_CONNECTED.replace("%s", wsNameSpace.toString()) -> {
        Log.d(TAG, "node incoming: < $text")
        state = State.READY_TO_JOIN
        userGuid?.let { joinToUserRoom(it) }
        auctionGuid?.let { joinToAuctionRoom(it) }
        // Sent directly because joinToStreamRoom skips a guid that is already recorded, and this
        // guid stays recorded across a reconnect.
        joinedStreamAuctionGuid?.let { webSocket.send(joinStreamRoomCommand(it)) }
        heartbeat()
      }
      SERVICE_COMMAND_HEARTBEAT -> {
        heartbeat()
        weakStore?.dispatch(NodeAction.Update.SocketStatus(NodeStatus.ONLINE))
        socketStateListener?.invoke(NodeStatus.ONLINE)
      }
      else -> {
        Log.d(TAG, "node incoming: < $text")
        if (text.isEmpty()) return
        parseActor.trySend(text)
      }
    }
  }

  @ExperimentalCoroutinesApi
  override fun onOpen(webSocket: WebSocket, response: Response) {
    // The retry counter is reset only once a socket actually opens, not when a handshake succeeds.
    state = State.CONNECTED
    resetReconnectCounter()
  }
  //endregion

}
