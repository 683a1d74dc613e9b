/*
 * addItem keeps the items by id and in a world-wide quad tree. initMap attaches the map delegate
 * and installs its icon callback, and until then nothing is drawn. displayMarkers compares the
 * markers the map delegate holds with the items wanted for the visible region, filters and zoom.
 * It removes, adds or redraws only what changed, and always leaves the big marker alone. icon
 * draws every marker bitmap, which animate redraws frame by frame when a marker grows or shrinks.
 */
package com.calberio.homearoundme.ui.aroundme

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.calberio.core.data.transport.colorRes
import com.calberio.core.data.transport.iconRes
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.tools.quadtree.BoundingBox
import com.calberio.homearoundme.tools.quadtree.QuadTree
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.toBitmap

/**
 * Keeps the around-me items in a quad tree and draws, for the visible region, those the filters
 * accept at the current zoom: full size inside their full range (or when selected), small inside
 * their small range, hidden elsewhere. Items without ranges always show full size.
 */
class AroundMeMapClusterDelegate(private val context: Context) : IAroundMeMapDelegate {

    /**
     * Null until initMap and again after cleanup; displayMarkers and addMarker do nothing then.
     */
    private var mapDelegate: MapKitViewModelDelegate? = null
    /**
     * Keyed by id, so adding an item with a known id replaces the older one.
     */
    private val items = linkedMapOf<String, MapItem>()
    private var quadTree: QuadTree<MapItem>? = QuadTree(WORLD)
    private val filtering = FilteringDelegate()
    private var bigMarker: Pair<MapItem, Marker>? = null

    fun getQuadTree(): QuadTree<MapItem>? = quadTree

    override fun initMap(delegate: MapKitViewModelDelegate) {
        mapDelegate = delegate
        // Anything that isn't a MapItem gets no icon from this callback.
        delegate.markerIcon = { item, scale -> (item as? MapItem)?.let { icon(it.iconRes, it.colorRes, getMarkerSizeFromItem(it), scale) } }
    }

    override fun displayMarkers() {
        val delegate = mapDelegate ?: return
        val map = delegate.getDoNotUseThisMap() ?: return
        val zoom = map.cameraPosition.zoom
        val visible = map.projection.visibleRegion.latLngBounds.toBoundingBox()
        // Items the filters reject or whose zoom ranges exclude the current zoom are left out.
        // Each item left is paired with the size it should have now.
        val wanted = (quadTree?.intersect(visible) ?: emptyList())
            .filter { filtering.accepts(it.categories) }
            .mapNotNull { item -> sizeAt(item, zoom)?.let { item to it } }
            .toMap()
        // The big marker is skipped by both the removal and the redraw below, so the selection
        // survives any camera move.
        val big = bigMarker?.first?.id
        // Copies the keys first because markers are removed from that map while iterating.
        delegate.markers.keys.toList()
            .filter { id -> id != big && wanted.keys.none { it.id == id } }
            .forEach { id -> delegate.markers.remove(id)?.remove() }
        wanted.forEach { (item, type) ->
            if (item.id == big) return@forEach
            val existing = delegate.markers[item.id]
            // A marker is rebuilt only when it is new or its size changed. markerType is set
            // before addMarker so the icon is drawn at the new size.
            if (existing == null || item.markerType != type) {
                existing?.remove()
                item.markerType = type
                addMarker(item)?.let { delegate.markers[item.id] = it }
            }
        }
    }

    override fun displayMarkersOnMove() = displayMarkers()

    override fun cleanup() {
        items.clear()
        quadTree?.clear()
        bigMarker = null
        mapDelegate = null
    }

    override fun getFilteringDelegate(): FilteringDelegate = filtering

    override fun addItem(item: MapItem) {
        // The replaced item is taken out of the tree first so it isn't drawn twice.
        items.put(item.id, item)?.let { quadTree?.remove(it) }
        // The tree's x is the longitude and y the latitude, matching toBoundingBox.
        quadTree?.insert(item.latLng.longitude, item.latLng.latitude, item)
    }

