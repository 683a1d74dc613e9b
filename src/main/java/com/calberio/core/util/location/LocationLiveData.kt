package com.calberio.core.util.location

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import com.calberio.location.LocationServices
import com.calberio.location.model.Location
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationRequest
import com.calberio.location.model.LocationResult

/**
 * The device position while observed: updates every 60 s (10 s at the fastest) at high accuracy,
 * starting with the last known fix when [withLastLocation] is set. Without permission nothing is
 * emitted.
 */
class LocationLiveData(context: Context, private val withLastLocation: Boolean) : LiveData<Location>() {

    private val client = LocationServices.getFusedLocationProviderClient(context)

    private val request = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(60_000L)
        .setFastestInterval(10_000L)

    private val callback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.lastLocation?.let { value = it }
        }
    }

    override fun onActive() {
        if (withLastLocation) {
            client.lastLocation.addOnSuccessListener { loc -> loc?.let { if (value == null) value = it } }
        }
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    override fun onInactive() {
        client.removeLocationUpdates(callback)
    }
}
