/*
 * Displays one tutorial page as either a streamed video or a static image, chosen from the
 * fragment arguments; a video wins when both are given. The host calls onPageShown and
 * onPageHidden as the page comes and goes. Shown starts playback through showPlayer. Hidden
 * pauses, rewinds and detaches the player listener. Player state callbacks drive a non-cancelable
 * loading dialog, and a buffering episode still unresolved after ten seconds while shown makes
 * finishPlayback release the player, report the page position to the connection-error callback and
 * reveal a retry button. A reload flag makes the next onPageShown rebuild the player.
 */
package app.tutorial2

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.binding.TutorialPageBinding
import com.rendarel.android.R
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util
import app.util2.SessionPrefs

class TutorialVideoFragment : Fragment(), Player.EventListener {

    companion object Factory {

        /**
         * Only the image resource, video link and position go into the arguments bundle; the two
         * callbacks are kept only as fields on this instance.
         */
        fun newInstance(
            @DrawableRes imageRes: Int? = null,
            videoLink: String? = null,
            destroyNotificationReceiver: ((Int) -> Unit)?,
            connErrorNotificatioReceiver: ((Int) -> Unit)?,
            position: Int
        ): TutorialVideoFragment {
            return TutorialVideoFragment().apply {
                val args = Bundle()
                imageRes?.let {
                    args.putInt("com.rendarel.android.screens.tutorial.adapter.page.IMAGE_RES", it)
                }
                videoLink?.let {
                    args.putString("com.rendarel.android.screens.tutorial.adapter.page.VIDEO_LINK", it)
                }
                args.putInt("com.rendarel.android.screens.tutorial.adapter.page.POSITION", position)
                arguments = args
                destroyListener = destroyNotificationReceiver
                connErrorListener = connErrorNotificatioReceiver
            }
        }

    }

    /**
     * Yields null when there are no arguments or no stored position, since the missing-key default
     * of -1 is mapped to null; a stored position of -1 also reads as null.
     */
    fun getPosition(): Int? = arguments?.getInt("com.rendarel.android.screens.tutorial.adapter.page.POSITION", -1)
            .let { value -> if (value == -1) null else value }

    private var destroyListener: ((Int) -> Unit)? = null
    private var connErrorListener: ((Int) -> Unit)? = null
    private lateinit var binding: TutorialPageBinding
    private lateinit var videoSource: MediaSource
    private var player: SimpleExoPlayer? = null
    private lateinit var tutorialLoadingDialog: AlertDialog
    /**
     * Keyed by the millisecond timestamp of each showLoading call, with true meaning that load is
     * still unresolved; hideLoading sets every entry to false rather than removing it, and two
     * calls in the same millisecond share one key.
     */
    private val pendingLoads = hashMapOf<Long, Boolean>()
    /**
     * Set by markNeedsReload and finishPlayback; onPageShown clears it, releases the old player
     * and builds a new one.
     */
    private var needsReload = false

    /**
     * True between onPageShown and onPageHidden; the loading timeout only gives up on playback
     * while this is set.
     */
    private var resumed = false
    /**
     * Once set by the ended state, later buffering no longer shows the dialog; nothing in this
     * class resets it.
     */
    private var ended = false

    /**
     * Creates a new player for this page's video and prepares its source
     */
    private fun initPlayer() {
        if (binding.imageView.visibility != View.GONE) binding.imageView.visibility = View.GONE
        // The player view stays INVISIBLE, keeping its layout space, until the ready state makes
        // it VISIBLE.
        if (binding.playerView.visibility != View.INVISIBLE) binding.playerView.visibility = View.INVISIBLE

        val uri = Uri.parse(getVideoLink())

        player = SimpleExoPlayer.Builder(requireContext()).build().also {
            binding.playerView.player = it
            binding.playerView.keepScreenOn = true
            binding.playerView.showController()

            // The replay control sits inside the player view's layout and restarts from position 0
            // with playback on.
            binding.playerView.findViewById<ImageView>(R.id.replayIV).setOnClickListener { _ ->
                player?.seekTo(0)
                player?.setPlayWhenReady(true)
            }
        }

        // The resolving factory adds the headers, including a bearer token read from SessionPrefs,
        // to each request's data spec when a request is opened, so the token current at that
        // moment is sent.
        videoSource = ProgressiveMediaSource
            .Factory(
                ResolvingDataSource
                    .Factory(
                        DefaultHttpDataSourceFactory(
                            Util
                                .getUserAgent(requireContext(), "Acme")
                        )
                    ) { factory ->
                        with(factory) {
                            withRequestHeaders(
                                mapOf(
                                    "Authorization" to "Bearer ${SessionPrefs.getAuthorization()}",
                                    "Accept" to "application/json",
                                    "Content-Type" to "application/json",
                                    "copyright" to "Copyright (c) 2014-2020 Acme Corp.",
                                    "category" to "acme",
                                    "package" to "Acme2-Android",
                                    "license" to "Proprietary",
                                    "link" to "http://www.acme.example/",
                                    "author" to "Acme Corp."
                                )
                            )
                        }
                    })
            .createMediaSource(uri)


        // The source is prepared but paused; playback starts only when showPlayer sets
        // playWhenReady, and that is also where the state listener gets attached.
        player?.prepare(videoSource)
        player?.setPlayWhenReady(false)
    }

