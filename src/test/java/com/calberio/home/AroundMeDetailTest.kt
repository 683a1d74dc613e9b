/*
 * Tests the around-me detail sheet against the stub backend. The home screen is opened, a map
 * marker tapped, and the sheet's title, subtitle, text and line icons checked. The detailed-item
 * use case finds places and zones missing from its cache by a proximity request around their
 * position. The sheet's view model reloads a stop's departures every thirty seconds until another
 * place is chosen, and the place data source turns an unknown id or an unreachable backend into an
 * error.
 */
package com.calberio.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.calberio.core.util.drawables.ShapeTextDrawable
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.model.core.data.transport.Modes
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionZone
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.maps.model.LatLng
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.maps.google.GoogleMapKit
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.sdk.result.NetworkCallException
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.calberio.core.StubBackend

/** The around-me detail sheet as the home screen opens it: a tapped marker's detail, then the backend's. */
@RunWith(RobolectricTestRunner::class)
class AroundMeDetailTest : StubBackend() {

    /** Opens the home screen, waits for the marker of [id] and taps it. */
    private fun tapMarker(id: String): HomeFragment {
        val fragment = openHome().second
        // The map may not exist yet when the home screen opens, so the test waits for it before
        // casting to the Google kit.
        waitFor { fragment.mapViewModel.getDoNotUseThisMap() != null }
        val google: GoogleMap = (fragment.mapViewModel.getDoNotUseThisMap() as GoogleMapKit).googleMap
        // A Google marker's tag holds the kit's Marker, whose own tag holds the MapItem; the
        // lookup runs anew on each call because markers appear only once the data has loaded.
        fun marker() = google.markers.firstOrNull { ((it.tag as? com.calberio.maps.model.Marker)?.tag as? MapItem)?.id == id }
        waitFor { marker() != null }
        // GoogleMap.tapMarker returns whether the tap was handled.
        assertTrue(google.tapMarker(marker()!!))
        return fragment
    }

    @Test
    fun tappingACarSharingStationShowsItsVehiclesFromTheBackend() {
        val fragment = tapMarker("carsharing:brotteaux")
        val binding = fragment.binding
        // The vehicles come with the station's detail request, so the test waits for them before
        // comparing the whole text.
        waitFor { binding.detailText.text.contains("Zoe AB-123-CD") }
        assertEquals("Brotteaux", binding.detailTitle.text.toString())
        assertEquals(fragment.getString(R.string.carsharing_station) + " · CarCo", binding.detailSubtitle.text.toString())
        // The text lists the address, the price, the availability count and one line per vehicle.
        assertEquals("2 place Jules Ferry\n3 € / hour\n2/6\nZoe AB-123-CD\nClio EF-456-GH", binding.detailText.text.toString())
        assertEquals(View.GONE, binding.detailProgress.visibility)
        // The station's detail was fetched by its id under network 1.
        assertTrue(backend.requests().contains("GET /networks/1/places/carsharingstations/carsharing:brotteaux"))
    }

    @Test
    fun tappingAStopShowsTheNextDeparturesOfEachOfItsLines() {
        val fragment = tapMarker("stoppoint:hotel-de-ville-clustered")
        val text = fragment.binding.detailText
        waitFor { text.text.contains("Cuire") }
        val lines = text.text.split("\n")
        // Three departures per line, each row starting with the line code, its direction and two
        // spaces.
        assertEquals(3, lines.count { it.startsWith("A  Vaulx-en-Velin La Soie  ") })
        assertEquals(3, lines.count { it.startsWith("C  Cuire  ") })
        assertTrue(backend.requests().contains("GET /networks/1/lines/line:C/stoppoints/stoppoint:hotel-de-ville-clustered/schedules"))

        // Line icons: A has no bundled icon and gets its code drawn on its colour; "line:C" finds
        // the bundled icon_line_c once its "line:" prefix is stripped.
        val icons = fragment.binding.detailLines
        // One icon per line, A first then C.
        assertEquals(2, icons.childCount)
        val a = icons.getChildAt(0) as ImageView
        assertEquals("A", a.contentDescription)
        assertTrue(a.drawable is ShapeTextDrawable)
        // The drawn icon of A is painted in the line's colour.
        assertEquals(Color.parseColor("#E2001A"), ((a.drawable as ShapeTextDrawable).paint.color))
        assertTrue((icons.getChildAt(1) as ImageView).drawable is GradientDrawable)
    }

