/*
 * Location model shared by the client and its callers: Location hides the platform fix behind
 * AndroidLocation, LocationRequest carries priority and intervals into requestLocationUpdates and
 * settings checks, and fixes come back to a LocationCallback batched in a LocationResult.
 */
package com.calberio.location.model

/**
 * A position fix.
 */
interface Location {
    val latitude: Double
    val longitude: Double
    val accuracy: Float
    val time: Long
    /**
     * Nanoseconds since boot, which lastLocation compares to pick the newest fix.
     */
    val elapsedRealtimeNanos: Long
    val provider: String?
}

/**
 * [Location] over the platform's [android.location.Location].
 */
class AndroidLocation private constructor(val location: android.location.Location) : Location {
    /**
     * Each getter reads the wrapped platform object at call time; no field is copied.
     */
    override val latitude: Double get() = location.latitude
    override val longitude: Double get() = location.longitude
    override val accuracy: Float get() = location.accuracy
    override val time: Long get() = location.time
    override val elapsedRealtimeNanos: Long get() = location.elapsedRealtimeNanos
    override val provider: String? get() = location.provider

    override fun toString() = "AndroidLocation($latitude, $longitude, $provider)"

    companion object {
        /**
         * The constructor is private, so every wrapper is built here.
         */
        @JvmStatic
        fun wrap(location: android.location.Location): Location = AndroidLocation(location)
    }
}

class LocationResult(val locations: List<Location>) {
    /**
     * The final entry of the batch, or null when the list is empty.
     */
    val lastLocation: Location? get() = locations.lastOrNull()
}

abstract class LocationCallback {
    /**
     * Does nothing by default; subclasses override it to receive fixes.
     */
    open fun onLocationResult(locationResult: LocationResult?) {}
}

/**
 * What updates are wanted: priority (PRIORITY_HIGH_ACCURACY uses GPS, the others the network
 * provider), interval and fastest interval in milliseconds.
 */
class LocationRequest private constructor() {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    /**
     * Defaults: 3,600,000 ms is one hour between updates, and 600,000 ms is ten minutes at the
     * fastest.
     */
    var interval: Long = 3_600_000L
    var fastestInterval: Long = 600_000L

    /**
     * Each setter returns the same request, so calls chain after create().
     */
    fun setPriority(priority: Int) = apply { this.priority = priority }
    fun setInterval(interval: Long) = apply { this.interval = interval }
    fun setFastestInterval(fastestInterval: Long) = apply { this.fastestInterval = fastestInterval }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_NO_POWER = 105

        @JvmStatic
        fun create() = LocationRequest()
    }
}
