/*
 * Keeps a socket connection alive as a service, joins or leaves rooms named in start intents, and
 * reports network reachability to the store's internet banner. The companion helpers each start
 * the service with one extra, and onStartCommand turns each extra present into a join or leave
 * call on the socket. When the app goes to the background, the service shows an ongoing
 * notification and leaves any joined stream room, remembering its guid. When the app is visible
 * again, it removes the notification and rejoins that room. Tapping the notification sends a
 * broadcast that stops the service, and onDestroy undoes what onCreate registered.
 */
package com.rendarel.android.data.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.IBinder

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

import com.rendarel.android.R
import com.rendarel.android.data.ws.SocketConnectivity
import com.rendarel.android.helpers.AppVisibilityWatcher
import com.rendarel.android.redux.states.NodeStatus
import com.rendarel.android.redux.actions.InternetConnectivityAction
import com.rendarel.android.redux.states.BannerInternetStatus
import com.rendarel.android.redux.store.MainStore

import app.res.DebugFlags

import java.util.concurrent.atomic.AtomicBoolean

import org.koin.core.scope.Scope

import org.koin.android.ext.android.getKoin
import app.util.ResourceUtils
import androidx.core.app.NotificationCompat
import app.util2.AppUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

class SocketService : LifecycleService() {

  /**
   * The "main" scope is fetched or created once, and both lazy dependencies below are resolved
   * from it with empty parameters.
   */
  private val scope: Scope = getKoin().getOrCreateScope("main")

  private val parameters =
    emptyParameterDefinition()

  private val socket: SocketConnectivity by lazy {
    // Resolved on first use, which is the initiateSocket call in onCreate.
    getKoin().instanceRegistry.resolve(InstanceRequest("", SocketConnectivity::class, scope, parameters)) as SocketConnectivity
  }

  /** The store whose top banner tells whether the internet is reachable. */
  private val store: MainStore by lazy {
    getKoin().instanceRegistry.resolve(InstanceRequest("", MainStore::class, scope, parameters)) as MainStore
  }

  /**
   * Both are kept as fields so onDestroy can unregister the exact callback instance that onCreate
   * registered.
   */
  private var networkCallback: ConnectivityManager.NetworkCallback? = null
  private var connectivityManager: ConnectivityManager? = null

  // stream auction left while the app went to background, rejoined once it is visible again
  private var joinToStreamAuctionGuidForRestore: String? = null

  // last visibility reported by AppVisibilityWatcher
  private val isAppVisible = AtomicBoolean(true)

  /**
   * Handler of app visibility changes.
   */
  private val appVisibilityChangeListener: (Boolean) -> Unit = {
    if (it) {
      // The flag is set before anything else so the socket state listener stops re-posting the
      // notification once the app is visible.
      isAppVisible.set(true)
      stopForeground(true)
      // Rejoins only a room left during backgrounding, and the guid is cleared so a repeated
      // visible event does not rejoin twice.
      joinToStreamAuctionGuidForRestore?.let {
        socket.joinToStreamRoom(it)
        joinToStreamAuctionGuidForRestore = null
      }

    } else {
      isAppVisible.set(false)
      // While the app is in the background, the service runs in the foreground with the plain
      // channel name as the title.
      startForegroundNotification(CHANNEL_NAME)

      if (socket.isConnectedToLiveStreamRoom()) {
        // For example, if stream room "X" is joined, "X" is stored and left now, then rejoined by
        // the visible branch above.
        joinToStreamAuctionGuidForRestore = socket.joinedStreamAuctionGuid
        joinToStreamAuctionGuidForRestore?.let { socket.leaveStreamRoom(it) }
      }
    }
  }

