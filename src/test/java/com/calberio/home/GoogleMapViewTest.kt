/*
 * Checks the Google-backed map wrappers. The view hands out the wrapped MapView with the id given
 * to the wrapper. The map delivered asynchronously after the main looper runs frames bounds in its
 * visible region. Markers round-trip through the click listener as the same app Marker with their
 * tag, and removing one empties the Google map. It also checks that distance is the great-circle
 * distance in metres.
 */
package com.calberio.home

import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.SphericalUtil
import com.calberio.maps.google.GoogleMapKit
import com.calberio.maps.google.GoogleMapView
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GoogleMapViewTest {

    @Test
    fun mapViewHandsOutTheWrappedMapAndKeepsWhatItIsGiven() {
        val view = GoogleMapView(RuntimeEnvironment.getApplication()).apply { id = 42 }
        assertEquals(42, view.get().id)
        assertTrue(view.get() is com.google.android.gms.maps.MapView)

        var map: MapKit? = null
        // The map arrives through a callback, so the looper is idled before the result is read.
        view.getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        val kit = map!!

        val bounds = LatLngBounds(LatLng(45.70, 4.80), LatLng(45.80, 4.90))
        // The camera is fitted to the bounds with 20 pixels of padding: the visible region must
        // hold both corners, and the target must sit near the bounds' centre latitude of 45.75.
        kit.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20))
        val visible = kit.projection.visibleRegion.latLngBounds
        assertTrue(visible.contains(bounds.southwest) && visible.contains(bounds.northeast))
        assertEquals(45.75, kit.cameraPosition.target!!.latitude, 0.01)

        val marker = kit.addMarker(MarkerOptions().position(LatLng(45.75, 4.85)))!!.apply { tag = "stop" }
        var clicked: Marker? = null
        kit.setOnMarkerClickListener { clicked = it; true }
        val google: GoogleMap = (kit as GoogleMapKit).googleMap
        // The listener returns true, so the tap counts as consumed, and it receives the very
        // Marker that addMarker returned.
        assertTrue(google.tapMarker(google.markers.single()))
        assertSame(marker, clicked)
        assertEquals("stop", clicked!!.tag)
        marker.remove()
        assertTrue(google.markers.isEmpty())
    }

    @Test
    fun distanceIsTheGreatCircleInMetres() {
        // One degree of latitude is about 111.2 km.
        assertEquals(111_195.0, SphericalUtil.computeDistanceBetween(LatLng(45.0, 5.0), LatLng(46.0, 5.0)), 5.0)
    }
}
