/*
 * Switches the map's gestures and built-in controls on or off; GoogleMapKit forwards each switch
 * to the Google map's own settings.
 */
package com.calberio.maps

/**
 * The map's gesture and control switches.
 */
interface UiSettings {
    fun setZoomGesturesEnabled(enabled: Boolean)
    fun setRotateGesturesEnabled(enabled: Boolean)
    fun setCompassEnabled(enabled: Boolean)
    fun setMyLocationButtonEnabled(enabled: Boolean)
    fun setMapToolbarEnabled(enabled: Boolean)
}
