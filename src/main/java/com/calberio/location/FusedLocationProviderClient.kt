/*
 * Wraps the platform LocationManager behind the Task-returning API the app's location code calls.
 * requestLocationUpdates picks a provider with providerFor, wraps the callback in a platform
 * LocationListener and records the pair in listeners. removeLocationUpdates looks the callback up
 * in that map to unregister the same listener. lastLocation reads the cached fixes of the GPS,
 * network and passive providers and returns the newest one. Each public member reports a missing
 * permission or provider as a failed Task.
 */
package com.calberio.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.calberio.commonservices.Task
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import com.calberio.location.model.LocationResult

/**
 * The app's fused location client, over the platform's [LocationManager]: high-accuracy requests
 * use the GPS provider, the others the network provider (falling back on the other one when the
 * wanted provider is off or not permitted).
 */
class FusedLocationProviderClient internal constructor(context: Context) {

    /**
     * The application context outlives any Activity passed in, so the client and its manager do
     * not keep a screen's context alive; the given context is used only when it has no application
     * context.
     */
    private val appContext = context.applicationContext ?: context
    private val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The listener made for a callback has to be handed back to removeUpdates, so it is kept here
     * under that callback, one entry per callback.
     */
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    /**
     * Either coarse or fine location is enough here; the GPS provider also needs fine location,
     * which providerFor checks.
     */
    private fun hasPermission() =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            appContext.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }

    /** The newest fix any provider holds, or null; fails with a SecurityException without permission. */
    val lastLocation: Task<Location?>
        @SuppressLint("MissingPermission")
        get() {
            if (!hasPermission()) return Task.forException(SecurityException("Location permission missing"))
            // A provider whose lookup throws counts as having no fix. Fixes are compared by
            // elapsedRealtimeNanos, time since boot, not wall-clock time: a GPS fix at
            // 5,000,000,000 ns and a network fix at 7,000,000,000 ns give the network fix.
            val newest = PROVIDERS
                .mapNotNull { provider -> runCatching { locationManager.getLastKnownLocation(provider) }.getOrNull() }
                .maxByOrNull { it.elapsedRealtimeNanos }
            return Task.forResult(newest?.let { AndroidLocation.wrap(it) })
        }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Unit> {
        if (!hasPermission()) return Task.forException(SecurityException("Location permission missing"))
        // Both checks run before the earlier registration is dropped, so a failed call leaves any
        // existing registration for this callback in place.
        val provider = providerFor(request) ?: return Task.forException(IllegalStateException("No location provider enabled"))
        // Calling again with the same callback replaces its registration instead of adding a
        // second listener.
        removeLocationUpdates(callback)
        // Each platform fix reaches the callback as a one-element LocationResult.
        val listener = LocationListener { location ->
            callback.onLocationResult(LocationResult(listOf(AndroidLocation.wrap(location))))
        }
        listeners[callback] = listener
        // A minimum distance of 0 means updates are paced by request.interval alone; with no
        // looper given they arrive on the main thread.
        locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, looper ?: Looper.getMainLooper())
        return Task.forResult(Unit)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Unit> {
        // A callback that was never registered removes nothing and still gets a successful Task.
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Task.forResult(Unit)
    }

    private fun providerFor(request: LocationRequest): String? {
        // Priority 100 tries GPS, then network; 102, 104 or 105 try network, then GPS.
        val wanted = if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }
        return wanted.firstOrNull {
            // An enabled GPS provider is still skipped without fine permission; when no candidate
            // passes this gives null, which requestLocationUpdates turns into a failed Task.
            locationManager.isProviderEnabled(it) && (it != LocationManager.GPS_PROVIDER ||
                appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        }
    }

    private companion object {
        /**
         * The passive provider only serves lastLocation; providerFor never picks it for updates.
         */
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
    }
}
