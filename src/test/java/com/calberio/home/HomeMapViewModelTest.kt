/*
 * Tests the home map's view model from the Koin graph once it is attached to a ready Google map.
 * Camera gestures on the map feed its position handling. A move counts only at 10 m or more and
 * after 500 ms of stillness, and a zoom below the request level raises a zoom-out event instead.
 * Taps on untagged markers are not consumed, while taps on the map, style changes and gesture
 * settings pass between the view model and the map.
 */
package com.calberio.home

import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.maps.MapKit
import com.calberio.maps.google.GoogleMapKit
import com.calberio.maps.google.GoogleMapView
import com.calberio.maps.model.LatLng
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.google.android.gms.maps.model.LatLng as GLatLng

/** The home map's view model from the app's Koin graph, on the stand-in Google map. */
@RunWith(RobolectricTestRunner::class)
class HomeMapViewModelTest {

    /**
     * Takes the view model from Koin, builds a map view, waits for its map and passes it to
     * onMapReady. The looper is idled again so the view model's setup reaches the map. Both are
     * returned so tests can move the camera and inspect the map.
     */
    private fun readyViewModel(): Pair<HomeMapViewModel, GoogleMap> {
        val viewModel = GlobalContext.get().get<HomeMapViewModel>()
        var kit: MapKit? = null
        GoogleMapView(RuntimeEnvironment.getApplication()).getMapAsync { kit = it }
        ShadowLooper.idleMainLooper()
        viewModel.onMapReady(kit!!)
        ShadowLooper.idleMainLooper()
        return viewModel to (kit as GoogleMapKit).googleMap
    }

    @Test
    fun onlyAMoveOfTenMetresOrMoreThatStaysStillHalfASecondIsAStablePosition() {
        val (viewModel, google) = readyViewModel()
        // Before any gesture, the last map position is the network's position.
        assertEquals(LatLng(45.764, 4.8357), viewModel.lastMapPosition)

        // 5 m north: below the threshold.
        google.gesture(CameraUpdateFactory.newLatLng(GLatLng(45.764045, 4.8357)))
        // Idling 600 ms lets the 500 ms stillness window pass, so a missing event really means the
        // move was ignored.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertNull(viewModel.mapPositionStableEvent.value)
        assertFalse(viewModel.mapCenteredOnUserPosition)

        // 50 m north, then moved again within 500 ms: only the last position is emitted.
        google.gesture(CameraUpdateFactory.newLatLng(GLatLng(45.7645, 4.8357)))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        google.gesture(CameraUpdateFactory.newLatLng(GLatLng(45.7650, 4.8357)))
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(LatLng(45.7650, 4.8357), viewModel.mapPositionStableEvent.value!!.peekContent())

        // Zoomed out below the request level: no new stable position.
        google.gesture(CameraUpdateFactory.newLatLngZoom(GLatLng(45.80, 4.90), 10f))
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(LatLng(45.7650, 4.8357), viewModel.mapPositionStableEvent.value!!.peekContent())
        assertEquals(true, viewModel.isZoomingOutEvent.value!!.peekContent())
        // This network's options show no zoom warning.
        assertNull(viewModel.showZoomWarningEvent.value)
    }

    @Test
    fun markersOfNoItemAreNotConsumedAndMapStyleAndGesturesReachTheMap() {
        val (viewModel, google) = readyViewModel()
        // A marker added straight to the Google map has no app tag, so the tap is not consumed and
        // no click event is posted.
        val foreign = google.addMarker(MarkerOptions().position(GLatLng(45.76, 4.83)))
        assertFalse(google.tapMarker(foreign))
        assertNull(viewModel.markerClicked.value)

        viewModel.setMapStyle(MapStyle.SATELLITE)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, google.mapType)
        // After setup and the style change, zoom gestures are off on the map.
        assertFalse(google.uiSettings.isZoomGesturesEnabled)
        viewModel.updateRotateGestures(false)
        // Turning rotate gestures off also hides the compass.
        assertFalse(google.uiSettings.isCompassEnabled)
        // No items have been loaded, so the in-bounds count reads "0".
        assertEquals("0", viewModel.getItemsInBounds())

        google.tapMap(GLatLng(45.77, 4.84))
        assertEquals(LatLng(45.77, 4.84), viewModel.mapClicked.value!!.peekContent())
    }
}
