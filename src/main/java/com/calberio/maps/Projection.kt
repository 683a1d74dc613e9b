package com.calberio.maps

import android.graphics.Point
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

/**
 * Converts between screen pixels and map positions for the current camera.
 */
interface Projection {
    val visibleRegion: VisibleRegion
    fun fromScreenLocation(point: Point): LatLng
    fun toScreenLocation(latLng: LatLng): Point
}

data class VisibleRegion(val latLngBounds: LatLngBounds)
