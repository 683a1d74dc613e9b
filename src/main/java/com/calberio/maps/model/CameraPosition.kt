package com.calberio.maps.model

/**
 * Where the camera looks: target, zoom level, bearing (degrees clockwise from north) and tilt.
 */
data class CameraPosition(
    val target: LatLng?,
    val zoom: Float,
    val bearing: Float = 0f,
    val tilt: Float = 0f
)
