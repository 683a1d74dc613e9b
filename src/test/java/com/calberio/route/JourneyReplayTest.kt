/*
 * Checks which screen GetJourneyTargetUseCase picks for a stored recent journey. setUp starts the
 * stub backend and saves a journey with id r1 that took 40 minutes by bus. Each test runs the use
 * case for r1 and reads back the screen class name and its argument bundle. When the search finds
 * the journey again, the roadmap opens and the stored journey is replaced. When bus is excluded
 * and nothing is found, the route search opens with a request built from the stored journey, and
 * the stored item stays as it was.
 */
package com.calberio.route

import com.calberio.core.startStubBackend
import com.calberio.core.data.preferences.PreferenceModesHelper
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.route.GetJourneyTargetUseCase
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.data.journey.model.JourneyResponse
import com.calberio.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Re-opening a stored journey (the local-journey target): searched again, through Koin and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class JourneyReplayTest {
    private lateinit var backend: StubServer
    private val koin get() = GlobalContext.get()
    /**
     * Looked up from Koin on each access.
     */
    private val repository get() = koin.get<JourneyRepository>()

    /**
     * from and to are kept as raw JSON strings inside the stored item.
     */
    private val from = """{"name":"Central Station","latitude":48.85,"longitude":2.35}"""
    private val to = """{"name":"City Hall","latitude":48.86,"longitude":2.36}"""

    @Before
    fun setUp() {
        backend = startStubBackend()
        // Stored earlier, with what the journey was then.
        repository.saveRecentJourney(JourneyRepository.JourneyItem("r1", JourneyResponse(summaryCode = "S-BUS-1", durationMinutes = 40, modes = listOf("BUS")), from, to))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The cast makes any non-Success result end the test with a ClassCastException; true is passed
     * as the second argument.
     */
    private fun target() = runBlocking { koin.get<GetJourneyTargetUseCase>()("r1", true) } as Result.Success

    @Test
    fun foundJourneyOpensTheRoadmapAndReplacesTheStoredOne() {
        val (screen, args) = target().data
        assertEquals("com.is.android.views.roadmapv2.RoadMapFragment", screen)
        assertEquals("r1", args.getString("com.is.android.views.roadmapv2.RoadMapFragment.intent_recent_journey_uuid"))
        // The stored duration goes from 40 to the 18 of the fresh search result.
        assertEquals(18, repository.getRecentJourney("r1")!!.journey.durationMinutes)
        assertEquals(emptyList<String>(), repository.getLastRequest()?.journeyCodes)
    }

    @Test
    fun journeyNoLongerFoundOpensTheSearchWithTheRequest() {
        // Excluding bus before the lookup leaves the search with no match for the stored bus
        // journey.
        PreferenceModesHelper.setExcludedModes(setOf(Modes.BUS))
        val (screen, args) = target().data
        assertEquals("com.calberio.route.ui.RouteFragment", screen)
        val request = args.getParcelable<JourneyRequest>("com.calberio.route.ui.RouteFragment.intent-param")!!
        // The request keeps the stored journey's BUS mode, even though bus is excluded.
        assertEquals(listOf("BUS"), request.modes)
        assertEquals("Central Station", request.from.poi.name)
        // Nothing replaced the stored item, so it keeps its 40 minutes.
        assertEquals(40, repository.getRecentJourney("r1")!!.journey.durationMinutes)
    }
}
