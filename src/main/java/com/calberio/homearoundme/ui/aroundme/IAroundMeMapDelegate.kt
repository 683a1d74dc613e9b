package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import kotlinx.coroutines.CompletableDeferred

/** The marker sizes of the around-me map, in dp (a big marker is drawn at twice its size). */
enum class MarkerSize(val dp: Int) {
    SMALL(12),
    FULL(28)
}

/** Which filter categories the map shows: null shows every category. */
class FilteringDelegate {
    var categories: Set<ProximityFilters.Category>? = null
        private set

    /** Completed once the user's map options have set the filters a first time. */
    private val optionsApplied = CompletableDeferred<Unit>()

    /** Shows [category] alone, once the user's map options are applied, so that they don't undo it. */
    suspend fun setCategory(category: ProximityFilters.Category) {
        optionsApplied.await()
        categories = setOf(category)
    }

    fun setFilters(filters: List<ProximityFilters>?) {
        categories = filters?.map { it.category }?.toSet()
        optionsApplied.complete(Unit)
    }

    fun accepts(categoriesOfItem: List<ProximityFilters.Category>): Boolean =
        categories?.let { wanted -> categoriesOfItem.isEmpty() || categoriesOfItem.any { it in wanted } } ?: true
}

/**
 * The around-me markers of the home map: the items known, which of them are drawn for the visible
 * region, zoom and filters, and the one big (selected) marker.
 */
interface IAroundMeMapDelegate {
    fun initMap(delegate: MapKitViewModelDelegate)
    fun displayMarkers()
    fun displayMarkersOnMove()
    fun cleanup()
    fun getFilteringDelegate(): FilteringDelegate

    fun addItem(item: MapItem)
    fun addMarker(item: MapItem): Marker?
    fun getCurrentBigMarker(): Pair<MapItem, Marker>?
    fun setCurrentBigMarker(bigMarker: Pair<MapItem, Marker>?)
    fun getMarkerSizeFromItem(item: MapItem): MarkerSize

    fun animateMarkerItemSize(brand: AppNetwork.Operator, size: MarkerSize, marker: Marker, scale: Pair<Float, Float>)
    fun animateMarkerItemSize(poi: PointOfInterestSubCategory, size: MarkerSize, marker: Marker, scale: Pair<Float, Float>)
    fun animateMarkerItemSize(mode: Modes, size: MarkerSize, marker: Marker, scale: Pair<Float, Float>)
    fun animateMarkerItemSize(size: MarkerSize, iconRes: Int, colorRes: Int, marker: Marker, scale: Pair<Float, Float>)
}
