/*
 * Tests LayoutsRepository against the stub backend: a fresh fetch fills route settings, proximity
 * filters, rocket sections and itinerary options and keeps cards by service; the stored update
 * stamp goes out as lastUpdate on the next fetch; a failed fetch is an error that keeps earlier
 * data; missing JSON keys keep defaults; journey options fall back on a bundled asset.
 */
package com.calberio.core

import com.calberio.core.utilities.option.none
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.layouts.data.LayoutsLocalDataSource
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.layouts.toLayoutModels
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutsRepositoryTest : StubBackend() {

    private val repository get() = get<LayoutsRepository>(LayoutsRepository::class.java)

    @Test
    fun layoutAndCardsComeFromTheBackendAndTheStampGoesWithTheNextFetch() = runBlocking {
        val layout = repository.layouts.fresh(Unit)

        assertEquals("2026-12-01T00:00:00Z", layout.lastUpdate)
        assertEquals(listOf(Modes.BUS, Modes.METRO, Modes.TRAMWAY, Modes.BIKE, Modes.WALK), layout.routeSettings)
        // single fails the test unless there is exactly one kick-scooter filter and, in it,
        // exactly one free-floating vehicle type.
        val scooters = layout.proximityFilters.single { it.category == ProximityFilters.Category.KICK_SCOOTER }
        val vehicles = scooters.types.filterIsInstance<ProximityFilters.Type.FreeFloatingVehicle>().single()
        assertEquals(listOf("scootgo"), vehicles.operators().keys.map { it.id })
        assertEquals(3, layout.rocket.sections.size)
        assertTrue(layout.rocket.sections[2] is RocketItem.Section.Embedded)
        assertEquals(AppNetwork.Layouts.ItineraryOption.MODE, layout.itineraryOptions.first())
        // getCard looks up a card by service name among those the fetch stored.
        assertEquals(RocketService.TAXI, repository.getCard("TAXI").first()!!.service)
        assertTrue(repository.getCard("KICK_SCOOTER").first()!!.actions.single() is RocketItem.Card.Action.ScanQRCode)

        repository.layouts.fresh(Unit)
        // The second fetch sends the stamp from the first, URL-encoded, each colon becoming %3A.
        assertEquals("GET /layouts?lastUpdate=2026-12-01T00%3A00%3A00Z", backend.requests().last())
        // clearLastUpdate drops the stamp, so lastLayoutUpdate then returns null.
        repository.clearLastUpdate()
        assertNull(repository.lastLayoutUpdate())
    }

    @Test
    fun aFailedFetchIsAnErrorAndKeepsThePreviousLayoutAndCards() = runBlocking {
        repository.layouts.fresh(Unit)
        backend.stop()

        // Loading emissions are skipped; with the backend stopped the first real answer of a fresh
        // stream is an Error.Message.
        val response = repository.layouts.stream(StoreRequest.fresh(Unit)).first { it !is StoreResponse.Loading }

        assertEquals("no data", (response as StoreResponse.Error.Message).message)
        // The stamp and the cards stored by the first fetch survive the failed one.
        assertEquals("2026-12-01T00:00:00Z", repository.lastLayoutUpdate())
        assertEquals(RocketService.TAXI, repository.getCard("TAXI").first()!!.service)
    }

    @Test
    fun absentKeysKeepTheirDefaults() {
        // An empty JSON object maps to no filters, no shortcuts and a default RocketItem.
        val layout = Gson().fromJson("{}", LayoutItemsResponse::class.java).toLayoutModels()
        assertEquals(emptyList<ProximityFilters>(), layout.proximityFilters)
        assertEquals(none(), layout.appShortcuts)
        assertEquals(RocketItem(), layout.rocket)
    }

    @Test
    fun journeyOptionsFallBackOnTheBundledAssetAndKeepWhatTheBackendSends() = runBlocking {
        val local = get<LayoutsLocalDataSource>(LayoutsLocalDataSource::class.java)
        // Before any fetch, the local source reads the bundled asset, five options.
        assertEquals(5, local.getJourneyOptions()!!.size)

        val fetched = repository.journeyOptions.fresh(Unit)

        assertEquals("CRITERION", fetched.last().id)
        // A new data source over the same preferences sees six options, so the fetched list with
        // CRITERION last was stored.
        assertEquals(6, LayoutsLocalDataSource(Gson(), app.assets, prefs).getJourneyOptions()!!.size)
        // Unparseable stored JSON makes the source fall back to the five bundled options.
        prefs.edit().putString("LocalTripOptionsDataSource.pref_trip_options", "{not json").commit()
        assertEquals(5, local.getJourneyOptions()!!.size)
    }
}
