package com.`is`.android.tools

import com.calberio.maps.model.LatLng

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
}
