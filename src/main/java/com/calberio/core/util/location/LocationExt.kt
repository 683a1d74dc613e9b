/*
 * Converts between the location module's Location and the map's LatLng. The reverse direction
 * builds a platform Location stamped with both the current wall-clock time and the
 * elapsed-realtime clock.
 */
package com.calberio.core.util.location

import android.os.SystemClock
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.Location
import com.calberio.maps.model.LatLng

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/** A fix at this position, taken now. */
fun LatLng.toLocation(): Location = AndroidLocation.wrap(
    android.location.Location("fused").also {
        it.latitude = latitude
        it.longitude = longitude
        it.time = System.currentTimeMillis()
        it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
)
