package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import androidx.annotation.ColorInt
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.ui.home.PolygonClickListener
import com.calberio.maps.model.LatLng

/** A shape drawn for a zone: a polygon (with holes), a circle or a line. */
sealed class ZoneShape {
    @get:ColorInt
    abstract val color: Int

    /** Called when the drawn polygon is tapped. */
    var clickListener: PolygonClickListener? = null

    data class Polygon(val points: List<LatLng>, override val color: Int, val holes: List<List<LatLng>> = emptyList()) : ZoneShape()
    data class Circle(val center: LatLng, val radius: Double, override val color: Int) : ZoneShape()
    data class Line(val points: List<LatLng>, override val color: Int) : ZoneShape()
}

/** A list row that stands for an area rather than a point. */
abstract class ZoneItem : ProximityItem() {
    abstract fun getShapes(): List<ZoneShape>
}

/** The area of a disruption; its point is where its marker goes. */
abstract class DisruptionPlace : ZoneItem()
