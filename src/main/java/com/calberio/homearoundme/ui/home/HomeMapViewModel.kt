/*
 * Drives the home map screen: once the map is ready it installs camera, click, marker and polygon
 * listeners, and turns camera activity into one-shot LiveData events such as zooming out, being
 * zoomed in far enough to request data, the zoom warning, user-driven moves and a debounced stable
 * position. Map access, marker storage, filtering and the proximity shapes come from three
 * delegates that the class implements by delegation, so the markers, polygons, polyline and circle
 * collections are shared with them. onMapReady hands the map to the map delegate, initialises the
 * around-me delegate, then registers the listeners through setOptions. The camera-start,
 * camera-move and camera-idle handlers and the click handlers pass state to each other through
 * lastMapPosition, lastMapPositionRequested and mapIdleForMarkerPosition.
 */
package com.calberio.homearoundme.ui.home

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.core.data.network.shouldDisplayCompass
import com.calberio.core.util.generics.sendWhenChanged
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.data.model.aroundme.map.BikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.offsetLatitudeExact
import com.calberio.homearoundme.domain.offsetLongitude
import com.calberio.homearoundme.domain.visibleHeightInMeters
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import com.calberio.homearoundme.ui.home.search.ProximityMapDelegate
import com.calberio.log.Timber
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SphericalUtil
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.MapType
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.sharedextensions.toBitmap
import com.`is`.android.tools.MapTools
import java.util.ConcurrentModificationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context is used only during construction, to read the start zoom and check for Play
 * services; it is not kept as a property.
 */
