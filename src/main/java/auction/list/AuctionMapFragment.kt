/*
 * Shows auctions as tappable markers on a Google map and frames the camera around the user's
 * position. Auction lists from the view model are turned into marker options on a background
 * dispatcher, each with a custom label-and-pin bitmap, and stored in markersLiveData. The map
 * arrives from getMapAsync into mapLiveData, and the device location arrives in positionLiveData.
 * A combined observer hands all three to showMarkers, which redraws the markers and moves the
 * camera only while it still sits at 0,0. Tapping a marker reveals an info card, whose button
 * opens the auction or offers a register-or-browse dialog.
 */
package auction.list

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.base.BaseFragment
import app.res.DebugFlags
import app.util.LiveDataUtils
import app.util.ResourceUtils
import app.util2.AppUtils
import app.util2.LocationLiveData
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.rendarel.android.R
import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.local.Auction
import app.binding.AuctionMapBinding as FragmentAuctionMapBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.click.ClickBinder
import app.util.combine
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition

/**
 * Auction Map Fragment
 *
 * Architecture:
 *
 * [GoogleMap]
 * mapLiveData.value --> Map object.
 * If null -> map not ready.
 *
 *
 * [GoogleMapMarkers]
 * markersLiveData.value --> List of markers.
 * If markers == null -> not loaded yet.
 * If markers.isEmpty -> has no data
 *
 *
 * [UserLocation]
 * positionLiveData.value --> user LatLang position.
 * If user position == null -> no location data.
 * If user position != null -> has location data.
 *
 *
 * [GoogleMapCallback]
 * mapAndMarkersLiveData.observe --> Triple<GoogleMap, List<MarkerOptions>, UserPosition>
 * if (GoogleMap.value != null && markers.value != null)
 * - clear map
 * - show My Location button
 * - update markers
 *
 *
 * [UserPositionCallback]
 * - hasLocationPermission -> startLocationUpdates, else requestPermissions
 * - onRequestPermissionsResult -> startLocationUpdates
 * - positionLiveData.value = LatLng
 *
 *
 * [AuctionsLiveData]
 * viewModel.auctions --> List<Auction>
 * - update markersLiveData
 *
 */

