/*
 * Wraps a fused location provider client and keeps the most recent fix in the shared
 * lastKnownLocation field, which the update callback, one-shot queries and synchronous reads all
 * overwrite. Construction builds the client, then a default request, then a settings request
 * derived from that default request. Suspending getters turn task listeners or a temporary
 * callback into a single result and fall back to the current network's position when no fix is
 * available, with bounds checks using the network's bounds. The one-shot reads first check
 * location permission and return null when neither fine nor coarse location is granted.
 */
package com.calberio.core.util.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.SystemClock
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.asFlow
import com.calberio.commonservices.Task
import com.calberio.location.FusedLocationProviderClient
import com.calberio.location.LocationServices
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import com.calberio.location.model.LocationResult
import com.calberio.location.settings.model.LocationSettingsRequest
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.sharedextensions.tryResume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow

class FusedLocationClient(private val context: Context, private val appNetwork: AppNetworkManager) {
    /**
     * Re-read from AppNetworkManager on every access, so a network switch affects the next
     * fallback or bounds check.
     */
    private val network: AppNetwork
        get() = appNetwork.getNetwork()

    internal val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Assigned in init by buildGoogleApiClient; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var client: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationSettingsRequest: LocationSettingsRequest

    /**
     * High accuracy, one update per 60000 ms, never faster than one per 10000 ms; shared by
     * continuous updates and requestExactLocation.
     */
    internal val locationRequestGPS by lazy {
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = LOCATION_FREQUENCY_ONE_MIN.toLong()
            fastestInterval = FAST_LOCATION_FREQUENCY_TEN_SEC.toLong()
        }
    }
    /**
     * Same settings as the GPS request; only chosen by requestLocationUpdates when the GPS
     * provider is off but the network provider is on.
     */
    private val locationRequestNETWORK by lazy {
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = LOCATION_FREQUENCY_ONE_MIN.toLong()
            fastestInterval = FAST_LOCATION_FREQUENCY_TEN_SEC.toLong()
        }
    }

    /**
     * One lazily created instance, so the object passed to removeLocationUpdates is the same one
     * registered earlier. Each non-null fix replaces lastKnownLocation, and a null result or null
     * lastLocation leaves the cache unchanged.
     */
    internal val callback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.lastLocation?.let { loc ->
                    lastKnownLocation = loc
                }
            }
        }
    }

    /**
     * Last writer wins among the update callback, getLastKnownPosition,
     * getFastLastPositionNoBounds, getLastPositionInBoundsOrNull and requestExactLocation.
     */
    internal var lastKnownLocation: Location? = null

    val lastPosition: LatLng?
        get() {
            return lastKnownLocation?.toLatLng()
        }

    // returns only if the last known location was in bounds
    val lastPositionInBounds: LatLng?
        get() {
            return lastKnownLocationInBounds?.toLatLng()
        }

    /**
     * Set only by getLastPositionInBoundsOrNull, so it stays null until that call finds a fix
     * inside the network bounds.
     */
    private var lastKnownLocationInBounds: Location? = null

    private var location: LocationLiveData? = null

    /**
     * Order matters: buildLocationSettingsRequest reads locationRequest, which
     * configDefaultRequestLocationUpdate must assign first.
     */
    init {
        buildGoogleApiClient()
        configDefaultRequestLocationUpdate()
        buildLocationSettingsRequest()
    }


    @Synchronized
    private fun buildGoogleApiClient() {
        client = com.calberio.location.LocationServices.getFusedLocationProviderClient(context)
    }

    private fun configDefaultRequestLocationUpdate() {
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(LOCATION_FREQUENCY_ONE_MIN.toLong())
                .setFastestInterval(FAST_LOCATION_FREQUENCY_TEN_SEC.toLong())
    }

    private fun buildLocationSettingsRequest() {
        locationSettingsRequest = LocationSettingsRequest.Builder()
                .also {
                    it.addLocationRequest(locationRequest)
                    it.setAlwaysShow(true)
                }
                .build()
    }

    /**
     * Removing first keeps at most one registration of the shared callback. If neither provider is
     * enabled, the old subscription is dropped and nothing replaces it.
     */
    fun requestLocationUpdates() {
        client.removeLocationUpdates(callback)
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            client.requestLocationUpdates(locationRequestGPS, callback, null)
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            client.requestLocationUpdates(locationRequestNETWORK, callback, null)
        }
    }

    /**
     * Null from getLastKnownPosition, caused by missing permission, no cached fix or a failed
     * task, switches to the network position.
     */
    suspend fun getLastOrNetworkPosition(): LatLng? = getLastKnownPosition() ?: network.position

    suspend fun getLastPositionInBoundsOrNetworkPosition() = getLastPositionInBoundsOrNull() ?: network.position

    /**
     * A fix inside the bounds overwrites both cached fields. A fix outside returns null but stays
     * in lastKnownLocation, where getLastKnownPosition stored it.
     */
    private suspend fun getLastPositionInBoundsOrNull(): LatLng? = getLastKnownPosition()?.let {
        if (network.bounds.contains(it)) {
            lastKnownLocationInBounds = it.toLocation()
            lastKnownLocation = it.toLocation()
            it
        } else {
            null
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun getLastKnownPosition() = when {
        // suspendCoroutine is not cancellable, so the caller waits until one of the three
        // listeners fires. Each outcome resumes the continuation, and only success can produce a
        // non-null value.
        checkLocationPermission(context) -> suspendCoroutine<LatLng?> { continuation ->
            val task = client.lastLocation
            task.addOnSuccessListener { loc ->
                Timber.d("got location : $loc")
                // A successful task carrying a null location also clears the cached fix.
                lastKnownLocation = loc
                continuation.tryResume(loc?.toLatLng())
            }
            task.addOnCanceledListener {
                Timber.d("position cancelled")
                continuation.tryResume(null)
            }
            task.addOnFailureListener { error ->
                Timber.d("position failure : $error")
                continuation.tryResume(null)
            }
        }
        else -> null
    }

    @SuppressLint("MissingPermission")
    fun getFastLastPositionNoBounds(): LatLng? {
        return if (checkLocationPermission(context)) {
            // Reads the platform GPS provider's cached fix without waiting for a new one, so the
            // value may be old. If the platform has none, the existing cache is kept and returned.
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?.let { AndroidLocation.wrap(it) } ?: lastKnownLocation
            lastKnownLocation?.toLatLng()
        } else {
            null
        }
    }

    private val fastLastPosition: LatLng?
        get() {
            return getFastLastPositionNoBounds()
        }

    // Returns from every bounds and goes for performed position
    // Possible to get an obsolete position
    val fastLastOrNetworkPosition: LatLng
        get() = fastLastPosition ?: network.position

    // returns only if current location is in bounds
    val fastLastPositionInBounds: LatLng?
        get() = fastLastPosition?.takeIf {
            network.bounds.contains(LatLng(it.latitude, it.longitude))
        }


    /**
     * Delegates to the companion check with this client's context. The default non-strict mode
     * accepts coarse location.
     */
    fun checkLocationPermission(strict: Boolean = false): Boolean = Companion.checkLocationPermission(context, strict)


    @JvmOverloads
    fun checkLocationSettings(
        activity: Activity,
        successCallback: (() -> Unit)? = null,
        failureCallback: ((PendingIntent) -> Unit)? = null
    ) {

        // The failure callback receives a PendingIntent that the caller can launch to ask the user
        // to change settings. REQUEST_CHECK_SETTINGS is the request code meant for that dialog.
        val settingsClient = LocationServices.getSettingsClient(activity)
        val locationSettingsResponseTask: Task<*> =
                settingsClient.checkLocationSettings(locationSettingsRequest)

        locationSettingsResponseTask.addOnSuccessListener(activity, checkLocationSettingsSuccessListener(successCallback))
        locationSettingsResponseTask.addOnFailureListener(activity, checkLocationSettingsFailureListener(failureCallback))
    }

    /**
     * Each call creates a new LiveData instance, so every collector gets its own one.
     */
    fun getLocationLiveData(withLastLocation: Boolean): LocationLiveData = LocationLiveData(context, withLastLocation)

    /**
     * asFlow collects the LiveData on the main thread and stops observing when the flow's
     * collector is cancelled.
     */
    fun getLocationFlow(withLastLocation: Boolean): Flow<Location> = getLocationLiveData(withLastLocation).asFlow()

    val lastLocation: Location?
        get() = lastKnownLocation

    /**
     * Example: with maxTime 30000 and a fix taken 12000 ms ago, the cached fix is returned. At
     * 45000 ms, or with no cache, a fresh request waits up to timeOut ms.
     */
    suspend fun requestPositionNoOlderThan(maxTime: Long, timeOut: Long) =
            lastKnownLocation?.takeIf { loc -> loc.getElapsedTime() < maxTime } ?: requestExactLocation(timeOut)

    // elapsed time since the location fix, in milliseconds
    private fun Location.getElapsedTime(): Long = (SystemClock.elapsedRealtimeNanos() - this.elapsedRealtimeNanos) / 1000000

    @SuppressLint("MissingPermission")
    suspend fun requestExactLocation(timeOut: Long = 15000) =
            checkLocationPermission().let {
                when(it) {
                    false -> null
                    else ->
                        withTimeoutOrNull(timeOut) {
                            // A temporary callback separate from the shared one, so finishing this
                            // request does not stop continuous updates.
                            suspendCancellableCoroutine<Location?> { continuation ->
                                var valueRecovered = false
                                val callback = object : LocationCallback() {
                                    override fun onLocationResult(locationResult: LocationResult?) {
                                        locationResult?.lastLocation?.let { loc ->
                                            client.removeLocationUpdates(this)
                                            valueRecovered.takeUnless { it }?.also {
                                                valueRecovered = true
                                                lastKnownLocation = loc
                                                continuation.resume(loc) {}
                                            }
                                        }
                                    }
                                }
                                // When withTimeoutOrNull cancels after timeOut ms, this removes
                                // the temporary callback and the result becomes null.
                                continuation.invokeOnCancellation {
                                    client.removeLocationUpdates(callback)
                                }
                                // Only the GPS provider is considered. With GPS off the result is
                                // null at once, even if the network provider is on.
                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    client.requestLocationUpdates(locationRequestGPS, callback, null)
                                } else {
                                    continuation.resume(null) {}
                                }
                            }
                        }
                }
            }

    companion object {
        private const val LOCATION_FREQUENCY_ONE_MIN = 60000
        private const val FAST_LOCATION_FREQUENCY_TEN_SEC = 10000

        private const val LAST_ACCEPTABLE_POSITION_TIME = 30000000000/*nanos*/ // 30 sec in nanos

        /**
         * Constant used in the location settings dialog.
         */
        const val REQUEST_CHECK_SETTINGS = 0x11

        /**
         * A null context returns false. In strict mode only fine location counts, and otherwise
         * either fine or coarse is enough.
         */
        @JvmStatic
        @JvmOverloads
        fun checkLocationPermission(context: Context?, strict: Boolean = false): Boolean = when {
            context == null -> false
            strict -> context.hasPermissionExt(ACCESS_FINE_LOCATION)
            context.hasPermissionExt(ACCESS_FINE_LOCATION) || context.hasPermissionExt(ACCESS_COARSE_LOCATION) -> true
            else -> false
        }

        private fun Context.hasPermissionExt(permission: String) =
                ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED


        /**
         * Checks the device-wide location switch, not whether any single provider is enabled.
         */
        @JvmStatic
        fun checkLocationEnabled(context: Context): Boolean = LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    }
}
