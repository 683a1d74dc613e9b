/*
 * The map interface the app draws and listens through. Callers get a MapKit through
 * OnMapReadyCallback or MapView, move the camera with CameraUpdate values, draw markers, circles,
 * polygons and lines from option objects, and register listeners for camera, tap and load events.
 */
package com.calberio.maps

import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MapType
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions

/**
 * The app's map, whatever draws it (see [com.calberio.maps.google.GoogleMapKit]).
 */
interface MapKit {
    val cameraPosition: CameraPosition
    val projection: Projection
    val uiSettings: UiSettings

    fun setMapType(type: MapType)
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun moveCamera(update: CameraUpdate)
    fun animateCamera(update: CameraUpdate)

    /**
     * Each add returns the drawn object, or null when nothing was drawn; in GoogleMapKit that
     * happens when a marker or circle has no position or the Google map returns null.
     */
    fun addMarker(options: MarkerOptions): Marker?
    fun addCircle(options: CircleOptions): Circle?
    fun addPolygon(options: PolygonOptions): Polygon?
    fun addPolyline(options: PolylineOptions): Polyline?
    fun clear()

    /**
     * These three camera listeners accept null, which removes the current listener.
     */
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?)
    fun setOnCameraMoveListener(listener: OnCameraMoveListener?)
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?)
    fun setOnMapClickListener(listener: (LatLng) -> Unit)
    fun setOnMapLongClickListener(listener: (LatLng) -> Unit)
    /**
     * The Boolean goes back to the map: true marks the tap as handled, and false lets the map's
     * own marker behaviour run.
     */
    fun setOnMarkerClickListener(listener: (Marker) -> Boolean)
    /**
     * The polygon passed in is the same object that addPolygon returned.
     */
    fun setOnPolygonClickListener(listener: (Polygon) -> Unit)
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback)

    /** reason: 1 a user gesture, 2 an API animation, 3 a developer's camera move. */
    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraIdleListener {
        /**
         * Called once the camera has stopped moving.
         */
        fun onCameraIdle()
    }

    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }
}

interface OnMapReadyCallback {
    fun onMapReady(map: MapKit)
}
