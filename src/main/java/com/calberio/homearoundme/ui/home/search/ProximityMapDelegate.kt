package com.calberio.homearoundme.ui.home.search

import android.content.Context
import android.location.Address
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Polyline
import kotlinx.coroutines.flow.Flow

/**
 * What the around-me options add to the home map: filters, style, layers, operator zones, and
 * the address of the settled map centre.
 */
interface ProximityMapDelegate {
    val showsWarningWhenZoomedOutTooFar: Boolean
    val currentGeocodedPosition: Flow<Address?>

    /** Polygons and lines that clearing the map's drawables keeps. */
    fun staticPolygons(): List<Polygon>
    fun staticShapes(): List<Polyline>
    fun mapSettled(where: LatLng)
    fun emitToMap(viewModel: HomeMapViewModel, fragmentContext: Context)
    fun allowsDrawingNewBrandPolygons(): Boolean
}
