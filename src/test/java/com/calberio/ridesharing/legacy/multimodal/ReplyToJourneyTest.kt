/*
 * Runs MultimodalReplyToJourneyStepperActivity against the stub backend with a two-path journey,
 * WALK then RIDESHARING. Each test builds the stepper with the journey JSON as its intent extra.
 * Some tests swap the ad id to ad-2 or change its trip type by string replacement. Next clicks
 * move through pick-up, drop-off, an optional days step for REGULAR ads and a confirmation step.
 * Posting an AdEventModel to EventBus skips those steps. The outcome is read from the latest
 * toast, the next started activity, and the user journeys the stub stored. setUp and tearDown log
 * user 8 in and out around every test.
 */
package com.calberio.ridesharing.legacy.multimodal

import com.calberio.core.StubBackend
import android.content.Intent
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.AdEventModel
import com.calberio.ridesharing.legacy.ads.map
import com.calberio.ridesharing.legacy.ads.pick
import com.calberio.ridesharing.legacy.ads.waitFor
import android.view.View
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.`is`.android.domain.network.NetworkIds
import org.koin.core.context.GlobalContext
import com.google.gson.Gson
import com.`is`.android.Contents
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.user.User
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.mapselectpoints.MapSelectPOIActivity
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Replying to the ride-sharing ad of a multimodal journey, through the stepper and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ReplyToJourneyTest : StubBackend() {

    /**
     * The ride-sharing path comes second, after a WALK path with an empty shape, so the stepper
     * must find it among the paths.
     */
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
        Contents.get().userManager.setUser(Gson().fromJson("{\"id\":8,\"alias\":\"Bruno\",\"email\":\"bruno@example.org\"}", User::class.java))
    }

    @After
    fun tearDown() {
        Contents.get().userManager.setUser(null)
    }

    private fun poi(name: String, lat: Double, lon: Double) = POI(2, Place().apply { setName(name); setLat(lat); setLon(lon) })

    /**
     * Submits the reply, then polls for up to 5 seconds until a toast appears. Every outcome,
     * success or refusal, is announced by a toast.
     */
    private fun send(activity: MultimodalReplyToJourneyStepperActivity) {
        activity.onStepperCompleted()
        val end = System.currentTimeMillis() + 5000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * setup() drives the activity through create, start and resume, so its first step is ready
     * after one looper idle.
     */
    private fun startStepper(journey: String = this.journey) = Robolectric.buildActivity(
        MultimodalReplyToJourneyStepperActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MultimodalReplyToJourneyStepperActivity::class.java).putExtra("intent_journey", journey)
    ).setup().get()

    /** The stepper on a journey with ad ad-2 as a [triptype] ad, its two points taken as proposed. */
    private fun passThePoints(triptype: String): MultimodalReplyToJourneyStepperActivity {
        // "ONEWAY" occurs once in the JSON, as the ad's triptype, so the replace changes only the
        // trip type.
        val activity = startStepper(journey.replace("\"a1\"", "\"ad-2\"").replace("ONEWAY", triptype))
        val next = activity.findViewById<View>(R.id.stepper_next)
        ShadowLooper.idleMainLooper()
        // The first Next accepts the proposed pick-up point and the second accepts the drop-off
        // point. The looper idles between them so each step is shown before its click.
        next.performClick()
        ShadowLooper.idleMainLooper()
        next.performClick()
        return activity
    }

    @Test
    fun aRegularAdsDaysThatCantBeHadStopTheirProgress() {
        // The backend has no calendar for journey j42.
        val activity = passThePoints("REGULAR")
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.error_retrieve_calendar), ShadowToast.getTextOfLatestToast())
        // The failure also hides the days step's spinner; a failed request leaves no spinner
        // turning.
        assertEquals(View.GONE, activity.currentFragment!!.requireView().findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun leavingTheDaysOrTheConfirmationBeforeTheirAnswersKeepsTheAppRunning() {
        val days = passThePoints("REGULAR")
        val progress = days.currentFragment!!.requireView().findViewById<View>(R.id.progressBar)
        // Goes back while the days step's calendar request is still pending. Its spinner must
        // still be hidden, and the stepper must land on the drop-off step.
        days.onBackPressed()
        waitFor { progress.visibility == View.GONE }
        assertTrue(days.currentFragment is ReplyToJourneyChooseDropOffLocation)

        val confirmation = passThePoints("ONEWAY").let { it.currentFragment as ReplyToJourneyConfirmationFragment }
        confirmation.requireActivity().onBackPressed()
        // The private fetchWalletDone flag is read by reflection. The wallet request's callback
        // must finish after the fragment is left, and the test passes if that happens without a
        // crash.
        val walletDone = ReplyToJourneyConfirmationFragment::class.java.getDeclaredField("fetchWalletDone").apply { isAccessible = true }
        waitFor { walletDone.getBoolean(confirmation) }
    }

    @Test
    fun whereThePointsStayNearTheRouteAPickUpAFewStreetsFromTheMeetingPointIsChosen() {
        // Switches the Koin-held network to the ALESY id through a copy, before the stepper reads
        // it.
        GlobalContext.get().get<AppNetworkManager>().run { network = network.copy(id = NetworkIds.ALESY) }
        val activity = startStepper()
        ShadowLooper.idleMainLooper()

        // About 300 m south of Bellecour, the meeting point.
        activity.pick("8 Rue de la Charité, Lyon") { it.gesture(CameraUpdateFactory.newLatLng(com.google.android.gms.maps.model.LatLng(45.7551, 4.8320))) }

        // No toast means the point was accepted, and the camera stays at 45.7551 within 1e-6
        // instead of snapping back to the route.
        assertEquals(null, ShadowToast.getLatestToast())
        assertEquals(45.7551, activity.map().cameraPosition.target.latitude, 1e-6)
    }

    @Test
    fun replyWithoutPaymentIsRefusedWithTheSpecificMessage() {
        val activity = startStepper()
        // Marks the ad valid with Bellecour as the meeting point, skipping the location steps. No
        // payment mode is ever chosen.
        EventBus.getDefault().post(AdEventModel(1).apply { action = AdEventModel.Action.VALID; meetingPoint = poi("Bellecour", 45.7578, 4.8320) })

        send(activity)

        assertEquals(activity.getString(R.string.reply_to_ad_invald_payment_mode), ShadowToast.getTextOfLatestToast())
        // A refused reply starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun locationStepsSendTheMatchedPointsWithTheComputedPrice() {
        // Ad ad-2 of the stub (500, paid in cash: the user has no wallet).
        val activity = Robolectric.buildActivity(
            MultimodalReplyToJourneyStepperActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MultimodalReplyToJourneyStepperActivity::class.java)
                .putExtra("intent_journey", journey.replace("\"a1\"", "\"ad-2\""))
        ).setup().get()
        val next = activity.findViewById<android.view.View>(R.id.stepper_next)
        ShadowLooper.idleMainLooper()
        // The pick-up step comes first, then each Next advances one step.
        assertTrue(activity.currentFragment is ReplyToJourneyChoosePickUpLocation)

        next.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentFragment is ReplyToJourneyChooseDropOffLocation)
        next.performClick()
        ShadowLooper.idleMainLooper()

        // One-way ad: no dates step; the confirmation waits for the price before Next goes on.
        assertTrue(activity.currentFragment is MultimodalReplyToJourneyStepperActivity.ReplyToJourneyConfirmationImpl)
        // Shown once both the price and the wallet are known.
        val content = activity.findViewById<android.view.View>(R.id.content)
        val end = System.currentTimeMillis() + 5000
        // Polls until the confirmation's content is visible; before that, Next would not move on.
        while (content.visibility != android.view.View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        next.performClick()
        send(activity)

        assertEquals(activity.getString(R.string.success_replytoad_text), ShadowToast.getTextOfLatestToast())
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainCalbeRio::class.java.name, home.component!!.className)
        // Flags are a bit mask, so CLEAR_TOP is checked with "and" rather than equality.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // The user journey the reply created starts and ends at the ad's matched points.
        val created = com.google.gson.JsonParser.parseString(java.net.URL(backend.url() + "ridesharing/userjourneys?userid=8").readText())
            .asJsonArray.last().asJsonObject
        assertEquals("Place Bellecour", created.getAsJsonObject("from").get("name").asString)
        assertEquals("Gare Part-Dieu", created.getAsJsonObject("to").get("name").asString)
        assertEquals("CASH", created.getAsJsonObject("payment").get("paymentmode").asString)
        // The amount is computed, so only its range is checked: at least 1 and at most the ad's
        // 500.
        assertTrue(created.getAsJsonObject("payment").get("amount").asInt in 1..500)
    }

    @Test
    fun pickUpPointCanBeSearchedByName() {
        val activity = startStepper()
        ShadowLooper.idleMainLooper()
        val address = activity.findViewById<android.widget.TextView>(R.id.adresseText)
        // Tapping the pick-up address opens MapSelectPOIActivity for a text search instead of the
        // map.
        address.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MapSelectPOIActivity::class.java.name, intent.component!!.className)
        val search = Robolectric.buildActivity(MapSelectPOIActivity::class.java, intent).setup().get()
        // The form is read by position: its first child is the query field and its second the
        // result list.
        val form = search.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        (form.getChildAt(0) as android.widget.EditText).setText("gratte")
        val results = form.getChildAt(1) as android.widget.ListView
        val end = System.currentTimeMillis() + 5000
        // Results come from the backend, so this polls until the list holds at least one entry.
        while (results.adapter.count == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Picking the first result sets the pick-up address and records it as the most recent
        // query.
        results.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()

        assertEquals("Villeurbanne Gratte-Ciel", address.text.toString())
        assertEquals("Villeurbanne Gratte-Ciel", Contents.get().recentQueriesManager.getRecentQueries(activity).first().data.name)
    }
}
