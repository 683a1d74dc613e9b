/*
 * Checks the entry point that starts a reply to a journey's ride-sharing ad. setUp logs in a user
 * and tearDown clears it, so no test inherits a session. The test calls
 * MultimodalReplyActionHelper.replyToJourney directly with a fragment that is already navigated
 * to. It checks three outcomes in order: the stepper starts with the journey as an extra, a
 * journey without an ad starts nothing, and a logged-out user gets a dialog.
 */
package com.calberio.ridesharing.legacy.multimodal

import com.calberio.core.StubBackend
import com.google.gson.Gson
import com.`is`.android.Contents
import com.`is`.android.components.mapper.JsonMapper
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.user.User
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Starting a reply to a multimodal journey's ride-sharing ad. */
@RunWith(RobolectricTestRunner::class)
class ReplyActionHelperTest : StubBackend() {

    /**
     * One RIDESHARING path whose ad a1 is a one-way DRIVER offer. Its id j42 is what the started
     * stepper must carry back.
     */
    private val journey = """
        {"id": "j42", "paths": [
          {"mode": "RIDESHARING", "shape": "_p~iF~ps|U_ulLnnqC",
           "start": {"name": "Bellecour", "lat": 45.7578, "lon": 4.8320},
           "end": {"name": "Part-Dieu", "lat": 45.7606, "lon": 4.8597},
           "ad": {"id": "a1", "type": "DRIVER", "triptype": "ONEWAY", "departure": "2026-12-20T08:00:00", "price": 300, "currency": "EUR",
                  "from": {"name": "Place Bellecour"}, "to": {"name": "Gare Part-Dieu"}}}
        ]}""".trimIndent()

    @Before
    fun setUp() {
        Contents.get().userManager.setUser(Gson().fromJson("{\"id\":8,\"alias\":\"Bruno\",\"email\":\"bruno@example.org\"}", User::class.java))
    }

    @After
    fun tearDown() {
        Contents.get().userManager.setUser(null)
    }

    @Test
    fun replyStartsTheStepperForALoggedUserAndAsksAnonymousOnesToLogIn() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val screen = NavigationFragment()
        activity.navController.navigate(screen)
        ShadowLooper.idleMainLooper()
        // Parsed with the app's own JsonMapper, so the Journey matches what the helper receives in
        // production.
        val parsed = JsonMapper.mapper().readValue(journey, Journey::class.java)

        MultimodalReplyActionHelper.replyToJourney(screen, parsed)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MultimodalReplyToJourneyStepperActivity::class.java.name, next.component!!.className)
        // The journey travels as JSON in the "intent_journey" extra. Reading that JSON back must
        // give the same id.
        assertEquals("j42", JsonMapper.mapper().readValue(next.getStringExtra("intent_journey"), Journey::class.java).id)
        // A journey without a ride-sharing ad starts nothing.
        MultimodalReplyActionHelper.replyToJourney(screen, JsonMapper.mapper().readValue("{\"paths\": [{\"mode\": \"WALK\"}]}", Journey::class.java))
        // nextStartedActivity pops the started intents, so null here means the WALK-only journey
        // started nothing new.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Same journey, now with no user: no activity starts, and the helper shows an alert dialog
        // asking the user to log in.
        Contents.get().userManager.setUser(null)
        MultimodalReplyActionHelper.replyToJourney(screen, parsed)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
    }
}

/** A bare screen of the app's navigation. */
class NavigationFragment : com.ncapdevi.fragnav.NavigationFragment()
