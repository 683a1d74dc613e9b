/*
 * Fills one ad card with AdAdapter inside a bare activity and checks which blocks show. It then
 * follows the ad detail reached from the "Around me" map through its reply button. Ads come from
 * AdsBackend, which is created before each test and stopped after it. Tests that never call signIn
 * run signed out. card inflates the item layout without a parent and fills it in the read-only
 * results context.
 */
package com.calberio.ridesharing.legacy.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.request.AdManualRequestActivity
import com.calberio.ridesharing.legacy.ads.request.ReplyToAdStepperActivity
import com.`is`.android.components.mapper.JsonMapper
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.tools.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.calberio.home.googleMap
import com.calberio.homearoundme.ui.home.HomeFragment

/** One ad card, and answering an ad from it, on ads served by the stub backend. */
@RunWith(RobolectricTestRunner::class)
class AdAdapterTest {
    private lateinit var backend: AdsBackend
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        backend = AdsBackend()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = backend.stop()

    private fun card(ad: RideSharingAd): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.ad_adview_item, null)
        // The RESULTS_READ_ONLY_DETAILS context is the one every card in this test is filled with.
        AdAdapter(activity, RideSharingAd.Context.RESULTS_READ_ONLY_DETAILS).fillRideSharingAd(view, ad)
        return view
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsADriversOneWayAd() {
        backend.signIn(7)
        val view = card(backend.ad("ad-2"))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.schedules_oneway)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.schedules_regular)!!.visibility)
        assertEquals("2", text(view, R.id.places_available))
        // The expected price goes through Tools.getPrice with "EUR" and 500, so its formatting
        // matches whatever the card shows.
        assertEquals(Tools.getPrice("EUR", 500), text(view, R.id.info_price))
        assertEquals("Chloe", text(view, R.id.user_nom))
        assertEquals("4.6", text(view, R.id.rateText))
        assertEquals(View.GONE, view.findViewById<View>(R.id.ad_details_bottom_bar)!!.visibility)
        // This ad shows only the cash-only label and hides the card label.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cashOnly)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cb)!!.visibility)
    }

    @Test
    fun regularAdFillsTheDaysItRunsOnAndAFreeAdShowsTheFreeLabel() {
        val regular = card(backend.ad("ad-1"))
        val outward = regular.findViewById<TableRow>(R.id.outwardRow)!!
        assertEquals(View.VISIBLE, regular.findViewById<View>(R.id.schedules_regular)!!.visibility)
        // Outward cells hold a departure time on days the ad runs and stay empty otherwise.
        // Columns 0 and 3 have times, while column 2 is empty.
        assertEquals("08:00", (outward.getChildAt(0) as TextView).text.toString())
        assertEquals("", (outward.getChildAt(2) as TextView).text.toString())
        assertEquals("08:30", (outward.getChildAt(3) as TextView).text.toString())
        // Signed out: no user block.
        assertEquals(View.GONE, regular.findViewById<View>(R.id.user)!!.visibility)

        val free = card(backend.ad("ad-3"))
        // A free ad hides the price block and shows the free label instead.
        assertEquals(View.GONE, free.findViewById<View>(R.id.price)!!.visibility)
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.freeRide)!!.visibility)
    }

    @Test
    fun anotherMembersAdNearbyOpensFromAroundMeAndItsReplyStartsTheReplySteps() {
        backend.signIn(7)
        val (main, detail) = openAdAroundMe(45.7606, 4.8597) { it.single() }
        val reply = detail.requireView().findViewById<View>(R.id.replyButton)!!
        assertEquals("Chloe", text(detail.requireView(), R.id.user_nom))
        assertEquals(View.VISIBLE, reply.visibility)
        reply.performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(ReplyToAdStepperActivity::class.java.name, started.component!!.className)
        // The reply sends the whole ad as JSON in the "intent_ad" extra, and this reads it back
        // with the app's mapper.
        val sent = JsonMapper.mapper().readValue(started.getStringExtra("intent_ad"), RideSharingAd::class.java)
        assertEquals("ad-2", sent.id)

        // Back on "Around me", its map opens where it was left.
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        val google = (main.navController.currentFragment as HomeFragment).googleMap()
        assertEquals(45.7606, google.cameraPosition.target.latitude, 1e-6)
    }

    @Test
    fun contactRulesForSignedOutUsersAndPassengerAds() {
        val (main, detail) = openAdAroundMe(45.764, 4.8357) { it.single() }
        val reply = detail.requireView().findViewById<View>(R.id.replyButton)!!
        reply.performClick()
        // Signed out, the reply shows the not-allowed toast and starts no activity.
        assertEquals(main.getString(R.string.ad_response_not_allowed), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        // A passenger's ad (ad-3) is answered by a manual request.
        backend.signIn(9)
        reply.performClick()
        assertEquals(AdManualRequestActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
