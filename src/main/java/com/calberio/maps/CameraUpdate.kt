/*
 * Keeps camera changes as plain data: CameraUpdateFactory builds one of five cases, and a MapKit
 * implementation such as GoogleMapKit converts the case into its own update when the camera is
 * moved or animated.
 */
package com.calberio.maps

import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds

/**
 * A camera change, applied by [MapKit.moveCamera] or [MapKit.animateCamera].
 */
sealed class CameraUpdate {
    data class ToPosition(val position: CameraPosition) : CameraUpdate()
    data class ToLatLng(val latLng: LatLng) : CameraUpdate()
    /**
     * Moves the camera centre and sets the zoom in one update.
     */
    data class ToLatLngZoom(val latLng: LatLng, val zoom: Float) : CameraUpdate()
    /**
     * padding is handed unchanged to the map's fit-to-bounds update, which keeps the bounds that
     * far inside the view's edges.
     */
    data class ToBounds(val bounds: LatLngBounds, val padding: Int) : CameraUpdate()
    /**
     * Changes only the zoom and keeps the current target.
     */
    data class ZoomTo(val zoom: Float) : CameraUpdate()
}

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate.ToPosition(position)

    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate.ToLatLng(latLng)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate.ToLatLngZoom(latLng, zoom)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate.ToBounds(bounds, padding)

    @JvmStatic
    fun zoomTo(zoom: Float): CameraUpdate = CameraUpdate.ZoomTo(zoom)
}
