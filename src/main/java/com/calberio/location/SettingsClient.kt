package com.calberio.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.calberio.commonservices.Task
import com.calberio.location.model.LocationRequest
import com.calberio.location.settings.model.LocationSettingsRequest
import com.calberio.location.settings.model.LocationSettingsResponse

/**
 * Checks that the device settings allow the requested updates: a high-accuracy request needs the
 * GPS provider, any other request a provider. When they don't, the task fails with a
 * [ResolvableApiException] whose resolution opens the location settings.
 */
class SettingsClient internal constructor(private val activity: Activity) {

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val needsGps = request.locationRequests.any { it.priority == LocationRequest.PRIORITY_HIGH_ACCURACY }
        val satisfied = if (needsGps) gps else gps || network
        return if (satisfied) {
            Task.forResult(LocationSettingsResponse(gps, network))
        } else {
            val resolution = PendingIntent.getActivity(
                activity,
                0,
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                PendingIntent.FLAG_IMMUTABLE
            )
            Task.forException(ResolvableApiException(resolution))
        }
    }
}

/** A failure the user can fix: [resolution] opens the screen where it is fixed. */
class ResolvableApiException(val resolution: PendingIntent) : Exception("Location settings are not satisfied")

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(activity: Activity) = SettingsClient(activity)
}
