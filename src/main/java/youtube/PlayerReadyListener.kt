/*
 * A one-method internal callback that receives a VideoPlayer instance.
 */
package youtube

import youtubeplayer.VideoPlayer

internal interface PlayerReadyListener {
    fun onPlayerReady(youTubePlayer: VideoPlayer)
}