class HomeMapViewModel(
    context: Context,
    val isProximityV2Enabled: Boolean,
    private val appNetworkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val apiAvailability: ApiAvailability,
    private val mapDelegate: MapKitViewModelDelegate,
    private val aroundMeMapDelegate: IAroundMeMapDelegate,
    private val proximityMapDelegate: ProximityMapDelegate,
    private val tagManager: SDKTagManager,
    private val drawZoneShape: DrawZoneShapeUseCase
) : ViewModel(),
    OnMapReadyCallback,
    IMapKitViewModelDelegate by mapDelegate,
    IAroundMeMapDelegate by aroundMeMapDelegate,
    ProximityMapDelegate by proximityMapDelegate {

    companion object {
        /**
         * Milliseconds to wait after the camera goes idle before the stable-position event is
         * sent; any camera move or later idle in that window cancels it.
         */
        private const val MAP_IDLE_DELAY = 500L
        /**
         * Minimum distance in meters between the last requested center and the new idle center
         * before a stable-position event is scheduled; for example, a 9 m pan schedules nothing,
         * while a 12 m pan can.
         */
        private const val MAP_METER_DISTANCE_TO_REQUEST_SERVER = 10
    }

    /**
     * Set by setCustomPositionMarker and removed from the map by resetCurrentBigMarker.
     */
    private var customPositionMarker: Marker? = null
    /**
     * Last zoom-warning value sent, used as the tracked value in updateWarningWithZoomLevel.
     */
    private var hasWarningShowed: Boolean = false
    /**
     * Starts at 0, is set from a dimension resource in init, then takes the zoom of every camera
     * move; it is both the target zoom for recentering and the reference for detecting zoom-out.
     */
    private var currentZoomLevel: Float = 0f
    private var mapIdleDebounceDelay: Job? = null
    /**
     * Set when a click animates the camera onto an item; the next idle adopts it as
     * lastMapPosition and skips the stable-position check, so a click-driven move does not
     * schedule an event. A user move clears it.
     */
    private var mapIdleForMarkerPosition: LatLng? = null
    private var hasZoomedOut: Boolean = false

    var hasZoomedInEnoughToRequest = true
        private set

    /**
     * True at start and after animateToUserPosition; a camera move not flagged as app-driven sets
     * it to false.
     */
    var mapCenteredOnUserPosition = true
        private set
    /**
     * Public so callers can overwrite it; setMapPadding recenters on it.
     */
    var lastMapPosition: LatLng? = null
    /**
     * Center from which the distance threshold is measured; while it is null, idle never schedules
     * a stable-position event.
     */
    private var lastMapPositionRequested: LatLng? = null

    private val _mapClicked = MutableLiveData<Event<LatLng>>()
    val mapClicked: LiveData<Event<LatLng>> get() = _mapClicked
    private val _mapLongClicked = MutableLiveData<Event<LatLng>>()
    val mapLongClicked: LiveData<Event<LatLng>> get() = _mapLongClicked
    private val _markerClicked = MutableLiveData<Event<MapItem>>()
    val markerClicked: LiveData<Event<MapItem>> get() = _markerClicked
    /**
     * Carries true when the camera animates to the user position and false when a user gesture
     * starts moving the map.
     */
    private val _mapStateChanged = MutableLiveData<Event<Boolean>>()
    val mapStateChanged: LiveData<Event<Boolean>> get() = _mapStateChanged
    private val _mapStartedMoving = MutableLiveData<Event<Unit>>()
    val mapStartedMoving: LiveData<Event<Unit>> get() = _mapStartedMoving
    private val _polygonClicked = MutableLiveData<Event<Polygon>>()
    val polygonClicked: LiveData<Event<Polygon>> get() = _polygonClicked
    private val _isZoomingOutEvent = MutableLiveData<Event<Boolean>>()
    val isZoomingOutEvent: LiveData<Event<Boolean>> get() = _isZoomingOutEvent
    private val _isZoomedInEnoughToRequestEvent = MutableLiveData<Event<Boolean>>()
    val isZoomedInEnoughToRequestEvent: LiveData<Event<Boolean>> get() = _isZoomedInEnoughToRequestEvent
    private val _showZoomWarningEvent = MutableLiveData<Event<Boolean>>()
    val showZoomWarningEvent: LiveData<Event<Boolean>> get() = _showZoomWarningEvent
    private val _mapPositionChanged = MutableLiveData<Event<Unit>>()
    val mapPositionChanged: LiveData<Event<Unit>> get() = _mapPositionChanged
    private val _mapPositionStableEvent = MutableLiveData<Event<LatLng>>()
    val mapPositionStableEvent: LiveData<Event<LatLng>> get() = _mapPositionStableEvent
    private val _mapZoomLevelEvent = MutableLiveData<Event<Float>>()
    val mapZoomLevelEvent: LiveData<Event<Float>> get() = _mapZoomLevelEvent

    /**
     * Updated on every camera move and exposed as LiveData for the compass display.
     */
    private val _bearing = MutableStateFlow(0f)
    val bearing = _bearing.asLiveData()

    init {
        // Nothing here runs without Play services, so the camera is left unpositioned and
        // lastMapPositionRequested stays null.
        if (hasPlayService(context)) {
            viewModelScope.launch {
                currentZoomLevel = ResourcesCompat.getFloat(
                    context.resources,
                    R.dimen.around_me_map_zoom_level
                )

                // The coroutine suspends for the start location; setting lastMapPositionRequested
                // here makes later idle events measure their distance from this start point.
                locationClient.getLastPositionInBoundsOrNetworkPosition().let { latLng ->
                    lastMapPosition = latLng
                    lastMapPositionRequested = latLng
                    // Deferred until onMapReady has given the map to the delegate, since the
                    // location may arrive before the map.
                    whenMapIsReady { moveMapTo(latLng, currentZoomLevel) }
                }
            }
        }
    }

    // Reason 1 is a user gesture, reasons 2 and 3 are camera moves started by the app
    private val onCameraMoveStarted = MapKit.OnCameraMoveStartedListener { reason ->
        when (reason) {
            // App-started moves are flagged so that onCameraMove does not treat them as user
            // panning; reasons other than 1, 2 and 3 leave the flag unchanged.
            2, 3 -> {
                setMapMovedByApi(true)
            }
            1 -> {
                _mapStateChanged.value = Event(false)
                _mapStartedMoving.value = Event(Unit)
                setMapMovedByApi(false)
            }
        }
    }

    /**
     * Runs each time the camera stops; markers are redrawn first and any exception from that is
     * logged instead of escaping the listener.
     */
    private val onCameraIdle = MapKit.OnCameraIdleListener {
        getDoNotUseThisMap()?.let { map ->
            val zoom = map.cameraPosition.zoom
            updateDebugZoom(map)
            try {
                displayMarkers()
            } catch (e: Exception) {
                Timber.w(e)
            }
            val mapPosition = map.cameraPosition.target

            // Drops a stable-position event still waiting from an earlier idle, so only the latest
            // idle can emit.
            mapIdleDebounceDelay?.cancel()
            updateWarningWithZoomLevel()

            // A click-driven move consumes the stored item position here and skips the distance
            // check.
            mapIdleForMarkerPosition?.let {
                lastMapPosition = it
                mapIdleForMarkerPosition = null
            } ?: run {
                if (lastMapPositionRequested != null && mapPosition != null) {
                    lastMapPosition = mapPosition
                    // Both conditions must hold: for example, with the last request at A, an idle
                    // center 25 m away at a zoom at or above the request threshold schedules an
                    // event, while a 5 m move or a too-low zoom only updates lastMapPosition.
                    if (SphericalUtil.computeDistanceBetween(lastMapPositionRequested!!, mapPosition) >= MAP_METER_DISTANCE_TO_REQUEST_SERVER
                        && zoom >= getZoomLevelToRequestServerOnMove()
                    ) {
                        // Updated before the delay, so the next idle measures from this point even
                        // if this job is cancelled.
                        lastMapPositionRequested = mapPosition
                        mapIdleDebounceDelay = viewModelScope.async {
                            delay(MAP_IDLE_DELAY)
                            // The target is read again after the delay, so the event carries the
                            // camera center at that moment.
                            map.cameraPosition.target?.let {
                                _mapPositionStableEvent.value = Event(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called repeatedly while the camera moves.
     */
    private val onCameraMove = MapKit.OnCameraMoveListener {
        getDoNotUseThisMap()?.run {
            val zoom = cameraPosition.zoom

            // Any movement cancels a pending stable-position event, which keeps it from firing
            // while the map is still moving.
            mapIdleDebounceDelay?.cancel()

            _bearing.value = cameraPosition.bearing

            // Only moves not flagged by onCameraMoveStarted count as user moves, which update
            // lastMapPosition and clear the centered-on-user flag.
            if (!getMapMovedByApi()) {
                _mapPositionChanged.value = Event(Unit)
                lastMapPosition = cameraPosition.target
                mapIdleForMarkerPosition = null
                mapCenteredOnUserPosition = false
            }

            updateVisibleBounds(projection.visibleRegion.latLngBounds)

            // Compares against the zoom of the previous move; for example, a drop from 15 to 14.5
            // gives true, and the sender stores the value in hasZoomedOut along with emitting it.
            sendWhenChanged(
                given = zoom < currentZoomLevel,
                tracked = hasZoomedOut,
                sender = {
                    hasZoomedOut = it
                    _isZoomingOutEvent.value = Event(it)
                }
            )

            // Tracks whether the current zoom reaches the level at which the server may be
            // requested, which is the same threshold the idle handler checks.
            sendWhenChanged(
                given = zoom >= getZoomLevelToRequestServerOnMove(),
                tracked = hasZoomedInEnoughToRequest,
                sender = {
                    hasZoomedInEnoughToRequest = it
                    _isZoomedInEnoughToRequestEvent.value = Event(it)
                }
            )

            // Assigned after both comparisons so that the next move compares against this zoom;
            // the assignment also changes the zoom used by setMapPadding and
            // animateToUserPosition.
            currentZoomLevel = zoom
            // A concurrent modification of the marker collections during redraw is logged at debug
            // level and the frame is skipped.
            try {
                displayMarkersOnMove()
            } catch (e: ConcurrentModificationException) {
                Timber.d(e)
            }
        }
    }

    fun listenToMapOptionsChanges(fragmentContext: Context) {
        // Registers this view model as the receiver of map option changes through the map
        // delegate.
        emitToMap(this, fragmentContext)
    }

    override fun onCleared() {
        // Empties the collections shared with the delegates before their own cleanup runs.
        markers.clear()
        markerOptions.clear()
        polyline.clear()
        getCircles().clear()
        polygons.clear()
        cleanup()
        mapDelegate.onCleared()
        super.onCleared()
    }

    override fun onMapReady(map: MapKit) {
        // The delegate must receive the map first, because initMap and setOptions reach the map
        // through it.
        mapDelegate.onMapReady(map)
        initMap(mapDelegate)
        map.setOptions()
    }

    fun resume() {
        // Redraws markers in a coroutine and logs any failure.
        viewModelScope.launch {
            try {
                displayMarkers()
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    fun setMapPadding(
        shouldMoveCamera: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bot: Int
    ) {
        // Does nothing when the map is not available.
        getDoNotUseThisMap()?.run {
            mapDelegate.setMapPadding(this, left, top, right, bot)

            // Recentering on lastMapPosition at currentZoomLevel keeps the same point in view
            // after the padding changes.
            if (shouldMoveCamera) {
                lastMapPosition?.let {
                    moveMapTo(this, it, currentZoomLevel)
                }
            }
        }
    }

    /**
     * Fetches the last or network position, then animates, flags centering and emits true on the
     * main dispatcher; tracking and an exact-location request follow.
     */
    fun animateToUserPosition() = viewModelScope.launch {
        locationClient.getLastOrNetworkPosition().let { latLng ->
            withContext(dispatcherProvider.main) {
                animateMapTo(latLng, currentZoomLevel)
                mapCenteredOnUserPosition = true
                _mapStateChanged.value = Event(true)
            }
            tagManager.track(animateToUserPositionTrack)
            locationClient.requestExactLocation()
        }
    }

    fun resetBigMarker() {
        resetCurrentBigMarker()
    }

    fun setCameraMapToLastPosition() {
        // Becomes null when the map is not available.
        this.lastMapPosition = getDoNotUseThisMap()?.cameraPosition?.target
    }

    fun hasPlayService(context: Context): Boolean {
        // True only when the availability check returns SUCCESS.
        return apiAvailability.areServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Method that draws zones on map.
     *
     * @param zoneShapes Zone Shapes that will be drawn on map.
     * @param zoomOnShapes Whether or not to zoom on zone shapes.
     */
    fun drawZone(zoneShapes: List<ZoneShape>, zoomOnShapes: Boolean) {
        // Filled by drawZoneShape with the points of every shape drawn, for the zoom-to-fit below.
        val builder = LatLngBounds.Builder()
        if (zoomOnShapes) {
            getDoNotUseThisMap()?.run {
                // Saves the current zoom and position before the camera moves onto the shapes.
                setSavedZoomLevel(cameraPosition.zoom)
                setSavedPosition(cameraPosition.target)
            }
        }

        getDoNotUseThisMap()?.let { googleMap ->
            zoneShapes.forEach { zoneShape ->
                drawZoneShape(googleMap, zoneShape, builder, getCircles(), polyline, polygons)
            }
        }

        if (zoomOnShapes) {
            // A failing build is turned into null, which leaves the camera where it is.
            val bounds = runCatching { builder.build() }.getOrNull()
            bounds?.let {
                // The corners are widened with the domain offset helper before animating with zero
                // padding.
                val southwestBound = it.southwest.offsetLongitude(-5.0, -1.05)
                val northeastBound = it.northeast.offsetLongitude(5.0, 1.05)
                getDoNotUseThisMap()?.animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds(southwestBound, northeastBound), 0))
            }
        }
    }

    /**
     * Method that draws shapes on the map.
     *
     * @param shape the encoded shape.
     * @param color the color of the line.
     */
    fun drawShape(shape: String, color: Int) {
        Timber.d("Drawing a shape on the map")
        // The encoded string is decoded into points, and the line is added to the shared polyline
        // list.
        val listLatLng = MapTools.decode(shape).toList()
        getDoNotUseThisMap()?.run {
            drawZoneShape.drawLine(this, polyline, listLatLng, color)
        }
    }

    private fun removePolygon() {
        // Polygons whose ids the proximity delegate reports as static stay on the map.
        val staticPolygonIds = proximityMapDelegate.staticPolygons().map { it.id }

        polygons
            .filter { it.id !in staticPolygonIds }
            .forEach { it.remove() }

        // The same predicate removes the entries from the list so it matches what is left on the
        // map.
        polygons.removeAll { it.id !in staticPolygonIds }
    }

    private fun removeCircles() {
        // Circles have no static set, so all of them are removed and the list is emptied.
        getCircles().forEach { it.remove() }
        getCircles().clear()
    }

    private fun removeShape() {
        // Like removePolygon, this keeps the proximity delegate's static lines on the map and in
        // the list.
        val staticShapeIds = proximityMapDelegate.staticShapes().map { it.id }

        polyline
            .filter { it.id !in staticShapeIds }
            .forEach { it.remove() }

        polyline.removeAll { it.id !in staticShapeIds }
    }

    /**
     * Method that removes all the drawables from the map.
     */
    fun removeDrawables() {
        Timber.d("Removing all drawables from the map.")
        removeShape()
        removePolygon()
        removeCircles()
    }

    fun filterMapFromCategoryChange(category: ProximityFilters.Category) {
        viewModelScope.launch {
            // Runs in a coroutine; redrawing and the zoom warning update after the category is
            // set.
            getFilteringDelegate().setCategory(category)
            finishFiltering()
        }
    }

    /**
     * Overload that replaces the whole filter list synchronously; a null list is passed through
     * unchanged.
     */
    internal fun filterMapFromCategoryChange(categoryList: List<ProximityFilters>?) {
        getFilteringDelegate().setFilters(categoryList)
        finishFiltering()
    }

    internal fun setMapStyle(style: MapStyle) {
        // The when covers both styles, so any new MapStyle value must be mapped here.
        getDoNotUseThisMap()?.setMapType(
            when (style) {
                MapStyle.DEFAULT -> MapType.MAP_TYPE_NORMAL
                MapStyle.SATELLITE -> MapType.MAP_TYPE_SATELLITE
            }
        )
    }

    /**
     * Redraws the markers and recomputes the zoom warning, since filtering can change what is
     * shown at the current zoom.
     */
    private fun finishFiltering() {
        try {
            displayMarkers()
        } catch (e: Exception) {
            Timber.w(e)
        }
        updateWarningWithZoomLevel()
    }

    /**
     * Tracks the click, then for the two around-me modes highlights the item; other modes only
     * track.
     */
    fun mapItemClicked(currentMode: HomeViewModel.HomeMode, mapItem: MapItem) {
        tagManager.track(mapItemClickedTrack(mapItem, this))
        when (currentMode) {
            HomeViewModel.HomeMode.AROUND_ME -> {
                // Lets the next idle skip the stable-position check for this click-driven move.
                mapIdleForMarkerPosition = mapItem.latLng
                viewModelScope.launch(dispatcherProvider.main) {
                    val latLngBounds = getDoNotUseThisMap()?.projection?.visibleRegion?.latLngBounds
                    // Offsets the target by a quarter of the visible height, for example 500 m
                    // when 2000 m is visible, or by 0 when the bounds are unavailable.
                    val distanceOffset = latLngBounds?.let { bounds -> bounds.visibleHeightInMeters() / 4 } ?: 0.0
                    animateMapTo(mapItem.latLng.offsetLatitudeExact(distanceOffset))
                }
                setCurrentBigMarker(mapItem)
            }
            // This mode centers exactly on the item and leaves mapIdleForMarkerPosition unset, so
            // the following idle may schedule a stable-position event.
            HomeViewModel.HomeMode.AROUND_ME_DETAIL -> {
                viewModelScope.launch(dispatcherProvider.main) {
                    animateMapTo(mapItem.latLng)
                }
                setCurrentBigMarker(mapItem)
            }
            else -> Unit
        }
    }

    fun proximityZoneItemClicked(item: ZoneItem) {
        // Clears non-static drawables and puts the area's marker up (which clears them too), then
        // draws the zone's shapes and zooms onto them.
        removeDrawables()
        if (item is DisruptionPlace) setCurrentBigMarker(item.toMapItem())
        drawZone(item.getShapes(), true)
    }

    fun proximityListItemClicked(item: ProximityItem) {
        // Sets the idle skip like the around-me click, centers the camera on the item, and logs a
        // failure to highlight the item.
        mapIdleForMarkerPosition = item.latLng
        viewModelScope.launch(dispatcherProvider.main) {
            item.latLng.let { animateMapTo(it) }
        }
        try {
            setCurrentBigMarker(item.toMapItem())
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Debug count of quad-tree items in the visible bounds, as text: NotFound when the delegate is
     * not a cluster delegate or has no tree, and Error when any exception is thrown, including
     * when the map is null.
     */
    fun getItemsInBounds(): String =
        try {
            (aroundMeMapDelegate as? AroundMeMapClusterDelegate)?.getQuadTree()?.intersect(getDoNotUseThisMap()!!.projection.visibleRegion.latLngBounds.toBoundingBox())?.size?.toString() ?: "NotFound"
        } catch (e: Exception) {
            "Error"
        }

    fun updateZoomGestures(enable: Boolean) {
        Timber.d("isZoomGesturesEnabled : $enable")
        getDoNotUseThisMap()?.uiSettings?.setZoomGesturesEnabled(enable)
    }

    /**
     * Rotation and the compass are switched together.
     */
    fun updateRotateGestures(enable: Boolean) {
        Timber.d("isRotateGesturesEnabled : $enable")
        getDoNotUseThisMap()?.run {
            uiSettings.setRotateGesturesEnabled(enable)
            uiSettings.setCompassEnabled(enable)
        }
    }

    /**
     * Keeps the current center and animates to the warning zoom level.
     */
    fun zoomToRequestPossibleLevel() {
        getDoNotUseThisMap()?.run {
            cameraPosition?.target?.let {
                animateMapTo(this, it, getWarningZoomLevel())
            }
        }
    }

    override fun MapKit.setOptions() {
        // zoom gestures start disabled
        updateZoomGestures(false)

        setOnCameraMoveStartedListener(onCameraMoveStarted)
        setOnCameraMoveListener(onCameraMove)
        setOnCameraIdleListener(onCameraIdle)
        setOnMapClickListener {
            _mapClicked.value = Event(it)
        }
        setOnMapLongClickListener {
            _mapLongClicked.value = Event(it)
        }
        // A marker whose tag casts to MapItem is consumed, but only FULL markers emit
        // markerClicked; any other tag returns false.
        setOnMarkerClickListener { marker ->
            runCatching { marker.tag as MapItem }.getOrNull()?.let {
                if (it.markerType == MapItem.MarkerType.FULL) {
                    _markerClicked.value = Event(it)
                }
                return@setOnMarkerClickListener true
            }
            return@setOnMarkerClickListener false
        }
        setOnPolygonClickListener {
            Timber.d("Clicked on Polygon listener with tag : ${it.tag}")
            (it.tag as? PolygonClickListener)?.onClick()
            // Uses postValue rather than a direct assignment.
            _polygonClicked.postValue(Event(it))
        }
        // Both settings follow the network configuration here and can be changed later by
        // updateRotateGestures.
        uiSettings.setRotateGesturesEnabled(appNetworkManager.getNetwork().shouldDisplayCompass())
        uiSettings.setCompassEnabled(appNetworkManager.getNetwork().shouldDisplayCompass())
    }

    private fun updateWarningWithZoomLevel() {
        getDoNotUseThisMap()?.run {
            // The warning needs both the zoom check and the proximity delegate's flag.
            val shouldShowZoomWarning = shouldShowZoomWarning(cameraPosition.zoom) && proximityMapDelegate.showsWarningWhenZoomedOutTooFar
            sendWhenChanged(
                given = shouldShowZoomWarning,
                tracked = hasWarningShowed,
                sender = {
                    hasWarningShowed = it
                    _showZoomWarningEvent.value = Event(it)
                }
            )
        }
    }

    /**
     * Makes the item the single highlighted marker, scaled from 1 to 2; clicking the already
     * highlighted id does nothing.
     */
    private fun setCurrentBigMarker(item: MapItem) {
        try {
            if (item.id != getCurrentBigMarker()?.first?.id) {
                item.markerType = MapItem.MarkerType.FULL
                // Reuses the cached marker or adds the item and a new marker, caching it by id;
                // the item is already marked FULL even if no marker results.
                val marker: Marker? = markers[item.id] ?: run {
                    addItem(item)
                    addMarker(item)?.also {
                        markers[item.id] = it
                    }
                }

                // The previous highlight is reset and the non-static drawables are removed before
                // the new one is set.
                resetCurrentBigMarker()
                removeDrawables()

                marker?.let { m ->
                    setCurrentBigMarker(item to m)
                    val brand = (item as? AroundMeItem.Branded)?.brand
                    // Branch order sets the icon source: a brand wins, then a POI, then a mode,
                    // else the item's own icon and color resources.
                    when {
                        brand != null -> {
                            animateMarkerItemSize(brand, getMarkerSizeFromItem(item), m, 1f to 2f)
                        }
                        item is AroundMeItem.HasPoi -> {
                            animateMarkerItemSize(item.poi, getMarkerSizeFromItem(item), m, 1f to 2f)
                        }
                        item is AroundMeItem.Modded -> {
                            animateMarkerItemSize(item.mode, getMarkerSizeFromItem(item), m, 1f to 2f)
                        }
                        else -> {
                            animateMarkerItemSize(
                                getMarkerSizeFromItem(item),
                                item.iconRes,
                                item.colorRes,
                                m,
                                1f to 2f
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while highlighting is logged at debug level.
            Timber.d(e)
        }
    }

    /**
     * Adds a primary-tinted 38 dp pin anchored at its bottom center, so the pin tip sits on the
     * position.
     */
    fun setCustomPositionMarker(position: LatLng, context: Context) {
        getDoNotUseThisMap()?.run {
            val marker = addMarker(
                MarkerOptions().apply {
                    position(position)
                    anchor(0.5f, 1f)
                    icon(
                        BitmapDescriptorFactory.fromBitmap(context.getCompatDrawable(R.drawable.ic_poi_white_24dp)
                            ?.let {
                                DrawableCompat.setTintList(
                                    it,
                                    context.getThemeColorStateList(R.attr.colorPrimary)
                                )

                                it.toBitmap(context.dp2px(38), context.dp2px(38))
                            }!!)
                    )
                }
            )

            marker?.let {
                customPositionMarker = it
            }
        }
    }

    private fun resetCurrentBigMarker() {
        // Shrinks the highlighted marker from 2 back to 1, then removes the custom position marker
        // and clears the highlight.
        getCurrentBigMarker()?.let { (item, marker) ->
            item.animateIconSize(mapDelegate, marker, 2f to 1f, sizeSelector = { getMarkerSizeFromItem(it) })
        }
        customPositionMarker?.remove()
        customPositionMarker = null
        setCurrentBigMarker(null)
    }

    /**
     * Returns the first matching branch, so order matters for overlapping types; ChargingStation
     * reports PARK, PointOfSale and PointOfInterest use literal strings, and unmatched items give
     * null.
     */
    fun getMapItemMode(item: MapItem): String? =
        when (item) {
            is RideSharingPark -> Modes.RSP.toString()
            is BikeRentalAgency -> Modes.BIKEPARK.toString()
            is BikePark -> Modes.BIKEPARK.toString()
            is ChargingStation -> Modes.PARK.toString()
            is SecureBikePark -> Modes.SECUREBIKEPARK.toString()
            is BikeSharingStation -> Modes.BIKESHARINGSTATION.toString()
            is CarSharingStation -> Modes.CARSHARINGSTATION.toString()
            is RideSharingStation -> Modes.RIDESHARINGSTATION.toString()
            is Park -> Modes.PARK.toString()
            is PointOfSale -> "POINTOFSALE"
            is ParkAndRide -> Modes.PARKANDRIDE.toString()
            is RideSharingAd -> Modes.RIDESHARINGAD.toString()
            is ClusteredLineStopPoint -> item.mode.toString()
            is StopArea -> item.mode.toString()
            is FreeFloatingVehicle -> item.mode.toString()
            is PointOfInterest -> "PLACE"
            else -> null
        }

    fun getMapItemBrand(item: MapItem): String? {
        // Null for items that are not Branded or have no brand.
        return (item as? AroundMeItem.Branded)?.brand?.name
    }

    private fun updateDebugZoom(map: MapKit) {}
}
