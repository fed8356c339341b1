package app.auction.category

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.base.BaseFragment
import app.binding.FragmentLivestreamBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.services.SocketService

/**
 * The auction's live stream tab (CategoryPagerAdapter's LIVESTREAM page): the YouTube player, or the
 * provider's page in the web view, while the auction streams; the scheduled panel before. The pager
 * connects it to the auction's stream channel when it pages to it and disconnects it when it leaves.
 */
class LivestreamFragment : BaseFragment<EventDetailsViewModel, FragmentLivestreamBinding>(
    EventDetailsViewModel::class,
    true
) {
    companion object {
        private var active = false

        /** True while the stream page is resumed: StreamSocketEventProcessor then announces no stream. */
        fun isActive() = active
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLivestreamBinding
        get() = FragmentLivestreamBinding::inflate

    private var player: YouTubePlayer? = null
    private var videoId: String? = null
    private var streamGuid: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(binding.youTubePlayer)
        binding.youTubePlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
                videoId?.let { youTubePlayer.loadVideo(it, 0f) }
            }
        })
        observe(viewModel.auctionLiveData, ::showStream)
    }

    private fun showStream(auction: Auction) {
        val streaming = auction.streamStatus == AuctionStreamStatus.ON
        val url = auction.streamUrl.orEmpty()
        binding.scheduledLayout.isVisible = auction.streamStatus == AuctionStreamStatus.SCHEDULED
        binding.videoContainer.isVisible = streaming
        binding.youTubePlayer.isVisible = streaming && auction.isYouTubeSteamProvider
        binding.webView.isVisible = streaming && !auction.isYouTubeSteamProvider
        if (!streaming) {
            player?.pause()
        } else if (auction.isYouTubeSteamProvider) {
            // A watch link names its video in "v"; a short link in its path.
            val id = Uri.parse(url).let { it.getQueryParameter("v") ?: it.lastPathSegment }
            if (id != videoId) {
                videoId = id
                id?.let { player?.loadVideo(it, 0f) }
            }
        } else if (binding.webView.url != url) {
            binding.webView.loadUrl(url)
        }
    }

    fun connectStream() {
        val guid = viewModel.currentAuction?.auctionGuid ?: return
        if (streamGuid == guid) return
        streamGuid = guid
        SocketService.connectToStreamChannel(requireContext(), guid)
    }

    fun disconnectStream() {
        player?.pause()
        val guid = streamGuid ?: return
        streamGuid = null
        context?.let { SocketService.disconnectFromStreamChannel(it, guid) }
    }

    override fun onResume() {
        super.onResume()
        active = true
    }

    override fun onPause() {
        active = false
        super.onPause()
    }
}
