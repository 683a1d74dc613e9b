package com.calberio.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.calberio.core.StubBackend

/** The home screen as the app builds it (Koin graph of ISApp, stub backend): map, markers, sheets. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : StubBackend() {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(android.widget.FrameLayout(this).apply { id = android.R.id.content + 1 })
            supportFragmentManager.beginTransaction().add(android.R.id.content + 1, HomeFragment.newInstance(), "home").commitNow()
        }
    }

    /** Runs the main looper (and lets the backend answer) until [done] holds. */

    private fun GoogleMap.ids() = markers.mapNotNull { ((it.tag as? com.calberio.maps.model.Marker)?.tag as? MapItem)?.id }

    @Test
    fun homeMapOpensOnTheNetworkWithThePlacesAroundAndATapOpensTheDetail() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        val google = ((fragment.mapViewModel.getDoNotUseThisMap() ?: run {
            waitFor { fragment.mapViewModel.getDoNotUseThisMap() != null }
            fragment.mapViewModel.getDoNotUseThisMap()
        }) as GoogleMapKit).googleMap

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
        assertEquals(HomeViewModel.HomeMode.START, fragment.viewModel.currentMode)

        // Tapping a marker opens the detail sheet on that place and tracks the tap.
        val marker: Marker = google.markers.first { (it.tag as com.calberio.maps.model.Marker).tag.let { t -> (t as MapItem).id == "bike:terreaux" } }
        assertTrue(google.tapMarker(marker))
        ShadowLooper.idleMainLooper()
        assertEquals(HomeViewModel.HomeMode.AROUND_ME_DETAIL, fragment.viewModel.currentMode)
        assertEquals(View.VISIBLE, fragment.binding.detailBottomSheet.visibility)
        assertEquals(View.GONE, fragment.binding.homeBottomSheet.visibility)
        waitFor { fragment.binding.detailTitle.text.toString() == "Terreaux" }
        assertEquals(45.7670, google.cameraPosition.target.latitude, 1e-6)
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
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        waitFor { fragment.mapViewModel.lastMapPosition != null }

        fragment.binding.aroundMeButton.performClick()
        val list = fragment.binding.aroundMeRecyclerView
        waitFor { list.childCount > 0 }
        // Every kind the backend sends has a row; the car park hidden on the map is listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 5000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.title).text.toString() }
        assertEquals(listOf("Cordeliers", "Scooter 42", "République", "Brotteaux", "Hôtel de Ville", "Terreaux", "Hôtel de Ville", "Opéra", "Parking Célestins", "Agence Bellecour", "Bellecour"), titles)

        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(HomeViewModel.HomeMode.AROUND_ME_DETAIL, fragment.viewModel.currentMode)
        assertEquals(View.VISIBLE, fragment.binding.detailBottomSheet.visibility)
        waitFor { fragment.binding.detailText.text.contains("12 rue de la République") }
        assertEquals("Scooter 42", fragment.binding.detailTitle.text.toString())

        list.getChildAt(0).performClick()
        waitFor { fragment.binding.detailTitle.text.toString() == "Cordeliers" }
        assertEquals("Station", fragment.binding.detailSubtitle.text.toString())
        // The row's place becomes the big marker, as a tapped marker does.
        waitFor { fragment.mapViewModel.getCurrentBigMarker()?.first?.id == "stoparea:cordeliers" }
    }

    @Test
    fun pullingTheHomeSheetUpHidesTheDisruptionBannerAndSquaresTheCard() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("home") as HomeFragment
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

        callback.onSlide(sheet, 0.5f)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1f, fragment.binding.homeDisruptionNotificationRecycler.alpha)
        assertEquals(0f, fragment.binding.homeDisruptionNotificationRecycler.translationY)
        assertEquals(View.VISIBLE, fragment.binding.homeIndicator.visibility)
    }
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
