/*
 * Tests the event detail screen inside the main activity, on the StubBackend base. openFirstEvent
 * opens the events tab, waits for the first row and taps it, so every test begins on that event's
 * EventInfoFragment. The tests read its fields, recreate the activity, and use its two buttons:
 * one stores the event as a recent query, the other hands the event to the ad creation screen
 * through Contents.tripParameters. Any user set on Contents during a test is cleared afterwards.
 */
package com.calberio.ridesharing.legacy.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.StubBackend
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.create.CreateAdActivity
import com.calberio.ridesharing.legacy.ads.create.pickPlace
import com.calberio.ridesharing.legacy.ads.waitFor
import com.calberio.ridesharing.tapMenu
import android.widget.CheckBox
import com.google.gson.Gson
import com.`is`.android.Contents
import com.`is`.android.domain.network.location.event.Event
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Non-null findViewById shorthands, so a missing view fails at once with a NullPointerException.
 */
private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

/** One event's details, opened from the list, and its two actions. */
@RunWith(RobolectricTestRunner::class)
class EventInfoTest : StubBackend() {

    private lateinit var controller: ActivityController<MainCalbeRio>
    private lateinit var activity: MainCalbeRio

    @Before
    fun openFirstEvent() {
        controller = Robolectric.buildActivity(MainCalbeRio::class.java).setup()
        activity = controller.get()
        activity.tapMenu(activity.getString(R.string.menu_item_events))
        // The events tab holds its pages as child fragments, and exactly one EventsFragment is
        // expected among them.
        val page = (activity.navController.currentFragment as EventsTabView).childFragmentManager.fragments
            .filterIsInstance<EventsFragment>().single()
        val list = page.requireView().v<RecyclerView>(R.id.recycleEvents)
        // Rows appear only after the answer has arrived and the RecyclerView has been measured and
        // laid out, so each pass idles the looper and lays the list out at 1080 by 2000. If no row
        // shows within five seconds, the loop ends and the click below finds no child.
        val end = System.currentTimeMillis() + 5000
        while (list.childCount == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
        }
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun signOut() {
        // aRideIsOfferedToTheEvent signs user 7 in on the shared Contents, so every test ends
        // signed out.
        Contents.get().userManager.setUser(null)
    }

    private fun details() = activity.navController.currentFragment as EventInfoFragment

    @Test
    fun rowClickShowsTheEventDetails() {
        val view = details().requireView()
        assertEquals("Jazz Night", view.v<TextView>(R.id.title_event).text.toString())
        assertEquals("1 Harbour Square", view.v<TextView>(R.id.place_event).text.toString())
        // Only the end of the date text, the time range, is compared.
        assertTrue(view.v<TextView>(R.id.date_event).text.endsWith("de 20:00 à 23:30"))
        assertEquals(View.GONE, view.v<View>(R.id.community_event).visibility)
    }

    @Test
    fun theDetailsShowTheSameEventOnceTheScreenIsMadeAgain() {
        // Recreating rebuilds the navigation state, and the detail must come back on the same
        // event.
        activity = controller.recreate().get()
        ShadowLooper.idleMainLooper()

        assertEquals("Jazz Night", details().requireView().v<TextView>(R.id.title_event).text.toString())
    }

    @Test
    fun cityIsShownWhenTheEventHasNoAddress() {
        // An event with a city but no address displays the city; with neither, the displayed
        // address is empty rather than null.
        val event = Gson().fromJson("{\"name\":\"Fair\",\"city\":\"Lyon\"}", Event::class.java)
        assertEquals("Lyon", EventModel(event, EventModel.TYPE_EVENT).addressToDisplay)
        assertEquals("", EventModel(Gson().fromJson("{}", Event::class.java), EventModel.TYPE_EVENT).addressToDisplay)
    }

    @Test
    fun routeToTheEventKeepsItAsRecentQueryAndReportsAMissingPlanner() {
        details().requireView().v<View>(R.id.see_ad_from_button).performClick()
        ShadowLooper.idleMainLooper()

        val recent = Contents.get().recentQueriesManager.getRecentQueries(activity)
        // The event is at the head of the recent queries.
        assertEquals("Jazz Night", recent.first().data.name)
        // No route planner is part of this app yet, so Feature.Route fails and says so.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRideIsOfferedToTheEvent() {
        // While signed out, creation is refused with a toast and no activity starts.
        details().requireView().v<View>(R.id.create_ad_button).performClick()
        assertEquals(activity.getString(R.string.ad_create_not_allowed), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        Contents.get().userManager.setUser(Contents.get().userService.getUser(7).execute().body())
        details().requireView().v<View>(R.id.create_ad_button).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CreateAdActivity::class.java.name, intent.component!!.className)
        // Both extras must be true here, whereas the legacy screen tests in CreateAdTest pass
        // use_tp as false.
        assertTrue(intent.getBooleanExtra("use_tp", false) && intent.getBooleanExtra("use_tp_fill_event", false))
        val trip = Contents.get().tripParameters
        assertEquals("Jazz Night", trip.to.data.name)
        // The arrival time handed over is the event's start: hour 20, matching its "20:00 à 23:30"
        // range.
        val arrival = Calendar.getInstance().apply { time = trip.arrivalTime }
        assertEquals(20, arrival.get(Calendar.HOUR_OF_DAY))

        // The ad from a place of the user's choice to the event: its car-route price shows, and it is created.
        val create = Robolectric.buildActivity(CreateAdActivity::class.java, intent).setup()
        val screen = create.get()
        // The destination is filled in from the event, so only the origin has to be picked.
        assertEquals("Jazz Night, Lyon", screen.v<TextView>(R.id.destination).text.toString())
        screen.v<View>(R.id.origin).performClick()
        pickPlace(shadowOf(screen).nextStartedActivity, "Bellecour")
        waitFor { screen.v<View>(R.id.priceContainer).visibility == View.VISIBLE }
        screen.v<CheckBox>(R.id.cashPayment).isChecked = true
        screen.v<View>(R.id.createAdButton).performClick()
        // The wait is for the exact success text, because until then the latest toast is still the
        // earlier refusal.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.ad_created) }
        val ads = Contents.get().instantService.getAds("", 7, "").execute().body()!!.ridesharingads
        assertEquals("Jazz Night", ads.single { it.id != "ad-1" }.to.name)
        // This controller is not kept in any list for teardown, so it is destroyed here.
        create.pause().stop().destroy()
    }
}
