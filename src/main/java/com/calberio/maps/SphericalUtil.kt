/*
 * Computes great-circle distances on a sphere of mean Earth radius with the haversine formula.
 */
package com.calberio.maps

import com.calberio.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object SphericalUtil {
    /** Mean Earth radius, in metres. */
    const val EARTH_RADIUS = 6371009.0

    /** Great-circle distance between two points, in metres. */
    @JvmStatic
    fun computeDistanceBetween(from: LatLng, to: LatLng): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        // Rounding can push h a little outside 0..1, which would make sqrt or asin return NaN. For
        // two points one degree of latitude apart: dLat is 0.0174533, h is 0.00007615,
        // asin(sqrt(h)) is 0.0087266, and multiplying by 2 × 6371009 gives about 111,195 m.
        return 2 * EARTH_RADIUS * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }
}