class AuctionMapFragment : BaseFragment<AuctionsViewModel, FragmentAuctionMapBinding>(AuctionsViewModel::class),
        OnMarkerClickListener {

    companion object {
        /**
         * Milliseconds for the animated camera move, used only when a marker is tapped.
         */
        private const val MAP_MOVE_ANIMATION_DURATION = 200
        /**
         * Default zoom for moveCamera when no zoom is passed, as when centring on the first marker
         * or on the user.
         */
        private const val MAP_CAMERA_ZOOM = 9f
        /**
         * Both permissions are requested together, and onRequestPermissionsResult counts grants
         * against this array's size of 2.
         */
        private val LOCATION_PERMISSIONS = arrayOf(
                ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION
        )

    }

    /**
     * Set by onMarkerClick from the marker's tag and read by showAuctionDialog when the card's
     * button is pressed. It stays set after the card is hidden.
     */
    private var selectedAuction: Auction? = null

    private val mapLiveData = MutableLiveData<GoogleMap>()
    private val markersLiveData = MutableLiveData<List<AuctionMarkersOptions>>()
    private val positionLiveData = MutableLiveData<LatLng?>(null) // no position yet is a value: the markers show without one

    /**
     * Observed in onViewCreated and destructured into map, markers and position for showMarkers,
     * which does nothing until both map and markers are non-null.
     */
    private val mapAndMarkersLiveData = combine(
            mapLiveData,
            markersLiveData,
            positionLiveData
    )

    /**
     * Shared by showAuctionInfo and hideInfoCard, so the card appears and disappears with the same
     * 150 ms animation.
     */
    private val transitionSet = AutoTransition()
            .apply {
                setDuration(150L)
                setInterpolator(FastOutLinearInInterpolator())
            }


    /**
     * Throws if the fragment is not attached, like requireContext.
     */
    private val safeContext: Context get() = requireContext()

    /**
     * Returns null without touching anything when the map is null.
     */
    @SuppressLint("MissingPermission")
    private fun enableMyLocation(map: GoogleMap?) = map?.run {
        with(uiSettings) {
            isMyLocationButtonEnabled = true
            // Turning the compass off applies to the same uiSettings block that enables the
            // location button.
            isCompassEnabled = false
        }

        try {
            // Enabling the location layer is posted to the map view with a 600 ms delay instead of
            // being set immediately. Setting it without the permission granted throws
            // SecurityException, which is caught and only printed in debug builds.
            binding.googleMapView.postDelayed({
                try {
                    isMyLocationEnabled = true
                } catch (e: SecurityException) {
                    if (DebugFlags.enabled) {
                        e.printStackTrace()
                    }
                }
            }, 600L)
        } catch (e: Throwable) {
            // Covers failures in reaching the binding or posting the runnable, which are swallowed
            // the same way.
            if (DebugFlags.enabled) {
                e.printStackTrace()
            }
        }
    }

    private fun hideInfoCard() {
        with(binding.goToEvent) {
            // The delayed transition must begin before the visibility change so that the change is
            // animated.
            TransitionManager.beginDelayedTransition(root, transitionSet)
            root.visibility = View.GONE
        }
    }

    /**
     * Each call builds a new LocationLiveData and a new observer, so calling it from both
     * onViewCreated and the permission result is expected. The permission lint is suppressed
     * because the callers check the permission first.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // The mapping lambda does the real work by copying each location into positionLiveData,
        // which feeds the combined map observer.
        val liveData = LiveDataUtils.switchMap(LocationLiveData(requireActivity())) {
            positionLiveData.value = it
            positionLiveData
        }

        // The empty observer only keeps the chain observed so that location updates keep flowing.
        observe2(liveData) {  }
    }

    /**
     * When auction is PRESALE we show start time instead of end time
     */
    private fun getAuctionTime(auction: Auction): Long = if (auction.status == AuctionStatus.PRESALE) {
        auction.startTime
    } else {
        auction.endTime
    }

    /**
     * Resolves a theme attribute to a colour resource and then to a colour, so marker tints follow
     * the current theme. Any status not listed falls back to the Other colour.
     */
    private fun getStatusColor(auction: Auction): Int {
        val context = requireContext()
        val colorAttr = when (auction.status) {
            AuctionStatus.OPEN -> R.attr.auctionColorStatusOpen
            AuctionStatus.PAUSED -> R.attr.auctionColorStatusPaused
            AuctionStatus.CLOSED -> R.attr.auctionColorStatusClosed
            AuctionStatus.PREVIEW -> R.attr.auctionColorStatusPreview
            AuctionStatus.PRESALE -> R.attr.auctionColorStatusPreSale
            AuctionStatus.EXTENDED -> R.attr.auctionColorStatusExtended
            else -> R.attr.auctionColorStatusOther
        }

        val colorId = ResourceUtils.resolveThemeAttributeResourceId(context, colorAttr)
        return ResourceUtils.getColor(colorId)
    }

    private fun getMarkerOptionsForAuction(auction: Auction): AuctionMarkersOptions {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(auction.lat!!.toDouble(), auction.lng!!.toDouble()))
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                createMarkerBitmap(auction.name.orEmpty(), getStatusColor(auction))
        ))

        return AuctionMarkersOptions(auction, markerOptions)
    }

    /**
     * Builds a rounded label with the title above a tinted pin icon. At density 2, the 8dp offset
     * is 16 px and the 115dp text width is 230 px. That gives a width of 230 + 2·16 = 262 px and a
     * height of text height + 16 + icon height.
     */
    private fun createMarkerBitmap(title: String, tintColor: Int): Bitmap {
        val textPaint = createTextPaint()

        val textOffset = AppUtils.dpToPx(safeContext, 8).toInt()
        val textWidth = AppUtils.dpToPx(safeContext, 115).toInt()
        val textRoundRadius = AppUtils.dpToPx(safeContext, 4)
        val iconX: Float
        val iconY: Float
        val bitmapWidth: Int
        val bitmapHeight: Int
        // Lines wrap at textWidth and are centred, so long titles grow the label downward rather
        // than sideways.
        val textLayout = StaticLayout(title, textPaint, textWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)

        // creating bitmap with text
        val textBitmap = Bitmap.createBitmap(textWidth, textLayout.height, Bitmap.Config.ARGB_4444)

        // load map marker asset
        val options = BitmapFactory.Options().also {
            it.inPreferredConfig = Bitmap.Config.RGB_565
        }
        val iconBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_location,
                options
        )

        // Creating paints for asset and label
        val iconPaint = Paint().also {
            // The status colour is applied through a colour filter on the icon paint only, so the
            // label keeps its own colours.
            it.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        }

        val labelBorderPaint = createFillPaint()
        val labelStrokePaint = createFillPaint().also {
            it.style = Paint.Style.STROKE
            it.color = ResourceUtils.getColor(R.color.gray_100)
            // The border colour and a 1dp stroke turn a copy of the fill paint into the outline
            // paint.
            it.strokeWidth = AppUtils.dpToPx(safeContext, 1)
        }

        // calculating size for final bitmap
        bitmapHeight = textLayout.height + textOffset + iconBitmap.height
        bitmapWidth = textWidth + textOffset * 2

        // asset position on final bitmap
        iconX = (bitmapWidth / 2f - iconBitmap.width / 2f)
        // The icon starts one offset below the text block. The label background extends two
        // offsets below the text, so the icon overlaps the lower offset band of the label and is
        // drawn last to sit on top of it.
        iconY = (textLayout.height + textOffset).toFloat()

        // create final bitmap
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444)

        // create bitmap template with label text
        textLayout.draw(Canvas(textBitmap))

        val bgRectF = RectF(0f, 0f, bitmap.width.toFloat(), (textBitmap.height + textOffset * 2).toFloat())
        // Insets the outline by half the stroke width so the stroke stays inside the bitmap. At
        // density 2 the 1dp stroke is 2 px, so each edge is pulled in by 1 px.
        val borderRect = RectF(
                labelStrokePaint.strokeWidth / 2f,
                labelStrokePaint.strokeWidth / 2f,
                bitmap.width - labelStrokePaint.strokeWidth / 2f,
                (textBitmap.height + textOffset * 2) - labelStrokePaint.strokeWidth / 2f
        )

        Canvas(bitmap).apply {
            drawRoundRect(bgRectF, textRoundRadius, textRoundRadius, labelBorderPaint)
            drawRoundRect(borderRect, textRoundRadius, textRoundRadius, labelStrokePaint)

            // The text bitmap is placed one offset from the top and left. Its 230 px width inside
            // a 262 px bitmap leaves equal margins on both sides.
            drawBitmap(textBitmap, textOffset.toFloat(), textOffset.toFloat(), null)
            drawBitmap(iconBitmap, iconX, iconY, iconPaint)
        }

        return bitmap
    }

    private fun hasLocationPermission(): Boolean {
        // Both fine and coarse location must be granted. Having only one of them counts as no
        // permission and triggers a request.
        return ContextCompat.checkSelfPermission(safeContext, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(safeContext, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Camera target 0,0 means the camera has not been moved yet, so showMarkers auto-frames only
     * once and later refreshes keep the user's pan and zoom. Returns false when the map is null.
     */
    private fun isCameraAtOrigin(): Boolean {
        return mapLiveData.value?.cameraPosition?.target?.run {
            latitude == 0.0 && longitude == 0.0
        } ?: false
    }

    /**
     * Jumps instantly by default. Animated moves use MAP_MOVE_ANIMATION_DURATION.
     */
    private fun moveCamera(map: GoogleMap, location: LatLng, zoomLevel: Float = MAP_CAMERA_ZOOM, isAnimating: Boolean = false) {
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                .target(location)
                .zoom(zoomLevel)
                .build())

        if (isAnimating) {
            map.animateCamera(update, MAP_MOVE_ANIMATION_DURATION, null)
        } else {
            map.moveCamera(update)
        }
    }

    /**
     * The z-index bump adds 0.1 on every tap, so a marker tapped repeatedly keeps rising above the
     * others.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // bring the clicked marker to the front
        marker.zIndex = marker.zIndex + 0.1f
        mapLiveData.value?.also {
            // The current zoom is truncated and then half a level is added. A zoom of 9.7 becomes
            // 9.5 and a zoom of 9.2 becomes 9.5, so a tap can zoom slightly out or in.
            moveCamera(it, marker.position, it.cameraPosition.zoom.toInt() + 0.5f, isAnimating = true)
        }
        // The tag is set in showMarkers. A marker without an Auction tag clears the selection and
        // leaves the card unchanged.
        selectedAuction = marker.tag as? Auction
        selectedAuction?.also {
            showAuctionInfo(it)
        }

        // Returning true consumes the tap, so the map skips its default marker handling such as
        // the info window and its own camera move.
        return true
    }

    private fun showAuctionDialog() {
        selectedAuction?.also { auction ->
            if (auction.isUserAssigned() || auction.status == AuctionStatus.CLOSED) {
                viewModel.selectAuction(auction.id)
            } else {
                val message = ResourceUtils.getString(R.string.auction_participate)
                val positiveButton = ResourceUtils.getString(R.string.register)
                val negativeButton = ResourceUtils.getString(R.string.browse)

                val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogHb_Bid)
                        .also {
                            // The empty title keeps the dialog to the message alone.
                            it.setTitle("")
                            it.setMessage(message)
                            it.setCancelable(true)

                            if (negativeButton != null) {
                                it.setNegativeButton(negativeButton) { _, _ ->
                                    viewModel.selectAuction(auction.id)
                                }
                            }

                            it.setPositiveButton(positiveButton) { _, _ ->
                                viewModel.assignAuction(auction)
                            }
                        }
                builder.create()
                builder.show()
            }
        }
    }

    private fun showAuctionInfo(auction: Auction) {
        with(binding.goToEvent) {
            // The transition runs only when the card is first revealed. Tapping another marker
            // while the card is open just updates its contents.
            if (root.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(root, transitionSet)
                root.visibility = View.VISIBLE
            }

            tvAuctionTitle.text = auction.name
            // Shows the start time for presale auctions and the end time otherwise, as two-digit
            // month, day and year with a 12-hour clock.
            tvAuctionDate.text = AppUtils.formatDate(getAuctionTime(auction), "MM.dd.yy | hh:mm aa")

            AppUtils.loadSmallImage(ivAuctionAvatar, auction.imageUrl)
        }
    }

    private fun createFillPaint(): Paint {
        // Anti-aliased fill in the marker background colour. createMarkerBitmap also uses a copy
        // of it as the base for the outline paint.
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ResourceUtils.getColor(R.color.auction_marker_bg)
        }
    }

    private fun createTextPaint(): TextPaint {
        return TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ResourceUtils.getColor(R.color.juniper_dark)
            // Converts 14sp to pixels with the display metrics, so the label text follows the
            // user's font scale.
            textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                    resources.displayMetrics
            )
        }
    }

    /**
     * Draw Markers on Map
     */
    private fun showMarkers(map: GoogleMap?, markersOptions: List<AuctionMarkersOptions>?, userLocation: LatLng?) {
        // Both the map and the markers arrive asynchronously, and the combined observer can fire
        // with either one still missing.
        if (map == null || markersOptions == null) {
            // Map or markers is not ready yet
            return
        }

        enableMyLocation(map)
        // Clearing the map first removes markers from earlier lists, so every call rebuilds the
        // markers from the current list.
        map.clear()
        map.setOnMarkerClickListener(this)

        val bounds = LatLngBounds.Builder()
        markersOptions.forEach {
            val markerOptions = it.options ?: return@forEach
            val marker = map.addMarker(markerOptions) ?: return@forEach

            // The tag links each marker back to its auction for onMarkerClick.
            marker.tag = it.auction
        }

        if (markersOptions.isNotEmpty()) {
            // The first marker's position is the fallback camera target when there is no user
            // location.
            val itemLocation = markersOptions[0].options!!.position
            val location = userLocation ?: itemLocation

            if (userLocation != null) {

                // sort items by distance to user
                val sortedAuctions = markersOptions.sortedWith(
                        Comparator { p0, p1 ->
                            val p0Distance = distanceMeters(userLocation, p0.options!!.position)
                            // Distances are whole metres. Even the largest distance on Earth,
                            // about 20,000,000 m, subtracts safely within Int range, so the
                            // difference works as a comparator.
                            val p1Distance = distanceMeters(userLocation, p1.options!!.position)

                            // Negative when p0 is closer, so the list is sorted nearest first.
                            p0Distance - p1Distance
                        }
                )

                // put user location to bounds
                bounds.include(userLocation)

                // add 3 closest auctions
                sortedAuctions.take(3).forEach { markerOptions ->
                    bounds.include(markerOptions.options!!.position)
                }

                // offset from borders
                val customPadding = AppUtils.dpToPx(safeContext, 44)

                // check that camera is not moved yet
                if (isCameraAtOrigin()) {
                    // Frames the user and the three nearest auctions with a 44dp margin. If the
                    // auctions are 5, 12, 40 and 90 km away, the 90 km one is left out of the
                    // bounds and may fall off screen.
                    val update = CameraUpdateFactory.newLatLngBounds(bounds.build(), customPadding.toInt())
                    map.moveCamera(update)
                }
            } else {
                // show first item for now
                if (isCameraAtOrigin()) {
                    // Without a user position, the camera jumps to the first auction at zoom 9.
                    moveCamera(map, location)
                }
            }
        } else {
            // Hide event dialog card when we have no markers
            hideInfoCard()

            // With no markers and no position, the camera is left where it is.
            if (userLocation != null) {
                if (isCameraAtOrigin()) {
                    // show user location
                    moveCamera(map, userLocation)
                }
            }
        }
    }

    /**
     * Location.distanceBetween writes the distance in metres into the first array slot, and the
     * fraction is dropped.
     */
    private fun distanceMeters(userLocation: LatLng, targetLatLang: LatLng): Int {
        val result = FloatArray(1)

        Location.distanceBetween(
                userLocation.latitude, userLocation.longitude,
                targetLatLang.latitude, targetLatLang.longitude,
                result
        )

        return result[0].toInt()
    }

    /**
     * Supplies the generated binding's inflate function for the base class to use when it creates
     * the view.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAuctionMapBinding get() = FragmentAuctionMapBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs the fragment's lifecycle calls forwarded, starting with onCreate and its
        // saved state. The other forwards follow in the lifecycle overrides below.
        binding.googleMapView.onCreate(savedInstanceState)

        observe2(mapAndMarkersLiveData) { (googleMap, markers, user) ->
            showMarkers(googleMap, markers, user)
        }

        with(binding.goToEvent) {
            // Closing the card hides it and leaves selectedAuction set.
            ClickBinder.bind(btnCloseEventDialog) {
                hideInfoCard()
            }

            ClickBinder.bind(btnGoToEvent) {
                showAuctionDialog()
            }
        }

        // Each new auction list starts a coroutine on the main dispatcher through this fragment's
        // coroutineContext. The coroutine skips the work if it was cancelled or the fragment was
        // detached.
        observe2(viewModel.auctions) { auctions ->
            launch {
                if (isActive && isAdded) {
                    // Bitmap drawing for every auction runs off the main thread, and the result is
                    // assigned to markersLiveData back on the main thread.
                    val markersList = withContext(Dispatchers.Default) {
                        try {
                            auctions.asSequence()

                                    // only auctions with a map position
                                    .filter {
                                        AppUtils.isNotEmptyText(it.lat) && AppUtils.isNotEmptyText(it.lng)
                                    }

                                    .mapNotNull {
                                        // Auctions whose coordinates fail to parse are skipped one
                                        // by one, while the rest still get markers.
                                        try {
                                            getMarkerOptionsForAuction(it)
                                        } catch (e: NumberFormatException) {
                                            if (DebugFlags.enabled) {
                                                e.printStackTrace()
                                            }
                                            null
                                        }
                                    }
                                    .toList()
                        } catch (e: Throwable) {
                            // Any other failure turns the whole batch into an empty list.
                            // showMarkers then hides the info card and centres on the user.
                            emptyList<AuctionMarkersOptions>()
                        }
                    }
                    markersLiveData.value = markersList
                }
            }
        }

        // Check or Request location permission
        if (hasLocationPermission()) {
            // With permission already granted, location updates start at once. Otherwise they wait
            // for onRequestPermissionsResult.
            startLocationUpdates()
        } else {
            // Request code 102 must match the check in onRequestPermissionsResult.
            requestPermissions(
                    LOCATION_PERMISSIONS,
                    102
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 102) {
            // If permission granted
            val isPermissionGranted = grantResults.count { it == PackageManager.PERMISSION_GRANTED } == LOCATION_PERMISSIONS.size
            if (isPermissionGranted) {
                // Enable my location
                mapLiveData.value?.also {
                    // The map may already be showing without the location layer, so the layer is
                    // enabled here as well as in showMarkers.
                    enableMyLocation(it)
                }

                startLocationUpdates()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getMapAsync delivers the map on the main thread. Storing it in mapLiveData triggers the
        // combined observer and the first marker draw.
        binding.googleMapView.also { map ->
            map.getMapAsync {
                mapLiveData.value = it
            }
        }
    }

    override fun onDestroyView() {
        // The map view is destroyed before the base class tears down the view, while the binding
        // is still reachable.
        binding.googleMapView.onDestroy()

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels any marker builds still running. The supervisor job lets one failed child fail
        // without cancelling the others before this point.
        job2.cancel()

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Forwards the map's own state into the same bundle that onViewCreated passes back to
        // googleMapView.onCreate.
        binding.googleMapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.googleMapView.onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        binding.googleMapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.googleMapView.onStart()
    }

    override fun onStop() {
        // The map stops before the base fragment does, mirroring onStart where it starts after.
        binding.googleMapView.onStop()

        super.onStop()
    }

    override fun onPause() {
        super.onPause()

        // The map pauses after the base fragment, the reverse of onResume where it resumes after
        // it.
        binding.googleMapView.onPause()
    }

    /**
     * Must be declared before coroutineContext, because property initializers run in order and
     * coroutineContext reads job2.
     */
    private val job2 = SupervisorJob()

    /**
     * Coroutines launched from this fragment run on the main thread and are all cancelled through
     * job2 in onDestroy.
     */
    override val coroutineContext: CoroutineContext = job2 + Dispatchers.Main
}