    @Test
    fun aPlaceMissingFromTheCacheIsFoundAroundItsPositionAndAnAreaByItsId() = runBlocking {
        // Touching the application makes Robolectric build it, which sets up the Koin graph before
        // GlobalContext.get.
        RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val detail = koin.get<GetProximityDetailedItemUseCase>()

        // The use case is called with an id and a position; with nothing cached it asks the
        // proximity endpoint around that position, the request starting with radius=5.
        val station = detail("carsharing:brotteaux", LatLng(45.7665, 4.8385)) as Result.Success
        assertEquals("Brotteaux", (station.data as CarSharingStation).name)
        assertTrue(backend.requests().any { it.startsWith("GET /networks/1/proximity?lat=45.7665&lng=4.8385&radius=5") })
        // An area missing from the cache is found around its position, as the places are.
        assertTrue(detail("zone:works-cordeliers", LatLng(45.7628, 4.8362)) is Result.Success)

        // Loads proximity around a nearby point with radius 1000 first; the zone then resolves to
        // a DisruptionZone whose single polygon has four points.
        koin.get<ProximityRepository>().getProximity(LatLng(45.764, 4.8357), 1000)
        val zone = (detail("zone:works-cordeliers", LatLng(45.7628, 4.8362)) as Result.Success).data as DisruptionZone
        assertEquals("Works rue de la République", zone.detailInfo.name)
        assertEquals(4, (zone.getShapes().single() as ZoneShape.Polygon).points.size)
    }

    @Test
    fun aStopsDeparturesAreReloadedEveryThirtySecondsUntilAnotherPlaceIsChosen() {
        RuntimeEnvironment.getApplication()
        val model = GlobalContext.get().get<AroundMeDetailBottomSheetViewModel>()
        // The stop starts without departures; its distance of 120 must survive the reload.
        val stop = ClusteredLineStopPoint(
            "stoppoint:hotel-de-ville-clustered", 120, LatLng(45.7672, 4.8355), "Hôtel de Ville", Modes.METRO,
            emptyList(), null, "stoppoint:hotel-de-ville-clustered", emptyList()
        )
        // Counts fetches of this stop's detail; each reload adds one.
        fun loads() = backend.requests().count { it == "GET /networks/1/places/stoppoints/stoppoint:hotel-de-ville-clustered" }

        model.getMoreDetail(stop)
        waitFor { model.itemMoreDetail.value != null && model.isLoading.value == false }
        val shown = model.itemMoreDetail.value!!.peekContent() as ClusteredLineStopPoint
        assertEquals(listOf("line:A", "line:C"), shown.upcomingDeparturesForLine.keys.toList())
        assertEquals(120, shown.distance)
        assertEquals(1, loads())

        // Advancing the main looper thirty seconds triggers exactly one reload.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS)
        waitFor { loads() == 2 }

        // Choosing a park must stop the stop's reloads.
        model.getMoreDetail(Park("park:celestins", 300, LatLng(45.76, 4.831), "Parking Célestins", null, emptyList(), null, null, null, 0, 0, true))
        waitFor { (model.itemMoreDetail.value!!.peekContent() as? Park)?.availableParks == 112 }
        // Sixty-one more seconds would bring two more stop fetches if the reload still ran; the
        // sleep and final idle let any work started then reach the backend, and the count stays at
        // 2.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS)
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(2, loads())
    }

    @Test
    fun aPlaceTheBackendDoesNotKnowOrCannotBeReachedIsAnError() = runBlocking {
        RuntimeEnvironment.getApplication() // ISApp's Koin graph
        val places = GlobalContext.get().get<PlaceRemoteDataSource>()

        // A known parking answers with success, this one not available.
        val closed = places.getParking("park:gerland") as Result.Success
        assertEquals(false, closed.data.isAvailable)
        // An unknown station id comes back as an Error carrying HTTP code 404.
        assertEquals(404, (places.getCarSharingStation("carsharing:nowhere") as Result.Error).code)

        backend.stop()
        // With the backend stopped the call fails with a NetworkCallException carrying the app's
        // not-connected message.
        val offline = places.getKickScooterStation("kickscooter:jacobins") as Result.Error
        assertTrue(offline.exception is NetworkCallException)
        assertEquals(RuntimeEnvironment.getApplication().getString(com.calberio.sdk.R.string.error_network_not_connected), offline.exception.message)
    }
}