    /**
     * The icon is centred on the position. The item is stored as the marker's tag so it can be
     * read back from the marker.
     */
    override fun addMarker(item: MapItem): Marker? =
        mapDelegate?.getDoNotUseThisMap()?.addMarker(
            MarkerOptions()
                .position(item.latLng)
                .anchor(0.5f, 0.5f)
                .icon(icon(item.iconRes, item.colorRes, getMarkerSizeFromItem(item), 1f))
        )?.also { it.tag = item }

    override fun getCurrentBigMarker(): Pair<MapItem, Marker>? = bigMarker

    override fun setCurrentBigMarker(bigMarker: Pair<MapItem, Marker>?) {
        this.bigMarker = bigMarker
    }

    /**
     * Any markerType other than FULL is drawn small.
     */
    override fun getMarkerSizeFromItem(item: MapItem): MarkerSize =
        if (item.markerType == MapItem.MarkerType.FULL) MarkerSize.FULL else MarkerSize.SMALL

    /**
     * Draws the generic place icon in the operator colour.
     */
    override fun animateMarkerItemSize(brand: AppNetwork.Operator, size: MarkerSize, marker: Marker, scale: Pair<Float, Float>) =
        animate(marker, scale) { icon(R.drawable.ic_around_me_place, R.color.around_me_operator, size, it) }

    override fun animateMarkerItemSize(poi: PointOfInterestSubCategory, size: MarkerSize, marker: Marker, scale: Pair<Float, Float>) =
        animate(marker, scale) { icon(poi.iconRes, poi.colorRes, size, it) }

    override fun animateMarkerItemSize(mode: Modes, size: MarkerSize, marker: Marker, scale: Pair<Float, Float>) =
        animate(marker, scale) { icon(R.drawable.ic_around_me_place, R.color.around_me_transport, size, it) }

    override fun animateMarkerItemSize(size: MarkerSize, iconRes: Int, colorRes: Int, marker: Marker, scale: Pair<Float, Float>) =
        animate(marker, scale) { icon(iconRes, colorRes, size, it) }

    private fun animate(marker: Marker, scale: Pair<Float, Float>, iconAt: (Float) -> BitmapDescriptor) {
        // A growing marker is raised above the others; a shrinking one returns to level 0.
        marker.zIndex = if (scale.second > 1f) 1f else 0f
        // Each frame builds a new bitmap at the animated scale, for 200 ms.
        ValueAnimator.ofFloat(scale.first, scale.second).setDuration(ANIMATION_MS).apply {
            addUpdateListener { marker.setIcon(iconAt(it.animatedValue as Float)) }
        }.start()
    }

    /**
     * The full range is checked first, so a zoom inside both ranges gives FULL. For example, with
     * full 15..20 and small 12..15, zoom 15 gives FULL, 13 gives SMALL and 10 gives null (hidden).
     */
    private fun sizeAt(item: MapItem, zoom: Float): MapItem.MarkerType? {
        val small = item.smallRange
        val full = item.fullRange
        return when {
            small == null && full == null -> MapItem.MarkerType.FULL
            full?.contains(zoom) == true -> MapItem.MarkerType.FULL
            small?.contains(zoom) == true -> MapItem.MarkerType.SMALL
            else -> null
        }
    }

    /** A disc of the item's colour, with its icon when full size. */
    private fun icon(iconRes: Int, colorRes: Int, size: MarkerSize, scale: Float): BitmapDescriptor {
        // The scaled dp is truncated before conversion and kept at least 1 px; FULL at scale 2 is
        // 56 dp.
        val px = context.dp2px((size.dp * scale).toInt()).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, colorRes) }
        // The disc fills the whole square bitmap.
        canvas.drawCircle(px / 2f, px / 2f, px / 2f, paint)
        if (size == MarkerSize.FULL) {
            // Only full-size markers get the icon, at two thirds of the width, centred by a sixth
            // on each side; for 84 px the icon is 56 px at 14 px.
            ContextCompat.getDrawable(context, iconRes)?.mutate()?.let { drawable ->
                val inner = drawable.toBitmap(px * 2 / 3, px * 2 / 3)
                canvas.drawBitmap(inner, px / 6f, px / 6f, null)
            }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private companion object {
        /**
         * Covers every valid coordinate, so addItem's inserts never fall outside the tree.
         */
        val WORLD = BoundingBox(-180.0, -90.0, 180.0, 90.0)
        const val ANIMATION_MS = 200L
    }
}
