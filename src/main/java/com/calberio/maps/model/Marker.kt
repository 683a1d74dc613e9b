/*
 * Describes map markers. MarkerOptions gathers settings through chained calls before a marker is
 * added, and Marker is the handle to a drawn marker whose position, icon, anchor, z-index and tag
 * can still change.
 */
package com.calberio.maps.model

/**
 * A marker drawn on a [com.calberio.maps.MapKit].
 */
interface Marker {
    val id: String
    var tag: Any?
    var position: LatLng
    var zIndex: Float
    fun setIcon(icon: BitmapDescriptor)
    fun setAnchor(u: Float, v: Float)
    fun remove()
}

/**
 * Every setter returns this same object so calls chain; anything left unset keeps its default, and
 * position stays null.
 */
class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set
    var anchorU: Float = 0.5f
        private set
    var anchorV: Float = 1f
        private set
    var zIndex: Float = 0f
        private set

    fun position(position: LatLng) = apply { this.position = position }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
}
