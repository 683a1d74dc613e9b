/*
 * Keeps the home map's proximity overlays in step with the around-me options: the walk-radius
 * circles, operator service-zone polygons, category filters, map style and a reverse-geocoded
 * address of where the map settles. Options fetched in emitToMap go into _mapOptions, and the
 * style, layer and operator flows derived from it drive the collectors that emitToMap starts in
 * the view model's scope. The operator flow also toggles _allowDrawingNewBrandPolygons and
 * polysToKeep, which the map side reads through allowsDrawingNewBrandPolygons and staticPolygons.
 * Walk circles are drawn on the first emission and then only animated to new centers, so a style
 * change has to remove them before they are redrawn.
 */
package com.calberio.homearoundme.ui.home.search

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.location.Address
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.aroundme.v2.FetchAroundMeOptionsUseCase
import com.calberio.homearoundme.domain.offsetLatitudeExact
import com.calberio.homearoundme.ui.aroundme.WalkRadiusTextView
import com.calberio.homearoundme.ui.aroundme.v2.keepOnlyData
import com.calberio.homearoundme.ui.canShowAlert
import com.calberio.homearoundme.ui.getAlertMessage
import com.calberio.homearoundme.ui.getAlertTitle
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.TaggedPolygonClickListener
import com.calberio.location.model.Location
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.Dash
import com.calberio.maps.model.Gap
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapLayer
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.sdk.result.Event
import com.`is`.android.sharedextensions.alert
import com.`is`.android.tools.ISGeocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*

