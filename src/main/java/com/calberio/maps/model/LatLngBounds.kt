/*
 * Models a latitude/longitude box by its southwest and northeast corners, given directly or built
 * from the lowest and highest coordinates of a set of points.
 */
package com.calberio.maps.model

/**
 * The rectangle between two corners.
 */
data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    /**
     * Both ranges include their ends, so a point lying exactly on an edge or corner counts as
     * inside.
     */
    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude &&
            point.longitude in southwest.longitude..northeast.longitude

    /**
     * Averages each coordinate, so corners (0, 0) and (10, 20) give a centre of (5, 10).
     */
    val center: LatLng
        get() = LatLng(
            (southwest.latitude + northeast.latitude) / 2,
            (southwest.longitude + northeast.longitude) / 2
        )

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        /** Throws when no point was included. */
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}
