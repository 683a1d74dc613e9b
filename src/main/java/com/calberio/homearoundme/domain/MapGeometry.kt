package com.calberio.homearoundme.domain

import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import kotlin.math.cos

private const val METERS_PER_DEGREE = Math.PI * SphericalUtil.EARTH_RADIUS / 180.0

/** This point moved [meters] north (south when negative). */
fun LatLng.offsetLatitudeExact(meters: Double): LatLng = LatLng(latitude + meters / METERS_PER_DEGREE, longitude)

/** [latLng] moved [meters] north (south when negative). */
@JvmName("offsetLatitudeExactOf")
fun offsetLatitudeExact(latLng: LatLng, meters: Double): LatLng = latLng.offsetLatitudeExact(meters)

/** This point moved east by [meters] times [factor] (west when negative). */
fun LatLng.offsetLongitude(meters: Double, factor: Double): LatLng =
    LatLng(latitude, longitude + meters * factor / (METERS_PER_DEGREE * cos(Math.toRadians(latitude))))

/** The north-south extent of these bounds, in metres. */
fun LatLngBounds.visibleHeightInMeters(): Double =
    SphericalUtil.computeDistanceBetween(LatLng(southwest.latitude, center.longitude), LatLng(northeast.latitude, center.longitude))
