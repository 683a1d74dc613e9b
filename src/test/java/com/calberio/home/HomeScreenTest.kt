package com.calberio.home

import android.view.View
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.home.EVENT_MAP_ITEM_CLICKED
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.homearoundme.ui.home.homeCallback
import com.calberio.maps.google.GoogleMapKit
import com.calberio.maps.model.LatLng
import com.calberio.sdktagmanager.SDKTagManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.ProximityFilters
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.calberio.ridesharing.tapMenu
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.calberio.core.StubBackend

/** The home screen as the app builds it (Koin graph of ISApp, stub backend): map, markers, sheets. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : StubBackend() {

    private fun GoogleMap.items() = markers.mapNotNull { (it.tag as? com.calberio.maps.model.Marker)?.tag as? MapItem }
    private fun GoogleMap.ids() = items().map { it.id }
    private fun GoogleMap.zoomTo(zoom: Float) {
        gesture(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, zoom))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun homeMapOpensOnTheNetworkWithThePlacesAroundAndATapOpensTheDetail() {
        val fragment = openHome().second
        val google = fragment.googleMap()

        // No location permission: the camera goes to the network's position at the configured zoom.
        waitFor { google.cameraPosition.target.latitude == 45.764 }
        assertEquals(4.8357, google.cameraPosition.target.longitude, 1e-9)
        assertEquals(15f, google.cameraPosition.zoom)

        // The places within 1 km of it become markers; Part-Dieu (2 km away) does not.
        waitFor { "stoparea:cordeliers" in google.ids() }
        assertTrue("bike:terreaux" in google.ids())
        assertFalse("stoparea:part-dieu" in google.ids())
        // The around-me options of the backend disable PARKING: the car park nearby stays hidden.
        waitFor { backend.requests().any { it == "GET /networks/1/aroundme/options" } && "park:celestins" !in google.ids() }
        // Every other category is on: the scooter nearby has its marker too.
        waitFor { "scooter:42" in google.ids() }
        assertEquals(HomeViewModel.HomeMode.START, fragment.viewModel.currentMode)
        // The layouts' filters give the categories, their zoom ranges the marker sizes.
        assertEquals(listOf(ProximityFilters.Category.BIKE), google.items().single { it.id == "bike:terreaux" }.categories)
        fun size(id: String) = google.items().singleOrNull { it.id == id }?.markerType
        google.zoomTo(13f)
        assertEquals(MapItem.MarkerType.SMALL, size("stoparea:cordeliers"))
        assertEquals(MapItem.MarkerType.SMALL, size("bike:terreaux"))
        google.zoomTo(12f)
        assertEquals(MapItem.MarkerType.SMALL, size("stoparea:cordeliers"))
        assertEquals(null, size("bike:terreaux"))
        google.zoomTo(15f)
        assertEquals(MapItem.MarkerType.FULL, size("bike:terreaux"))

        // Tapping a marker with the list up opens the detail sheet on that place, centred a quarter
        // of the map's height above the sheet, and tracks the tap.
        fragment.binding.aroundMeButton.performClick()
        val marker: Marker = google.markers.first { (it.tag as com.calberio.maps.model.Marker).tag.let { t -> (t as MapItem).id == "bike:terreaux" } }
        assertTrue(google.tapMarker(marker))
        ShadowLooper.idleMainLooper()
        assertEquals(HomeViewModel.HomeMode.AROUND_ME_DETAIL, fragment.viewModel.currentMode)
        assertEquals(View.VISIBLE, fragment.binding.detailBottomSheet.visibility)
        assertEquals(View.GONE, fragment.binding.homeBottomSheet.visibility)
        waitFor { fragment.binding.detailTitle.text.toString() == "Terreaux" }
        val region = google.projection.visibleRegion.latLngBounds
        assertTrue(region.northeast.latitude - region.southwest.latitude > 0.01)
        assertEquals(45.7670 + (region.northeast.latitude - region.southwest.latitude) / 4, google.cameraPosition.target.latitude, 1e-4)
        assertEquals(4.833, google.cameraPosition.target.longitude, 1e-6)
        val tracked = GlobalContext.get().get<SDKTagManager>().trackedEvents.last()
        assertEquals(EVENT_MAP_ITEM_CLICKED, tracked.first)
        assertEquals("BIKESHARINGSTATION", tracked.second["mode"])
        assertEquals("BikeCo", tracked.second["brand"])

        // Panning to Part-Dieu: once the map has been still for 500 ms the places there are loaded.
        google.gesture(CameraUpdateFactory.newLatLngZoom(com.google.android.gms.maps.model.LatLng(45.7606, 4.8593), 15f))
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        waitFor { "stoparea:part-dieu" in google.ids() }
        assertTrue(backend.requests().any { it.startsWith("GET /networks/1/proximity?lat=45.7606") })
    }

    @Test
    fun theAroundMeSheetListsThePlacesNearestFirstAndARowOpensItsDetail() {
        val (activity, fragment) = openHome()
        waitFor { fragment.mapViewModel.lastMapPosition != null }

        fragment.binding.aroundMeButton.performClick()
        val list = fragment.binding.aroundMeRecyclerView
        waitFor { list.childCount > 0 }
        // Every kind the backend sends has a row, areas first; the car park hidden on the map is listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 5000)
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<android.widget.TextView>(id).text.toString()
        val titles = (0 until list.childCount).map { text(it, R.id.title) }
        assertEquals(listOf("Works rue de la République", "Cordeliers", "Scooter 42", "République", "Brotteaux", "Hôtel de Ville", "Terreaux", "Hôtel de Ville", "Opéra", "Parking Célestins", "Agence Bellecour", "Bellecour", "Place Bellecour → Écully Campus"), titles)
        // Each row tells its kind, operator and distance; a ride-sharing ad (ad-3 of the ads' backend) its mode and driver's photo.
        assertEquals("Bike sharing station · BikeCo · 394 m", text(6, R.id.description))
        assertEquals("Disrupted area", text(0, R.id.description))
        assertEquals("Ride sharing", text(12, R.id.description))
        assertTrue(list.getChildAt(12).findViewById<android.widget.ImageView>(R.id.icon).drawable != null)

        // An area's row puts its marker up as the big one and draws its outline.
        list.getChildAt(0).performClick()
        waitFor { fragment.mapViewModel.getCurrentBigMarker()?.first?.id == "zone:works-cordeliers" }
        assertEquals(1, fragment.googleMap().polygons.size)

        list.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(HomeViewModel.HomeMode.AROUND_ME_DETAIL, fragment.viewModel.currentMode)
        assertEquals(View.VISIBLE, fragment.binding.detailBottomSheet.visibility)
        waitFor { fragment.binding.detailText.text.contains("12 rue de la République") }
        assertEquals("Scooter 42", fragment.binding.detailTitle.text.toString())

        list.getChildAt(1).performClick()
        waitFor { fragment.binding.detailTitle.text.toString() == "Cordeliers" }
        assertEquals("Station", fragment.binding.detailSubtitle.text.toString())
        // The row's place becomes the big marker, as a tapped marker does.
        waitFor { fragment.mapViewModel.getCurrentBigMarker()?.first?.id == "stoparea:cordeliers" }

        // Back goes from the detail to the list, then to the home sheet, then leaves the screen.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, fragment.binding.aroundMeBottomSheet.visibility)
        assertEquals(View.GONE, fragment.binding.detailBottomSheet.visibility)
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, fragment.binding.homeBottomSheet.visibility)
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.navController.currentFragment is MenuFragment)
    }

    @Test
    fun pullingTheHomeSheetUpHidesTheDisruptionBannerAndSquaresTheCard() {
        val fragment = openHome().second
        val callback = fragment.homeCallback()
        val sheet = fragment.binding.homeBottomSheet
        callback.onSlide(sheet, 0.3f)
        callback.onSlide(sheet, 0.3f)
        callback.onSlide(sheet, 0.9f)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(0f, fragment.binding.homeDisruptionNotificationRecycler.alpha)
        assertEquals(-100f, fragment.binding.homeDisruptionNotificationRecycler.translationY)
        assertEquals(0f, sheet.radius)
        assertEquals(View.INVISIBLE, fragment.binding.homeIndicator.visibility)
        assertTrue(fragment.searchDelegate!!.expanded)

        // Dragged down through the anchored range, then below it: the search bar retracts.
        callback.onSlide(sheet, 0.7f)
        callback.onSlide(sheet, 0.5f)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(fragment.searchDelegate!!.expanded)
        assertEquals(1f, fragment.binding.homeDisruptionNotificationRecycler.alpha)
        assertEquals(0f, fragment.binding.homeDisruptionNotificationRecycler.translationY)
        assertEquals(View.VISIBLE, fragment.binding.homeIndicator.visibility)
    }
}

/** Starts the app and opens "Around me" from its main menu, as a user does. */
internal fun openHome(): Pair<MainCalbeRio, HomeFragment> {
    val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
    activity.tapMenu(activity.getString(com.`is`.android.R.string.menu_item_home))
    return activity to activity.navController.currentFragment as HomeFragment
}

/** The home screen's map, once it is ready. */
internal fun HomeFragment.googleMap(): GoogleMap {
    waitFor { mapViewModel.getDoNotUseThisMap() != null }
    return (mapViewModel.getDoNotUseThisMap() as GoogleMapKit).googleMap
}

/** Runs the main looper until [done] holds (answers arrive from OkHttp's threads). */
internal fun waitFor(done: () -> Boolean) {
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition never held")
}
