package com.calberio.ridesharing.legacy.multimodal

import android.content.Intent
import androidx.preference.PreferenceManager
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.AdEventModel
import com.calberio.stubs.StubServer
import com.google.gson.Gson
import com.`is`.android.Contents
import com.`is`.android.components.mapper.JsonMapper
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.payment.PaymentModeEnum
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.user.User
import com.`is`.android.views.MainCalbeRio
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Replying to the ride-sharing ad of a multimodal journey, through the stepper and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ReplyToJourneyTest {

    private lateinit var backend: StubServer

    private val journey = """
        {"id": "j42", "paths": [
          {"mode": "WALK", "shape": ""},
          {"mode": "RIDESHARING", "shape": "_p~iF~ps|U_ulLnnqC",
           "start": {"name": "Bellecour", "lat": 45.7578, "lon": 4.8320},
           "end": {"name": "Part-Dieu", "lat": 45.7606, "lon": 4.8597},
           "ad": {"id": "a1", "type": "DRIVER", "triptype": "ONEWAY", "departure": "2026-12-20T08:00:00", "price": 300, "currency": "EUR",
                  "from": {"name": "Place Bellecour"}, "to": {"name": "Gare Part-Dieu"}}}
        ]}""".trimIndent()

    @Before
    fun setUp() {
        backend = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(PREF_SERVER_ADDRESS, backend.url()).commit()
        Contents.get().userManager.setUser(Gson().fromJson("{\"id\":8,\"alias\":\"Bruno\",\"email\":\"bruno@example.org\"}", User::class.java))
    }

    @After
    fun tearDown() {
        Contents.get().userManager.setUser(null)
        backend.stop()
    }

    private fun poi(name: String, lat: Double, lon: Double) = POI(2, Place().apply { setName(name); setLat(lat); setLon(lon) })

    private fun send(activity: MultimodalReplyToJourneyStepperActivity) {
        activity.onStepperCompleted()
        val end = System.currentTimeMillis() + 5000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun startStepper() = Robolectric.buildActivity(
        MultimodalReplyToJourneyStepperActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MultimodalReplyToJourneyStepperActivity::class.java).putExtra("intent_journey", journey)
    ).setup().get()

    @Test
    fun oneWayReplySendsTheStepsResults() {
        val activity = startStepper()

        EventBus.getDefault().post(AdEventModel(1).apply { action = AdEventModel.Action.VALID; meetingPoint = poi("Bellecour", 45.7578, 4.8320) })
        EventBus.getDefault().post(AdEventModel(2).apply { action = AdEventModel.Action.VALID; infeedPoint = poi("Part-Dieu", 45.7606, 4.8597) })
        EventBus.getDefault().post(AdEventModel(4).apply { action = AdEventModel.Action.VALID; paymentMode = listOf(PaymentModeEnum.CASH); price = 250 })
        send(activity)

        // The stub accepts a reply only with its journey, at least one date and a known payment mode.
        assertEquals("POST /v2/ridesharing/journeys/reply", backend.requests().last())
        assertEquals(activity.getString(R.string.success_replytoad_text), ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainCalbeRio::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun replyWithoutPaymentIsRefusedWithTheSpecificMessage() {
        val activity = startStepper()
        EventBus.getDefault().post(AdEventModel(1).apply { action = AdEventModel.Action.VALID; meetingPoint = poi("Bellecour", 45.7578, 4.8320) })

        send(activity)

        assertEquals(activity.getString(R.string.reply_to_ad_invald_payment_mode), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun replyStartsTheStepperForALoggedUserAndAsksAnonymousOnesToLogIn() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val screen = NavigationFragment()
        activity.navController.navigate(screen)
        ShadowLooper.idleMainLooper()
        val parsed = JsonMapper.mapper().readValue(journey, Journey::class.java)

        MultimodalReplyActionHelper.replyToJourney(screen, parsed)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MultimodalReplyToJourneyStepperActivity::class.java.name, next.component!!.className)
        assertEquals("j42", JsonMapper.mapper().readValue(next.getStringExtra("intent_journey"), Journey::class.java).id)

        Contents.get().userManager.setUser(null)
        MultimodalReplyActionHelper.replyToJourney(screen, parsed)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
    }
}

/** A bare screen of the app's navigation. */
class NavigationFragment : com.ncapdevi.fragnav.NavigationFragment()