class ProximityV2MapDelegate(
    private val brandServiceZones: GetBrandServiceZonesUseCase,
    private val locationClient: FusedLocationClient,
    private val fetchAroundMeOptionsUseCase: FetchAroundMeOptionsUseCase,
    private val geocoder: ISGeocoder
) : ProximityMapDelegate {

    // Starts as none and is set to some only by the options collector in emitToMap, so every flow
    // derived from it stays silent until the first options arrive.
    private val _mapOptions = MutableStateFlow<Option<MapOptions>>(none())

    // Drops the initial none, so the style, layer and operator flows below see only real options.
    private val mapOptions = _mapOptions.mapNotNull { it.orNull() }

    private val _mapStyle: Flow<MapStyle> = mapOptions.map { it.mapAppearanceStyle() }

    private val _mapLayer: Flow<MapLayer> = mapOptions.map { it.activeLayer() }

    private val _mapOperatorLayer: Flow<String?> = mapOptions.map { it.activeOperatorLayer() }

    // Set to Event(true) when the operator layer is switched off while operator polygons were on
    // display; the collector in emitToMap then calls removeDrawables.
    private val _triggerClearDrawables = MutableStateFlow(Event(false))
    // True while no operator layer is active and false again once operator zones arrive, as
    // reported by allowsDrawingNewBrandPolygons.
    private var _allowDrawingNewBrandPolygons: Boolean = false

    override val showsWarningWhenZoomedOutTooFar: Boolean
        get() = false

    private var lastStyle: MapStyle? = null

    // flatMapLatest cancels the zone request of the previous operator whenever the active operator
    // changes. With no operator, the branch only changes state and returns an empty flow, so
    // nothing is drawn.
    private val _visibleOperatorZones: Flow<BrandServicePolygons> = _mapOperatorLayer.flatMapLatest { operator ->
        if (operator != null) {
            brandServiceZones.invoke(operator)
        } else {
            _allowDrawingNewBrandPolygons = true
            // The clear is requested only if operator polygons were kept from an earlier layer,
            // which avoids wiping the map when nothing operator-related was shown.
            val shouldTriggerClear = polysToKeep.isNotEmpty()
            polysToKeep = listOf()

            if (shouldTriggerClear) {
                _triggerClearDrawables.value = Event(true)
            }

            emptyFlow<StoreResponse<BrandServicePolygons>>()
        }
    }.keepOnlyData()

    // Re-emits on any change of style, layer or device location, so the walk circles follow all
    // three.
    private val _mapWalkCircle: Flow<Triple<MapStyle, MapLayer, Location?>> =
        combine(_mapStyle, _mapLayer, locationClient.getLocationFlow(true)) { mapStyle, mapLayer, pos ->
            Triple(mapStyle, mapLayer, pos)
        }

    // Seeded with the last known position, so an address is looked up before the first mapSettled
    // call.
    private val _mapPositionStableEvent = MutableStateFlow(Event(locationClient.fastLastOrNetworkPosition))
    // Asks the geocoder for at most one result and yields null when the list is empty; flowOn
    // moves this lookup off the main thread.
    private val _currentGeocodedPosition: Flow<Address?> = _mapPositionStableEvent.map {
        val p = it.peekContent()
        geocoder.getFromLocationSuspending(p.latitude, p.longitude, 1).firstOrNull()
    }.flowOn(Dispatchers.IO)

    // Holds the operator polygons drawn for the current operator, so they stay on display when the
    // layer changes; it is emptied when the operator layer turns off.
    private var polysToKeep: List<Polygon> = listOf()
    override fun staticPolygons(): List<Polygon> {
        return polysToKeep
    }

    override fun staticShapes(): List<Polyline> = emptyList()

    override val currentGeocodedPosition: Flow<Address?>
        get() = _currentGeocodedPosition

    override fun mapSettled(where: LatLng) {
        _mapPositionStableEvent.value = Event(where)
    }

    // Maps each circle tag to its label marker, so the marker can move with its circle and be
    // removed together with it.
    internal val walkMarkers = mutableMapOf<String, Marker?>()

    // Each call launches a fresh set of collectors in viewModelScope; they run until that scope is
    // cancelled.
    override fun emitToMap(viewModel: HomeMapViewModel, fragmentContext: Context) {
        fetchAroundMeOptionsUseCase
            .invoke()
            .keepOnlyData()
            .onEach { mapOptions ->
                _mapOptions.value = some(mapOptions)
            }
            .launchIn(viewModel.viewModelScope)

        _mapOptions.onEach {
            val mapOptions = it.orNull() ?: return@onEach
            // An empty filter list also counts as all enabled, because all returns true on no
            // elements.
            val allCategoriesEnabled = mapOptions.filters.all { it.state == MapFilter.FilterState.Enabled }

            // Passing null means no category filtering. Otherwise any filter whose state is not
            // Disabled is included; for example, with one Enabled and one Disabled filter, only
            // the first filter's filters list is passed.
            if (allCategoriesEnabled) {
                // all categories enabled, select all
                viewModel.filterMapFromCategoryChange(null)
            } else {
                // filter only categories that are enabled
                viewModel.filterMapFromCategoryChange(mapOptions.filters.filter { it.state != MapFilter.FilterState.Disabled }.map { it.filters })
            }
        }.launchIn(viewModel.viewModelScope)

        _mapStyle.onEach {
            viewModel.setMapStyle(it)
        }.launchIn(viewModel.viewModelScope)

        _mapWalkCircle.onEach { (mapStyle, mapLayer, location) ->
            drawWalkCircleRadius(
                fragmentContext,
                mapLayer == MapLayer.WALKRADIUS,
                mapStyle,
                location?.let { LatLng(it.latitude, it.longitude) },
                viewModel
            )
        }.launchIn(viewModel.viewModelScope)

        _visibleOperatorZones.onEach { polygons ->
            _allowDrawingNewBrandPolygons = false
            // Polygons without a TaggedPolygonClickListener tag fall into toKeep, so only polygons
            // marked as operator layers are removed.
            val (toRemove, toKeep) = viewModel.polygons.partition { polygon ->
                val clickListener = polygon.tag as? TaggedPolygonClickListener ?: return@partition false
                clickListener.tag == "around-me-operator-layers"
            }

            toRemove.forEach(Polygon::remove)
            viewModel.polygons = toKeep.toMutableList() // keep markers and polygon which aren't related to operator layers
            polygons.zones.forEach { zone ->
                val newPolys = zone.polygons.map { p ->
                    p.clickListener = TaggedPolygonClickListener("around-me-operator-layers") {
                        if (canShowAlert(zone.type)) {
                            fragmentContext.alert {
                                setTitleResource(zone.type.getAlertTitle())
                                setMessageResource(zone.type.getAlertMessage())
                                positiveButton(android.R.string.ok) { }
                            }.show()
                        }
                    }
                    p
                }
                viewModel.drawZone(newPolys, false)
            }

            // keep in mind the polys which we should have on display even if layer gets changed later
            polysToKeep = viewModel.polygons - toKeep
        }.launchIn(viewModel.viewModelScope)

        _triggerClearDrawables.onEach {
            if (it.peekContent()) {
                viewModel.removeDrawables()
            }
        }.launchIn(viewModel.viewModelScope)
    }

    // Draws or moves two dashed circles, of 333 and 1000 metres, labelled with the 5 and 15 minute
    // strings, or removes them when the walk-radius layer is off.
    private fun drawWalkCircleRadius(context: Context, isEnabled: Boolean, mapStyle: MapStyle, location: LatLng?, viewModel: HomeMapViewModel) {
        val closeWalkTimeRadius = context.resources.getString(R.string.proximity_v3_walk_time_radius, WALK_RADIUS_CLOSE_TIME)
        val largeWalkTimeRadius = context.resources.getString(R.string.proximity_v3_walk_time_radius, WALK_RADIUS_LARGE_TIME)

        // Existing circles are only animated, never recoloured, so a style change must remove them
        // before they are redrawn. On the first call lastStyle is null, so this branch runs and
        // finds nothing to remove.
        if (!isEnabled || mapStyle != lastStyle) {
            val circle = viewModel.getCircles().firstOrNull { it.tag == WALK_RADIUS_CLOSE }
            if (circle != null) {
                circle.remove()
                viewModel.getCircles().remove(circle)
                walkMarkers[WALK_RADIUS_CLOSE]?.remove()
                walkMarkers[WALK_RADIUS_CLOSE] = null
            }

            val largeCircle = viewModel.getCircles().firstOrNull { it.tag == WALK_RADIUS_LARGE }
            if (largeCircle != null) {
                largeCircle.remove()
                viewModel.getCircles().remove(largeCircle)
                walkMarkers[WALK_RADIUS_LARGE]?.remove()
                walkMarkers[WALK_RADIUS_LARGE] = null
            }
        }

        if (isEnabled) {
            // Without a location fix, the circles are centred on the client's last known position.
            val center = (location ?: locationClient.fastLastOrNetworkPosition)
            // Black strokes on the default map and white on satellite imagery.
            val color = when (mapStyle) {
                MapStyle.DEFAULT -> Color.BLACK
                MapStyle.SATELLITE -> Color.WHITE
            }

            makeWalkRadiusCircle(context, viewModel, center, 333.0, closeWalkTimeRadius, WALK_RADIUS_CLOSE, color)
            makeWalkRadiusCircle(context, viewModel, center, 1000.0, largeWalkTimeRadius, WALK_RADIUS_LARGE, color)
        }
        // Recorded after drawing, so the next call can tell whether the style changed.
        lastStyle = mapStyle
    }

    private fun makeWalkRadiusCircle(
        context: Context,
        viewModel: HomeMapViewModel,
        location: LatLng,
        radius: Double,
        textRadius: String,
        tagName: String,
        radiusColor: Int
    ) {
        // Circles are found by tag, so there is at most one circle per tag from this code; a
        // second call with a new center animates it instead of adding a duplicate.
        val existingCircle = viewModel.getCircles().firstOrNull { it.tag == tagName }
        if (existingCircle != null) {
            lerpBetween(existingCircle.center, location, {
                existingCircle.center = it
                // The label sits at the position offsetLatitudeExact returns for the center and
                // radius plus 15; for the 333 m circle that is 348.
                walkMarkers[tagName]?.position = offsetLatitudeExact(it, radius + 15)
            }, {
                existingCircle.center = location
                walkMarkers[tagName]?.position = offsetLatitudeExact(location, radius + 15)
            })
        } else {
            // Nothing is drawn or stored if the view model has no map; the marker below is then
            // null as well.
            viewModel.getDoNotUseThisMap()?.addCircle(
                CircleOptions().center(location)
                    .clickable(false)
                    .strokeColor(radiusColor)
                    .strokeWidth(4f)
                    .strokePattern(listOf(Dash(20f), Gap(10f)))
                    .visible(true)
                    .radius(radius)
            )?.apply { tag = tagName }?.also { viewModel.getCircles().add(it) }

            val pole = viewModel.getDoNotUseThisMap()?.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            WalkRadiusTextView.getViewAsBitmap(
                                context,
                                context.resources,
                                textRadius
                            )
                        )
                    )
                    .zIndex(1f)
                    .position(offsetLatitudeExact(location, radius + 15))
            )

            walkMarkers[tagName] = pole
        }
    }

    /**
     * Moves gracefully from startCenter to targetCenter over one second, calling onEach at every step
     */
    private fun lerpBetween(startCenter: LatLng, targetCenter: LatLng, onEach: (LatLng) -> Unit, onFinished: () -> Unit) {
        // Applies the start point at once, before the animator starts.
        onEach(startCenter)

        // The animator interpolates LatLng values through LatLngEvaluator over 1000 ms.
        val delta = ValueAnimator.ofObject(LatLngEvaluator(), startCenter, targetCenter)
            .setDuration(1_000)
        delta.addUpdateListener { onEach(it.animatedValue as LatLng) }
        delta.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            // onFinished sets the exact target, so the final position does not depend on the last
            // animated fraction. It is not called on cancel, since onAnimationCancel is empty.
            override fun onAnimationEnd(animator: Animator) {
                onFinished()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        delta.start()
    }

    // Interpolates latitude and longitude on their own, in a straight line in degrees.
    class LatLngEvaluator : TypeEvaluator<LatLng> {
        override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng =
            LatLng(
                lerp(startValue.latitude, endValue.latitude, fraction.toDouble()),
                lerp(startValue.longitude, endValue.longitude, fraction.toDouble())
            )

        /**
         * For example, v0 = 10, v1 = 20 and t = 0.25 give 10 + 0.25 × 10 = 12.5.
         */
        private fun lerp(v0: Double, v1: Double, t: Double) = v0 + t * (v1 - v0)
    }

    override fun allowsDrawingNewBrandPolygons(): Boolean = _allowDrawingNewBrandPolygons

    companion object {
        /**
         * Minutes shown in the labels of the 333 m and 1000 m circles.
         */
        private const val WALK_RADIUS_CLOSE_TIME = 5
        private const val WALK_RADIUS_LARGE_TIME = 15

        /**
         * Tags of the circles and keys into walkMarkers.
         */
        private const val WALK_RADIUS_CLOSE = "walk_radius_close"
        private const val WALK_RADIUS_LARGE = "walk_radius_large"
    }
}
