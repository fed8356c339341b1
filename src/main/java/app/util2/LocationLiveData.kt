/*
 * Publishes the device position as LatLng values. Construction seeds the value from the fused
 * provider's last known location. Each activation re-emits the cached location and, while the
 * activity is still alive, checks location settings before asking for a single high-accuracy fix.
 * A received fix is cached and published, and then stops further updates; going inactive also
 * removes the callback. When the settings check fails with a resolvable error, the resolution is
 * started on the activity with REQUEST_CODE, so the outcome goes to that activity.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.IntentSender
import android.location.Location
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.res.DebugFlags
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LocationLiveData @SuppressLint("MissingPermission") constructor(ctx: FragmentActivity) : LiveData<LatLng>() {

    companion object {
        const val REQUEST_CODE = 101
    }

    private var lastLocation: Location? = null
    /**
     * Held weakly so this LiveData does not keep the activity reachable; onActive only requests
     * updates while the activity is still present.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(ctx)
    private val client = LocationServices.getFusedLocationProviderClient(ctx)
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            lastLocation = locationResult.lastLocation
            lastLocation?.let {
                value = it.toLatLng()
            }
            // Stop receiving updates once a location is known
            if (lastLocation != null) {
                client.removeLocationUpdates(this)
            }
        }
    }

    init {
        client.lastLocation.addOnSuccessListener { location ->
            onLocationUpdated(location)
        }
    }

    private fun onLocationUpdated(location: Location?) {
        lastLocation = location
        location?.let {
            value = it.toLatLng()
        }
    }

    private fun handleResolvableException(e: Exception) {
        if (e is ResolvableApiException) {
            try {
                val ctx = activityRef.get()
                ctx?.let {
                    e.startResolutionForResult(it, REQUEST_CODE)
                }
            } catch (sendEx: IntentSender.SendIntentException) {
                if (DebugFlags.enabled) {
                    sendEx.printStackTrace()
                }
            }
        }
    }

    /**
     * Asks for one high-accuracy fix; the request expires after 3 seconds, sooner than the
     * 5-second interval.
     */
    private fun createLocationRequest(): LocationRequest = LocationRequest().apply {
        setInterval(TimeUnit.SECONDS.toMillis(5))
        setNumUpdates(1)
        setFastestInterval(TimeUnit.SECONDS.toMillis(5))
        setExpirationDuration(TimeUnit.SECONDS.toMillis(3))
        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {

        val locationRequest = createLocationRequest()

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()

        val task = LocationServices.getSettingsClient(activityRef.get()!!)
            .checkLocationSettings(builder)

        // Updates are requested only after the settings check passes; a failure goes to resolution
        // handling instead.
        task.addOnSuccessListener { locationSettingsResponse ->
            client.requestLocationUpdates(locationRequest, locationCallback, null)
        }
        task.addOnFailureListener { e ->
            handleResolvableException(e)
        }

    }

    override fun onActive() {
        super.onActive()

        // Re-emits the cached fix so a newly active observer gets a value before any new update
        // arrives.
        lastLocation?.let {
            value = it.toLatLng()
        }

        if (activityRef.get() != null) {
            requestLocationUpdates()
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Stops a pending request once no observers remain, covering the case where no fix arrived
        // while active.
        client.removeLocationUpdates(locationCallback)
    }

    private fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

}
