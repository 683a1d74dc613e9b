/*
 * Adapts a Google map to the MapKit types. Private extensions at the end of the file convert
 * positions, camera updates, bitmaps and stroke patterns into Google types, and convert positions
 * back. Each Google shape is returned inside a private wrapper class. Google markers and polygons
 * get their wrapper as their Google tag, so the marker and polygon click listeners can find the
 * wrapper again. cameraPosition and projection read googleMap on every access, while uiSettings is
 * built once at construction.
 */
package com.calberio.maps.google

import android.graphics.Point
import com.calberio.maps.CameraUpdate
import com.calberio.maps.MapKit
import com.calberio.maps.Projection
import com.calberio.maps.UiSettings
import com.calberio.maps.VisibleRegion
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.Dash
import com.calberio.maps.model.Gap
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.MapType
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.PatternItem
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import com.google.android.gms.maps.CameraUpdateFactory as G
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory as GBitmaps

/**
 * [MapKit] over a Google [GoogleMap]. Each Google marker/polygon carries its wrapper as tag, so the
 * click listeners hand back the same object the caller added.
 */
class GoogleMapKit private constructor(val googleMap: GoogleMap) : MapKit {

    companion object {
        /**
         * The constructor is private, so callers get the map only through this method and only as
         * MapKit.
         */
        @JvmStatic
        fun wrap(map: GoogleMap): MapKit = GoogleMapKit(map)
    }

    /**
     * A null Google target becomes a null target in the model position.
     */
    override val cameraPosition: CameraPosition
        get() = googleMap.cameraPosition.let { CameraPosition(it.target?.toModel(), it.zoom, it.bearing, it.tilt) }

    /**
     * Each read takes the Google projection for the camera at that moment, and visibleRegion is
     * computed once when the object is built, so read projection again after the camera moves.
     */
    override val projection: Projection
        get() = googleMap.projection.let { p ->
            object : Projection {
                // Google's bounds are converted corner by corner into the model's southwest and
                // northeast points.
                override val visibleRegion = VisibleRegion(p.visibleRegion.latLngBounds.let { LatLngBounds(it.southwest.toModel(), it.northeast.toModel()) })
                override fun fromScreenLocation(point: Point) = p.fromScreenLocation(point).toModel()
                override fun toScreenLocation(latLng: LatLng): Point = p.toScreenLocation(latLng.toGoogle())
            }
        }

    /**
     * Built once, and each switch goes straight to the Google settings object read at
     * construction.
     */
    override val uiSettings: UiSettings = googleMap.uiSettings.let { s ->
        object : UiSettings {
            override fun setZoomGesturesEnabled(enabled: Boolean) = s.setZoomGesturesEnabled(enabled)
            override fun setRotateGesturesEnabled(enabled: Boolean) = s.setRotateGesturesEnabled(enabled)
            override fun setCompassEnabled(enabled: Boolean) = s.setCompassEnabled(enabled)
            override fun setMyLocationButtonEnabled(enabled: Boolean) = s.setMyLocationButtonEnabled(enabled)
            override fun setMapToolbarEnabled(enabled: Boolean) = s.setMapToolbarEnabled(enabled)
        }
    }

