package flows

import com.rendarel.android.data.ws.SocketConnectivity
import kotlinx.coroutines.channels.Channel

/** Suspends until the socket reports that it is ready to join rooms. */
suspend fun Channel<SocketConnectivity.State>.observe() {
    for (state in this) {
        if (state == SocketConnectivity.State.READY_TO_JOIN) return
    }
}
