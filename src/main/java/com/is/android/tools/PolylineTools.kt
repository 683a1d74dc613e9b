/*
 * Turns journey geometry into map overlays: drawPolyline adds one line to a raw Google map, each
 * per-mode function takes a colour and width from resources and passes its legs to draw, and
 * drawMarkerOptions pins the start and end. Every call only adds overlays, so calling again stacks
 * new ones on the old.
 */
package com.`is`.android.tools

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import com.calberio.maps.MapKit
import com.calberio.maps.google.ext.toGoogle
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.PolylineOptions
import com.google.android.gms.maps.GoogleMap
import com.`is`.android.R

/**
 * Draws journey legs on a map, one colour per way of travelling; each list of points is one leg.
 */
object PolylineTools {

    /** One line through [points] on a raw Google map, dashed-looking (thinner) when [thin]. */
    fun drawPolyline(map: GoogleMap?, activity: Activity, points: List<LatLng>, color: Int, thin: Boolean) {
        // A missing map or an empty point list adds nothing.
        if (map == null || points.isEmpty()) return
        // Points are converted to Google's LatLng one by one; getDimension gives the width in
        // pixels.
        map.addPolyline(
            com.google.android.gms.maps.model.PolylineOptions()
                .addAll(points.map { it.toGoogle() })
                .color(color)
                .width(activity.resources.getDimension(if (thin) R.dimen.width_polyline_smaller else R.dimen.width_polyline))
        )
    }

    /**
     * Walk and flight use the smaller width; bike, public transport and car use the regular one.
     */
    fun drawWalkPolyline(map: MapKit, legs: List<List<LatLng>>?, context: Context) =
        draw(map, legs, ContextCompat.getColor(context, R.color.polyline_walk), context.resources.getDimension(R.dimen.width_polyline_smaller))

    fun drawBikePolyline(map: MapKit, legs: List<List<LatLng>>?, context: Context) =
        draw(map, legs, ContextCompat.getColor(context, R.color.polyline_bike), context.resources.getDimension(R.dimen.width_polyline))

    fun drawPTPolyline(map: MapKit, legs: List<List<LatLng>>?, context: Context) =
        draw(map, legs, ContextCompat.getColor(context, R.color.polyline_pt), context.resources.getDimension(R.dimen.width_polyline))

    fun drawCarPolyline(map: MapKit, legs: List<List<LatLng>>?, context: Context) =
        draw(map, legs, ContextCompat.getColor(context, R.color.polyline_car), context.resources.getDimension(R.dimen.width_polyline))

    fun drawFlightPolyline(map: MapKit, legs: List<List<LatLng>>?, context: Context) =
        draw(map, legs, ContextCompat.getColor(context, R.color.polyline_flight), context.resources.getDimension(R.dimen.width_polyline_smaller))

    /** Marks the first and last points of the whole journey. */
    fun drawMarkerOptions(map: MapKit, fullPoints: List<LatLng>?) {
        if (fullPoints.isNullOrEmpty()) return
        // The start gets the pickup icon and the end the drop-off icon; a single point gets both
        // on the same spot.
        map.addMarker(MarkerOptions().position(fullPoints.first()).icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pickup)))
        map.addMarker(MarkerOptions().position(fullPoints.last()).icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_dropoff)))
    }

    private fun draw(map: MapKit, legs: List<List<LatLng>>?, color: Int, width: Float) {
        // A null list draws nothing and empty legs are skipped; each other leg becomes its own
        // polyline, so one with a single point still gets one.
        legs?.filter { it.isNotEmpty() }?.forEach { map.addPolyline(PolylineOptions().addAll(it).color(color).width(width)) }
    }
}
