/*
 * Calls the shared ride-sharing use cases and a view model straight from the Koin container, with
 * no screen involved. It runs against the stub backend that RunningApp starts and signs into. Use
 * cases return Result, and data() casts to Success, so a failed call ends the test with a
 * ClassCastException rather than an assertion message. tearDown clears the stubs.today property
 * that one test sets, so that later tests see the stub's default date.
 */
package com.calberio.ridesharing

import com.calberio.core.utilities.result.Result
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateViewModel
import com.`is`.android.domain.usecases.GetActiveWeekUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneysUseCase
import com.`is`.android.domain.usecases.GetRidesharingAdsUseCase
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The shared ride-sharing use cases and the Koin definitions, on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RideSharingDomainTest {

    private val app = RunningApp()
    /**
     * This field must come after app, because the RunningApp constructor already uses the global
     * Koin context.
     */
    private val koin = GlobalContext.get()

    @After
    fun tearDown() {
        System.clearProperty("stubs.today")
        app.stop()
    }

    private fun <T> Result<T>.data() = (this as Result.Success).data

    @Test
    fun adsOfAPlaceLeaveOutTheUsersOwn() {
        val getAds = koin.get<GetRidesharingAdsUseCase>()
        // The shared use-case type must resolve to the ride-sharing module's own implementation.
        assertTrue(getAds is com.calberio.ridesharing.domain.GetRidesharingAdsUseCase)
        val ads = runBlocking { getAds("place-lyon", 7L) }.data().ads
        // ad2 also leaves from Lyon but is the user's own; ad3 arrives there.
        assertEquals(listOf("ad1", "ad3"), ads.map { it.id })
    }

    @Test
    fun userJourneysInBothForms() {
        val journeys = runBlocking { koin.get<GetRideSharingUserJourneysUseCase>()(7L, null) }.data()
        assertEquals(listOf("j1", "j2"), journeys.map { it.id })
        // A journey id as the second argument narrows the result to that journey, while null
        // returns all of them.
        assertEquals(listOf("j2"), runBlocking { koin.get<GetRideSharingUserJourneysUseCase>()(7L, "j2") }.data().map { it.id })
        val ofAd = runBlocking { koin.get<GetRideSharingUserJourneyUseCase>()("ad1", null, null) }
        assertTrue(ofAd is Result.Success)
        // The single-journey use case queries the backend by ad id.
        assertTrue(app.backend.requests().contains("GET /ridesharing/journeys?ridesharingAdId=ad1"))
    }

    @Test
    fun activeWeekCountsTheUsersJourneysPerDay() {
        // With today set to 2026-12-16, the week returned starts two days earlier, on 2026-12-14.
        System.setProperty("stubs.today", "2026-12-16")
        val week = runBlocking { koin.get<GetActiveWeekUseCase>()() }.data()
        assertEquals(7, week.size)
        assertEquals(ActiveWeek("2026-12-14", 1), week[0])
        // Days 14 to 20 hold one journey on the 14th and one on the 16th, which gives counts 1, 0,
        // 1, 0, 0, 0, 0.
        assertEquals(listOf(1, 0, 1, 0, 0, 0, 0), week.map { it.journeyCount })
    }

    @Test
    fun anUnreachableBackendGivesAnError() {
        // With the backend stopped, the HTTP call fails. The use case has to turn that failure
        // into Result.Error instead of throwing.
        app.stop()
        assertTrue(runBlocking { koin.get<GetActiveWeekUseCase>()() } is Result.Error)
    }

    @Test
    fun vehicleViewModelBuildsWithAndWithoutAnId() {
        // Adding a vehicle resolves it without an id: nothing is loaded.
        val add = koin.get<UserVehicleUpdateViewModel>()
        // Without an id the view model finishes loading, and its vehicle stays null.
        waitUntil { add.progress.value == false }
        assertEquals(null, add.vehicle.value)
        // parametersOf(5L) passes the vehicle id. In the stub, vehicle 5 is the Clio.
        val edit = koin.get<UserVehicleUpdateViewModel> { org.koin.core.parameter.parametersOf(5L) }
        waitUntil { edit.vehicle.value != null }
        // peekContent reads the event's value without consuming it.
        assertEquals("Clio", edit.vehicle.value!!.peekContent().make)
    }
}