    fun onPageShown() {
        if (hasVideo()) {
            if (needsReload) {
                needsReload = false

                player?.release()

                initPlayer()
            }

            showPlayer()
        }

        resumed = true
    }

    /**
     * Rewinding to 0 makes the next show start over, and removing the listener stops state
     * callbacks from touching the dialog while the page is hidden.
     */
    fun onPageHidden() {
        player?.setPlayWhenReady(false)
        player?.seekTo(0)
        player?.removeListener(this)

        // Dismissing also marks every pending load resolved, so their timeouts do nothing.
        if (hasPendingLoads()) hideLoading()

        resumed = false
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        when (playbackState) {
            // ready
            3 -> {
                with(binding.playerView) {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }

                binding.playerView.showController()

                // Resolves every outstanding load, so pending timeouts no longer finish playback.
                hideLoading()
            }
            // buffering
            2 -> {
                binding.playerView.showController()

                if (!ended) showLoading()
            }
            // ended
            4 -> {
                binding.playerView.hideController()
                ended = true
            }
        }
    }

    /**
     * Same -1 to null mapping as getPosition.
     */
    fun getImageRes(): Int? = arguments?.getInt("com.rendarel.android.screens.tutorial.adapter.page.IMAGE_RES", -1)
            .let { value -> if (value == -1) null else value }

    private fun getVideoLink(): String? = arguments?.getString("com.rendarel.android.screens.tutorial.adapter.page.VIDEO_LINK")

    private fun hasImage(): Boolean = getImageRes() != null
    private fun hasVideo(): Boolean = getVideoLink() != null

    fun markNeedsReload() {
        needsReload = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TutorialPageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        when {
            hasVideo() -> initPlayer()
            hasImage() -> showImage()
        }

        // The dialog exists before any state callback can arrive, because the listener is attached
        // only later in showPlayer.
        createLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()

        arguments?.let {
            // Bundle.getInt here defaults to 0 when no position was stored.
            destroyListener?.invoke(it.getInt("com.rendarel.android.screens.tutorial.adapter.page.POSITION"))
        }

        player?.release()

        // The dialog is only created in onViewCreated, so it may not exist yet.
        if (::tutorialLoadingDialog.isInitialized) tutorialLoadingDialog.dismiss()
    }

    /**
     * Non-cancelable and not closed by outside touches, so only hideLoading or onDestroy dismisses
     * it.
     */
    private fun createLoadingDialog() {
        tutorialLoadingDialog = MaterialAlertDialogBuilder(requireContext())
            .apply {
                setView(R.layout.dialog_loading_tutorial_video)
                setCancelable(false)
            }
            .create()
            .also {
                it.setCanceledOnTouchOutside(false)
            }
    }

    private fun hasPendingLoads() = pendingLoads.entries.any { it.value }

    /**
     * Example: buffering at t=1000 stores key 1000 as true. If the ready state arrives before
     * t=11000, hideLoading flips it to false and the delayed check does nothing. Otherwise the
     * dialog is dismissed and, if the page is shown, finishPlayback runs.
     */
    private fun showLoading() {
        val key = System.currentTimeMillis()

        pendingLoads[key] = true

        tutorialLoadingDialog.show()

        // If this load is still pending after the timeout, give up on playback
        Handler().postDelayed({
            pendingLoads[key]?.let {
                if (it) {
                    hideLoading()

                    if (resumed)
                        finishPlayback()
                }
            }
        }, 10_000)
    }

    /**
     * After this the player is null, so showPlayer and onPageHidden act on no player until
     * initPlayer runs again through the retry button or a later onPageShown.
     */
    fun finishPlayback() {
        player?.setPlayWhenReady(false)
        player?.release()

        player?.removeListener(this)
        player = null
        needsReload = true

        getPosition()?.let { connErrorListener?.invoke(it) }

        if (binding.playerView.visibility != View.GONE) binding.playerView.visibility = View.GONE
        if (binding.retryBtn.visibility != View.VISIBLE) binding.retryBtn.visibility = View.VISIBLE

        // Retry rebuilds and starts playback at once, without waiting for onPageShown, and clears
        // needsReload so the next show does not rebuild again.
        binding.retryBtn.setOnClickListener {
            needsReload = false
            initPlayer()

            showPlayer()
        }
    }

    /**
     * Hides the retry button, shows the controls, attaches this fragment as listener and requests
     * playback; with a null player only the view changes happen.
     */
    fun showPlayer() {
        if (binding.retryBtn.visibility != View.GONE) binding.retryBtn.visibility = View.GONE

        binding.playerView.showController()

        player?.addListener(this)

        player?.setPlayWhenReady(true)
    }

    fun showImage() {
        if (binding.playerView.visibility != View.GONE) binding.playerView.visibility = View.GONE
        if (binding.imageView.visibility != View.VISIBLE) binding.imageView.visibility = View.VISIBLE

        getImageRes()?.let { imgRes ->
            binding.imageView.setImageResource(imgRes)
        }
    }

    /**
     * Dismisses the dialog and marks every recorded load as no longer pending.
     */
    @Synchronized
    private fun hideLoading() {
        tutorialLoadingDialog.dismiss()

        pendingLoads.forEach {
            pendingLoads[it.key] = false
        }
    }

}