  private val exitReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // The receiver unregisters itself here, so the later unregister in onDestroy fails and is
      // caught there.
      unregisterReceiver(this)
      stopForeground(true)
      stopSelf()
    }
  }

  private fun exitIntent(): PendingIntent? {
    // The action must match the IntentFilter registered in onCreate, or tapping the notification
    // does nothing.
    val intent = Intent("com.rendarel.android.base.FINISH_BROADCAST_MSG")
    return PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
  }

  private fun notifySocketConnectivityChange() {
    val connected = AppUtils.isNetworkAvailable(this)
    store.dispatch(InternetConnectivityAction.Update(if (connected) BannerInternetStatus.CONNECTED else BannerInternetStatus.DISCONNECTED))
    // The banner is updated on both gain and loss, but the socket is asked to recheck only when a
    // network is reachable.
    if (AppUtils.isNetworkAvailable(this)) {
      socket.checkConnection()
    }
  }

  private fun socketServiceNotification(notificationText: String): Notification {
    // The notification is ongoing and minimum priority, and tapping it fires the exit broadcast
    // rather than opening a screen.
    return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_logo_notification)
      .setContentTitle(notificationText)
      .setTicker(notificationText)
      .setContentText(ResourceUtils.getString2(R.string.tap_to_close))
      .setOngoing(true)
      .setContentIntent(exitIntent())
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setOnlyAlertOnce(true)
      .build()
  }

  private fun startForegroundNotification(notificationText: String) {
    startForeground(FOREGROUND_NOTIFICATION_ID, socketServiceNotification(notificationText))
  }

  override fun onCreate() {
    super.onCreate()

    // Not exported, so only broadcasts from this app reach the exit receiver.
    registerReceiver(exitReceiver, IntentFilter("com.rendarel.android.base.FINISH_BROADCAST_MSG"), Context.RECEIVER_NOT_EXPORTED)

    AppVisibilityWatcher.addListener(appVisibilityChangeListener)

    socket.initiateSocket()

    networkCallback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        super.onAvailable(network)
        notifySocketConnectivityChange()
      }

      override fun onLost(network: Network) {
        super.onLost(network)
        notifySocketConnectivityChange()
      }
    }

    // The callback watches cellular and Wi-Fi networks, and both events recompute reachability
    // rather than using the network argument.
    val networkRequest = NetworkRequest.Builder()
      .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
      .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
      .build()
    connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
    networkCallback?.let { connectivityManager?.registerNetworkCallback(networkRequest, it) }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        NOTIFICATION_CHANNEL_ID,
        CHANNEL_NAME,
        NotificationManager.IMPORTANCE_MIN)

      channel.enableLights(true)
      channel.description = CHANNEL_NAME
      channel.setShowBadge(false)
      channel.setBypassDnd(true)
      channel.lightColor = ResourceUtils.getColor(R.color.accentColor)

      //Create Channel
      getSystemService(NotificationManager::class.java)?.run {
        // The channel is deleted and recreated, so it takes the settings built above instead of
        // keeping an existing channel's settings.
        deleteNotificationChannel(NOTIFICATION_CHANNEL_ID)
        createNotificationChannel(channel)
      }
    }

    // NOP states are ignored. Other states are handled on the main thread: in the background the
    // title shows the state, e.g. "Events channel • <state>", and in the foreground any
    // notification is removed.
    socket.socketStateListener = {
      if (it != NodeStatus.NOP) {
        AppUtils.runOnMainThread {
          if (!isAppVisible.get()) {
            startForegroundNotification("$CHANNEL_NAME \u2022 $it")
          } else {
            stopForeground(true)
          }
        }
      }
    }
  }

  override fun onDestroy() {
    try {
      // Guarded because the exit receiver may already have unregistered itself.
      unregisterReceiver(exitReceiver)
    } catch (t: Throwable) {
      if (DebugFlags.enabled) t.printStackTrace()
    }

    socket.disconnect()
    // Unregisters only if onCreate got a ConnectivityManager and built the callback.
    networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }

    stopForeground(true)
    AppVisibilityWatcher.removeListener(appVisibilityChangeListener)

    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    // The service enters the foreground on every start, which a start through
    // startForegroundService requires, then drops the notification at once if the app is visible.
    startForegroundNotification(CHANNEL_NAME)
    if (isAppVisible.get()) {
      stopForeground(true)
    }

    // Each extra is handled on its own, so one intent can carry several, applied in the order
    // auction, user, join stream, leave stream.
    if (intent != null) {
      val auctionGuid = intent.getStringExtra(EXTRA_AUCTION_GUID)
      val userGuid = intent.getStringExtra(EXTRA_USER_GUID)
      val auctionGuidToJoinStream = intent.getStringExtra(EXTRA_JOIN_STREAM_AUCTION_GUID)
      val auctionGuidToLeaveStream = intent.getStringExtra(EXTRA_LEAVE_STREAM_AUCTION_GUID)

      auctionGuid?.let {
        socket.joinToAuctionRoom(it)
      }

      userGuid?.let {
        socket.joinToUserRoom(it)
      }

      auctionGuidToJoinStream?.let {
        socket.joinToStreamRoom(it)
      }

      auctionGuidToLeaveStream?.let {
        socket.leaveStreamRoom(it)
      }
    }

    // If the system kills the service, it is not recreated until another start call.
    return START_NOT_STICKY
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    super.onTaskRemoved(rootIntent)
    // Swiping the app's task away stops the service.
    stopSelf()
  }

  override fun onBind(intent: Intent): IBinder? {
    super.onBind(intent)
    // Binding is not offered, so clients talk to the service only through start intents.
    return null
  }

  companion object {

    private const val FOREGROUND_NOTIFICATION_ID = 1
    private const val CHANNEL_NAME = "Events channel"
    private const val NOTIFICATION_CHANNEL_ID = "socket_service_channel"

    /**
     * These keys are shared by the companion helpers that write extras and onStartCommand, which
     * reads them.
     */
    private const val EXTRA_AUCTION_GUID = "a_guid"
    private const val EXTRA_USER_GUID = "u_guid"
    private const val EXTRA_JOIN_STREAM_AUCTION_GUID = "j_s_a_guid"
    private const val EXTRA_LEAVE_STREAM_AUCTION_GUID = "l_s_a_guid"

    /**
     * Uses a plain startService, so it relies on the service having been started earlier through
     * init.
     */
    fun connectToAuctionChannel(ctx: Context, auctionGuid: String) {
      ctx.startService(Intent(ctx, SocketService::class.java).apply {
        putExtra(EXTRA_AUCTION_GUID, auctionGuid)
      })
    }

    fun connectToStreamChannel(ctx: Context, auctionGuid: String) {
      ctx.startService(Intent(ctx, SocketService::class.java).apply {
        putExtra(EXTRA_JOIN_STREAM_AUCTION_GUID, auctionGuid)
      })
    }

    fun disconnectFromStreamChannel(ctx: Context, auctionGuid: String) {
      ctx.startService(Intent(ctx, SocketService::class.java).apply {
        putExtra(EXTRA_LEAVE_STREAM_AUCTION_GUID, auctionGuid)
      })
    }

    fun connectToUserChannel(ctx: Context, userGuid: String) {
      ctx.startService(Intent(ctx, SocketService::class.java).apply {
        putExtra(EXTRA_USER_GUID, userGuid)
      })
    }

    /**
     * This is the only helper that starts the service as a foreground service.
     */
    fun init(ctx: Context) =
      ContextCompat.startForegroundService(ctx, Intent(ctx, SocketService::class.java))

    @JvmStatic
    fun stop(ctx: Context?) {
      // A null context is ignored, and any failure while stopping is swallowed, with the trace
      // printed only when debug flags are enabled.
      try {
        ctx?.stopService(Intent(ctx, SocketService::class.java))
      } catch (error: Exception) {
        if (DebugFlags.enabled) error.printStackTrace()
      }
    }
  }

}