    override fun setMapType(type: MapType) {
        // The when covers each MapType case with no else branch, so a new MapType case must be
        // given a branch here before the code compiles.
        googleMap.mapType = when (type) {
            MapType.MAP_TYPE_NONE -> GoogleMap.MAP_TYPE_NONE
            MapType.MAP_TYPE_NORMAL -> GoogleMap.MAP_TYPE_NORMAL
            MapType.MAP_TYPE_SATELLITE -> GoogleMap.MAP_TYPE_SATELLITE
            MapType.MAP_TYPE_TERRAIN -> GoogleMap.MAP_TYPE_TERRAIN
            MapType.MAP_TYPE_HYBRID -> GoogleMap.MAP_TYPE_HYBRID
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = googleMap.setPadding(left, top, right, bottom)

    override fun moveCamera(update: CameraUpdate) = googleMap.moveCamera(update.toGoogle())

    override fun animateCamera(update: CameraUpdate) = googleMap.animateCamera(update.toGoogle())

    override fun addMarker(options: MarkerOptions): Marker? {
        // A marker without a position returns null and adds nothing to the map.
        val position = options.position ?: return null
        val g = googleMap.addMarker(
            com.google.android.gms.maps.model.MarkerOptions()
                .position(position.toGoogle())
                .title(options.title)
                .snippet(options.snippet)
                .anchor(options.anchorU, options.anchorV)
                .zIndex(options.zIndex)
                .apply { options.icon?.let { icon(it.toGoogle()) } }
        ) ?: return null
        // The Google marker's tag holds its wrapper, which the marker click listener reads back.
        return GoogleMarker(g).also { g.tag = it }
    }

    override fun addCircle(options: CircleOptions): Circle? {
        // A circle without a centre returns null and adds nothing to the map.
        val center = options.center ?: return null
        val g = googleMap.addCircle(
            com.google.android.gms.maps.model.CircleOptions()
                .center(center.toGoogle())
                .radius(options.radius)
                .strokeColor(options.strokeColor)
                .fillColor(options.fillColor)
                .strokeWidth(options.strokeWidth)
                .strokePattern(options.strokePattern?.map { it.toGoogle() })
                .clickable(options.clickable)
                .visible(options.visible)
        ) ?: return null
        // Circles get no wrapper tag, because MapKit has no circle click listener.
        return GoogleCircle(g)
    }

    override fun addPolygon(options: PolygonOptions): Polygon? {
        // Each hole is added as its own ring inside the outline.
        val g = googleMap.addPolygon(
            com.google.android.gms.maps.model.PolygonOptions()
                .addAll(options.points.map { it.toGoogle() })
                .apply { options.holes.forEach { hole -> addHole(hole.map { it.toGoogle() }) } }
                .strokeColor(options.strokeColor)
                .fillColor(options.fillColor)
                .strokeWidth(options.strokeWidth)
                .clickable(options.clickable)
        ) ?: return null
        // The polygon's wrapper goes into the Google tag so the polygon click listener can return
        // it.
        return GooglePolygon(g).also { g.tag = it }
    }

    override fun addPolyline(options: PolylineOptions): Polyline? {
        val g = googleMap.addPolyline(
            com.google.android.gms.maps.model.PolylineOptions()
                .addAll(options.points.map { it.toGoogle() })
                .color(options.color)
                .width(options.width)
                .zIndex(options.zIndex)
                .pattern(options.pattern?.map { it.toGoogle() })
        ) ?: return null
        // Polylines get no wrapper tag, because MapKit has no polyline click listener.
        return GooglePolyline(g)
    }

    /**
     * Removes every marker, circle, polygon and polyline that Google has drawn on the map.
     */
    override fun clear() = googleMap.clear()

    /**
     * A null listener is passed to Google as null, which removes the one already set; otherwise
     * the move reason is forwarded unchanged.
     */
    override fun setOnCameraMoveStartedListener(listener: MapKit.OnCameraMoveStartedListener?) =
        googleMap.setOnCameraMoveStartedListener(listener?.let { l -> GoogleMap.OnCameraMoveStartedListener { l.onCameraMoveStarted(it) } })

    override fun setOnCameraMoveListener(listener: MapKit.OnCameraMoveListener?) =
        googleMap.setOnCameraMoveListener(listener?.let { l -> GoogleMap.OnCameraMoveListener { l.onCameraMove() } })

    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener?) =
        googleMap.setOnCameraIdleListener(listener?.let { l -> GoogleMap.OnCameraIdleListener { l.onCameraIdle() } })

    override fun setOnMapClickListener(listener: (LatLng) -> Unit) =
        googleMap.setOnMapClickListener { listener(it.toModel()) }

    override fun setOnMapLongClickListener(listener: (LatLng) -> Unit) =
        googleMap.setOnMapLongClickListener { listener(it.toModel()) }

    /**
     * When a tapped marker's tag is not a wrapper, the listener returns false, so Google runs its
     * default handling: it centres the marker and shows its info window.
     */
    override fun setOnMarkerClickListener(listener: (Marker) -> Boolean) =
        googleMap.setOnMarkerClickListener { m -> (m.tag as? Marker)?.let(listener) ?: false }

    /**
     * When a tapped polygon's tag is not a wrapper, the tap is ignored.
     */
    override fun setOnPolygonClickListener(listener: (Polygon) -> Unit) =
        googleMap.setOnPolygonClickListener { p -> (p.tag as? Polygon)?.let(listener) }

    override fun setOnMapLoadedCallback(callback: MapKit.OnMapLoadedCallback) =
        googleMap.setOnMapLoadedCallback { callback.onMapLoaded() }

    private class GoogleMarker(val g: com.google.android.gms.maps.model.Marker) : Marker {
        override val id: String get() = g.id
        /**
         * The caller's tag lives on the wrapper, because the Google marker's tag already holds the
         * wrapper for click lookup.
         */
        override var tag: Any? = null
        override var position: LatLng
            get() = g.position.toModel()
            set(value) { g.position = value.toGoogle() }
        override var zIndex: Float
            get() = g.zIndex
            set(value) { g.zIndex = value }
        override fun setIcon(icon: BitmapDescriptor) = g.setIcon(icon.toGoogle())
        override fun setAnchor(u: Float, v: Float) = g.setAnchor(u, v)
        override fun remove() = g.remove()
    }

    private class GoogleCircle(val g: com.google.android.gms.maps.model.Circle) : Circle {
        override val id: String get() = g.id
        /**
         * Nothing else uses a circle's Google tag, so the caller's tag is stored there directly.
         */
        override var tag: Any?
            get() = g.tag
            set(value) { g.tag = value }
        override var center: LatLng
            get() = g.center.toModel()
            set(value) { g.center = value.toGoogle() }
        override var radius: Double
            get() = g.radius
            set(value) { g.radius = value }
        override fun remove() = g.remove()
    }

    private class GooglePolygon(val g: com.google.android.gms.maps.model.Polygon) : Polygon {
        override val id: String get() = g.id
        /**
         * Like markers, the caller's tag stays on the wrapper, because the Google polygon's tag
         * holds the wrapper.
         */
        override var tag: Any? = null
        /**
         * Each read builds a new list converted from Google's points.
         */
        override val points: List<LatLng> get() = g.points.map { it.toModel() }
        override fun remove() = g.remove()
    }

    private class GooglePolyline(val g: com.google.android.gms.maps.model.Polyline) : Polyline {
        override val id: String get() = g.id
        override val points: List<LatLng> get() = g.points.map { it.toModel() }
        override fun remove() = g.remove()
    }
}

/**
 * Converts latitude and longitude field by field; 960 does the reverse.
 */
private fun LatLng.toGoogle() = com.google.android.gms.maps.model.LatLng(latitude, longitude)

private fun com.google.android.gms.maps.model.LatLng.toModel() = LatLng(latitude, longitude)

/**
 * A bitmap is used when the descriptor has one; otherwise the icon is loaded from resourceId.
 */
private fun BitmapDescriptor.toGoogle() = bitmap?.let { GBitmaps.fromBitmap(it) } ?: GBitmaps.fromResource(resourceId)

/**
 * Dash and gap lengths are carried over unchanged.
 */
private fun PatternItem.toGoogle(): com.google.android.gms.maps.model.PatternItem = when (this) {
    is Dash -> com.google.android.gms.maps.model.Dash(length)
    is Gap -> com.google.android.gms.maps.model.Gap(length)
}

/**
 * Google's CameraPosition constructor takes tilt before bearing, so the model fields are passed in
 * that order.
 */
private fun CameraUpdate.toGoogle(): com.google.android.gms.maps.CameraUpdate = when (this) {
    is CameraUpdate.ToPosition -> G.newCameraPosition(
        com.google.android.gms.maps.model.CameraPosition(position.target?.toGoogle(), position.zoom, position.tilt, position.bearing)
    )
    is CameraUpdate.ToLatLng -> G.newLatLng(latLng.toGoogle())
    is CameraUpdate.ToLatLngZoom -> G.newLatLngZoom(latLng.toGoogle(), zoom)
    is CameraUpdate.ToBounds -> G.newLatLngBounds(
        com.google.android.gms.maps.model.LatLngBounds(bounds.southwest.toGoogle(), bounds.northeast.toGoogle()), padding
    )
    is CameraUpdate.ZoomTo -> G.zoomTo(zoom)
}
