package com.calberio.ridesharing.legacy.ads.request

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.AdsBackend
import com.calberio.ridesharing.legacy.ads.map
import com.calberio.ridesharing.legacy.ads.openAdAroundMe
import com.calberio.ridesharing.legacy.ads.pick
import com.`is`.android.Contents
import com.calberio.ridesharing.legacy.ads.waitFor
import com.google.android.gms.maps.CameraUpdateFactory
import com.`is`.android.tools.Tools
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
import org.robolectric.shadows.ShadowToast

/** Answering a driver's ad step by step: pick-up, drop-off, then the priced confirmation. */
@RunWith(RobolectricTestRunner::class)
class ReplyToAdStepperActivityTest {
    private lateinit var backend: AdsBackend

    @Before
    fun setUp() {
        backend = AdsBackend()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Reaches the reply steps as a user does, from the app's start: "Around me", where the ads of
     * ad-1 and ad-2 start, another member's ad, its Reply; a regular ad's days as its calendar
     * proposes them. With [leaveTheDays], the network is lost and the days step is left as soon as
     * it shows, before its calendar request fails.
     */
    private fun launch(leaveTheDays: Boolean = false): ReplyToAdStepperActivity {
        val me = Contents.get().userManager.user.id
        lateinit var id: String
        val (main, detail) = openAdAroundMe(45.7648, 4.8698) { ids -> ids.first { backend.ad(it).user.id != me }.also { id = it } }
        val ad = backend.ad(id)
        detail.requireView().findViewById<View>(R.id.replyButton)!!.performClick()
        val activity = Robolectric.buildActivity(ReplyToAdStepperActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val next = activity.findViewById<Button>(com.`is`.android.R.id.stepper_next)!!
        // The pick-up map starts on the ad's start, which the geocoder can't name: nothing is chosen yet.
        waitFor { activity.findViewById<View>(com.`is`.android.R.id.spinner)!!.visibility != View.VISIBLE }
        assertEquals(ad.from.position, activity.map().cameraPosition.target)
        next.performClick()
        assertEquals(activity.getString(R.string.error_message_normal_quickcreatead), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        activity.pick("12 Rue de Bonnel, Lyon") { it.tapMap(ad.from.position) }
        next.performClick() // pick-up
        activity.pick("3 Avenue Jean Jaurès, Vénissieux") { it.gesture(CameraUpdateFactory.newLatLng(ad.to.position)) }
        if (leaveTheDays) backend.stop() // the network is lost
        next.performClick() // drop-off
        (activity.currentFragment as? ReplyToAdChooseDatesFragment)?.let { dates ->
            if (leaveTheDays) {
                val progress = dates.requireView().findViewById<View>(R.id.progressBar)!!
                activity.onBackPressed()
                waitFor { progress.visibility == View.GONE }
                return activity
            }
            waitFor { dates.requireView().findViewById<View>(R.id.calendarSelectionRegular)!!.visibility == View.VISIBLE }
            next.performClick()
        }
        waitFor { activity.findViewById<View>(R.id.content)?.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun sendsTheAnswerAtTheComputedPrice() {
        backend.signIn(7)
        val activity = launch() // ad-2, Chloé's

        assertEquals(activity.getString(R.string.reply_to_ad_price_alert, Tools.getPrice("EUR", 500)),
            activity.findViewById<TextView>(R.id.priceText)!!.text.toString())
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(R.id.containerDates)!!.childCount)
        assertEquals("12 Rue de Bonnel, Lyon", activity.findViewById<TextView>(R.id.meetingPointText)!!.text.toString())
        assertEquals("3 Avenue Jean Jaurès, Vénissieux", activity.findViewById<TextView>(R.id.infeedPointText)!!.text.toString())

        activity.findViewById<Button>(com.`is`.android.R.id.stepper_next)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.success_replytoad_text), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.requests().contains("POST /ridesharing/ads/requests?action=C&adid=ad-2"))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainCalbeRio::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Test
    fun leavingARegularAdsDaysBeforeItsCalendarFailsKeepsTheAppRunning() {
        backend.signIn(9) // Ana's ad-1 is a regular one
        val activity = launch(leaveTheDays = true)
        assertTrue(activity.currentFragment is ReplyToAdStepperActivity.ReplyToAdChooseDropOffLocation)
    }

    @Test
    fun onlinePaymentAboveTheWalletIsRefused() {
        backend.signIn(9) // a wallet of 200; Ana's ad-1 (online or cash) costs 250
        val activity = launch()
        waitFor { activity.findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
        assertTrue(backend.server.requests().any { it.startsWith("GET /users/wallet") })
        activity.findViewById<Switch>(R.id.pmeCheck)!!.isChecked = true

        activity.findViewById<Button>(com.`is`.android.R.id.stepper_next)!!.performClick()

        assertEquals(activity.getString(R.string.reply_to_ad_inapropriate_settlement), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.requests().none { it.startsWith("POST /ridesharing/ads/requests") })
    }
}
