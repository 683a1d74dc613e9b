package com.`is`.android.tools

import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

object MapTools {
    /** The points of an encoded polyline (Google's polyline algorithm, 5 decimals). */
    @JvmStatic
    fun decode(encodedPath: String): List<LatLng> {
        val points = mutableListOf<LatLng>()
        var index = 0
        var lat = 0
        var lng = 0
        while (index < encodedPath.length) {
            var result = 1
            var shift = 0
            var b: Int
            do {
                b = encodedPath[index++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            result = 1
            shift = 0
            do {
                b = encodedPath[index++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            points.add(LatLng(lat * 1e-5, lng * 1e-5))
        }
        return points
    }

    /**
     * Moves [map] so that every one of [points] shows, [padding] pixels from its edges; animated
     * when [animate]. Does nothing without a map or a point.
     */
    @JvmStatic
    fun centerMap(points: List<LatLng>?, map: MapKit?, animate: Boolean, padding: Int) {
        if (map == null || points.isNullOrEmpty()) return
        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }
        val update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
        if (animate) map.animateCamera(update) else map.moveCamera(update)
    }
}
