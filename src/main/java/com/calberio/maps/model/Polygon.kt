/*
 * Describes polygons and polylines. Each options class collects points and style through chained
 * calls before a shape is added, and each interface is the handle to the drawn shape. A drawn
 * shape exposes its points read-only and can be removed, and only a polygon also carries a
 * changeable tag.
 */
package com.calberio.maps.model

/**
 * A polygon drawn on a [com.calberio.maps.MapKit].
 */
interface Polygon {
    val id: String
    var tag: Any?
    val points: List<LatLng>
    fun remove()
}

class PolygonOptions {
    /**
     * This is a public mutable list, so points can also be edited directly; add and addAll append
     * in call order and keep duplicates.
     */
    val points = mutableListOf<LatLng>()
    val holes = mutableListOf<List<LatLng>>()
    var strokeColor: Int = 0xff000000.toInt()
        private set
    var fillColor: Int = 0
        private set
    var strokeWidth: Float = 10f
        private set
    var clickable: Boolean = false
        private set

    fun add(point: LatLng) = apply { points.add(point) }
    fun addAll(all: Iterable<LatLng>) = apply { points.addAll(all) }
    /**
     * toList copies the hole's points when this is called, so later changes to the passed iterable
     * are not seen.
     */
    fun addHole(hole: Iterable<LatLng>) = apply { holes.add(hole.toList()) }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
    fun clickable(clickable: Boolean) = apply { this.clickable = clickable }
}

/**
 * A line drawn on a [com.calberio.maps.MapKit].
 */
interface Polyline {
    val id: String
    val points: List<LatLng>
    fun remove()
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color: Int = 0xff000000.toInt()
        private set
    var width: Float = 10f
        private set
    var zIndex: Float = 0f
        private set
    var pattern: List<PatternItem>? = null
        private set

    fun add(point: LatLng) = apply { points.add(point) }
    fun addAll(all: Iterable<LatLng>) = apply { points.addAll(all) }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun pattern(pattern: List<PatternItem>?) = apply { this.pattern = pattern }
}
