/*
 * Describes map circles. CircleOptions collects settings through chained calls before a circle is
 * added, and Circle is the handle to a drawn circle whose centre, radius and tag can still change.
 */
package com.calberio.maps.model

/**
 * A circle drawn on a [com.calberio.maps.MapKit]; radius in metres.
 */
interface Circle {
    val id: String
    var tag: Any?
    var center: LatLng
    var radius: Double
    fun remove()
}

/**
 * Each setter returns this same object so calls chain, and the properties are read-only from
 * outside, so only these setters change them.
 */
class CircleOptions {
    var center: LatLng? = null
        private set
    var radius: Double = 0.0
        private set
    /**
     * Defaults to opaque black; the fill default of 0 has zero alpha, so it is fully transparent.
     */
    var strokeColor: Int = 0xff000000.toInt()
        private set
    var fillColor: Int = 0
        private set
    var strokeWidth: Float = 10f
        private set
    var strokePattern: List<PatternItem>? = null
        private set
    var clickable: Boolean = false
        private set
    var visible: Boolean = true
        private set

    fun center(center: LatLng) = apply { this.center = center }
    fun radius(radius: Double) = apply { this.radius = radius }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
    fun strokePattern(pattern: List<PatternItem>?) = apply { strokePattern = pattern }
    fun clickable(clickable: Boolean) = apply { this.clickable = clickable }
    fun visible(visible: Boolean) = apply { this.visible = visible }
}

/** A piece of a dashed stroke, in pixels. */
sealed class PatternItem(val length: Float)

class Dash(length: Float) : PatternItem(length)

class Gap(length: Float) : PatternItem(length)
