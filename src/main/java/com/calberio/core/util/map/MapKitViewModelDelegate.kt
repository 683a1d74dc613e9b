package com.calberio.core.util.map

import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.Circle
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline

/**
 * The map side of a view model: holds the map once ready, moves its camera, and keeps what was
 * drawn on it (markers by item id, lines, polygons, circles).
 */
interface IMapKitViewModelDelegate {
    val markers: MutableMap<String, Marker>
    val markerOptions: MutableMap<String, MarkerOptions>
    val polyline: MutableList<Polyline>
    var polygons: MutableList<Polygon>

    /** The map, or null until it is ready. */
    fun getDoNotUseThisMap(): MapKit?
    fun getCircles(): MutableList<Circle>

    /** Runs [block] now if the map is ready, else as soon as it is. */
    fun whenMapIsReady(block: (MapKit) -> Unit)
    fun moveMapTo(latLng: LatLng, zoom: Float)
    fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float)
    fun animateMapTo(latLng: LatLng?)
    fun animateMapTo(latLng: LatLng?, zoom: Float)
    fun animateMapTo(map: MapKit, latLng: LatLng, zoom: Float)

    fun setMapMovedByApi(movedByApi: Boolean)
    fun getMapMovedByApi(): Boolean
    fun updateVisibleBounds(bounds: LatLngBounds)
    fun getVisibleBounds(): LatLngBounds?
    fun setSavedZoomLevel(zoom: Float)
    fun setSavedPosition(position: LatLng?)

    /** Below this zoom the "zoom in" warning shows; zoomToRequestPossibleLevel goes back to it. */
    fun getWarningZoomLevel(): Float
    /** From this zoom on, a settled map asks the server for what is around. */
    fun getZoomLevelToRequestServerOnMove(): Float
    fun shouldShowZoomWarning(zoom: Float): Boolean

    /** Sets the map's listeners and UI once it is ready. */
    fun MapKit.setOptions()
}

open class MapKitViewModelDelegate(
    private val warningZoomLevel: Float = DEFAULT_REQUEST_ZOOM_LEVEL,
    private val zoomLevelToRequestServerOnMove: Float = DEFAULT_REQUEST_ZOOM_LEVEL
) : IMapKitViewModelDelegate {

    private var map: MapKit? = null
    private val pendingBlocks = mutableListOf<(MapKit) -> Unit>()
    private var mapMovedByApi = false
    private var visibleBounds: LatLngBounds? = null
    private val circles = mutableListOf<Circle>()

    /** Draws a marker's icon for an item at a scale; set by whoever adds the item markers. */
    var markerIcon: ((item: Any, scale: Float) -> BitmapDescriptor?)? = null

    var savedZoomLevel: Float? = null
        private set
    var savedPosition: LatLng? = null
        private set

    override val markers: MutableMap<String, Marker> = mutableMapOf()
    override val markerOptions: MutableMap<String, MarkerOptions> = mutableMapOf()
    override val polyline: MutableList<Polyline> = mutableListOf()
    override var polygons: MutableList<Polygon> = mutableListOf()

    fun onMapReady(map: MapKit) {
        this.map = map
        val blocks = pendingBlocks.toList()
        pendingBlocks.clear()
        blocks.forEach { it(map) }
    }

    fun onCleared() {
        pendingBlocks.clear()
        map = null
    }

    fun setMapPadding(map: MapKit, left: Int, top: Int, right: Int, bottom: Int) =
        map.setPadding(left, top, right, bottom)

    override fun getDoNotUseThisMap(): MapKit? = map

    override fun getCircles(): MutableList<Circle> = circles

    override fun whenMapIsReady(block: (MapKit) -> Unit) {
        map?.let(block) ?: pendingBlocks.add(block)
    }

    override fun moveMapTo(latLng: LatLng, zoom: Float) = whenMapIsReady { moveMapTo(it, latLng, zoom) }

    override fun moveMapTo(map: MapKit, latLng: LatLng, zoom: Float) {
        mapMovedByApi = true
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    override fun animateMapTo(latLng: LatLng?) {
        val target = latLng ?: return
        map?.let { mapMovedByApi = true; it.animateCamera(CameraUpdateFactory.newLatLng(target)) }
    }

    override fun animateMapTo(latLng: LatLng?, zoom: Float) {
        val target = latLng ?: return
        map?.let { animateMapTo(it, target, zoom) }
    }

    override fun animateMapTo(map: MapKit, latLng: LatLng, zoom: Float) {
        mapMovedByApi = true
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    override fun setMapMovedByApi(movedByApi: Boolean) {
        mapMovedByApi = movedByApi
    }

    override fun getMapMovedByApi(): Boolean = mapMovedByApi

    override fun updateVisibleBounds(bounds: LatLngBounds) {
        visibleBounds = bounds
    }

    override fun getVisibleBounds(): LatLngBounds? = visibleBounds

    override fun setSavedZoomLevel(zoom: Float) {
        savedZoomLevel = zoom
    }

    override fun setSavedPosition(position: LatLng?) {
        savedPosition = position
    }

    override fun getWarningZoomLevel(): Float = warningZoomLevel

    override fun getZoomLevelToRequestServerOnMove(): Float = zoomLevelToRequestServerOnMove

    override fun shouldShowZoomWarning(zoom: Float): Boolean = zoom < warningZoomLevel

    override fun MapKit.setOptions() {
        uiSettings.setMapToolbarEnabled(false)
        uiSettings.setMyLocationButtonEnabled(false)
    }

    companion object {
        const val DEFAULT_REQUEST_ZOOM_LEVEL = 14f
    }
}
