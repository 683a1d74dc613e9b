package com.calberio.maps.model

/**
 * The rectangle between two corners.
 */
data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude &&
            point.longitude in southwest.longitude..northeast.longitude

    val center: LatLng
        get() = LatLng(
            (southwest.latitude + northeast.latitude) / 2,
            (southwest.longitude + northeast.longitude) / 2
        )
}
