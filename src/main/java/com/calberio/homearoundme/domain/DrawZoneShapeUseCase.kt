/*
 * Adds one zone shape to a MapKit map and records the result for the caller. The caller passes the
 * three lists and the bounds builder, so it owns what was drawn and can later remove those shapes
 * or fit the camera to the builder. The choice of branch depends only on the shape's type. Fill
 * colours come from the stroke colour with a fixed alpha.
 */
package com.calberio.homearoundme.domain

import android.graphics.Color
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.domain.offsetLatitudeExact
import com.calberio.maps.MapKit
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions

/**
 * Draws one zone shape on the map, keeps what was drawn in the given lists, and widens [builder]
 * to the shape (a circle by its north and south edges). A polygon carries its click listener as
 * tag, so the map's polygon click reaches it.
 */
class DrawZoneShapeUseCase {

    operator fun invoke(
        map: MapKit,
        shape: ZoneShape,
        builder: LatLngBounds.Builder,
        circles: MutableList<Circle>,
        polylines: MutableList<Polyline>,
        polygons: MutableList<Polygon>
    ) {
        when (shape) {
            is ZoneShape.Polygon -> {
                // addPolygon can return null. In that case nothing is added to polygons, but the
                // builder below still takes in the points.
                map.addPolygon(
                    PolygonOptions()
                        .addAll(shape.points)
                        .apply { shape.holes.forEach { addHole(it) } }
                        .strokeColor(shape.color)
                        .strokeWidth(STROKE_WIDTH)
                        .fillColor(withAlpha(shape.color))
                        .clickable(shape.clickListener != null)
                )?.let { polygon ->
                    polygon.tag = shape.clickListener
                    polygons.add(polygon)
                }
                // The bounds take in only the outer points; holes lie inside them and so cannot
                // widen the area.
                shape.points.forEach { builder.include(it) }
            }
            is ZoneShape.Circle -> {
                map.addCircle(
                    CircleOptions()
                        .center(shape.center)
                        .radius(shape.radius)
                        .strokeColor(shape.color)
                        .strokeWidth(STROKE_WIDTH)
                        .fillColor(withAlpha(shape.color))
                )?.let { circles.add(it) }
                // The circle is drawn from its centre and radius. For the bounds, the code
                // includes two points offset from the centre by plus and minus the radius in
                // latitude.
                builder.include(shape.center.offsetLatitudeExact(shape.radius))
                builder.include(shape.center.offsetLatitudeExact(-shape.radius))
            }
            is ZoneShape.Line -> {
                drawLine(map, polylines, shape.points, shape.color)
                shape.points.forEach { builder.include(it) }
            }
        }
    }

    /**
     * A polyline is only recorded when the map returns one. This method includes no points in any
     * bounds builder; the Line branch above does that itself.
     */
    fun drawLine(map: MapKit, polylines: MutableList<Polyline>, points: List<LatLng>, color: Int) {
        map.addPolyline(PolylineOptions().addAll(points).color(color).width(LINE_WIDTH))?.let { polylines.add(it) }
    }

    /**
     * The red, green and blue channels are kept and the alpha is replaced. For example, 0xFF1565C0
     * becomes 0x401565C0, which is 64 out of 255 opacity.
     */
    private fun withAlpha(color: Int) = Color.argb(FILL_ALPHA, Color.red(color), Color.green(color), Color.blue(color))

    private companion object {
        const val STROKE_WIDTH = 4f
        const val LINE_WIDTH = 10f
        const val FILL_ALPHA = 0x40
    }
}
