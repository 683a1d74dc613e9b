/*
 * Tests the ride-sharing user-journey screens against the stub backend, which is started and
 * stopped around each test. The test class is registered on EventBus and collects the
 * request-action success events. Requests and journeys are built from JSON templates parsed by
 * Gson. Several flows are covered: from the main menu into the waiting room, accepting a request
 * and seeing the answer kept; cancelling a pending request; dialling the other user of an accepted
 * one; deriving a navigation from a request; and a participant row that confirms a pickup with the
 * server or reflects the ride's state. The main looper is polled by waitFor, because results come
 * back through the backend and the looper.
 */
package com.`is`.android.views.userjourneys

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.calberio.core.startStubBackend
import com.calberio.stubs.StubServer
import com.google.gson.Gson
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.user.User
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.domain.ridesharing.Request
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import com.`is`.android.views.userjourneys.navigation.UserNavigation
import com.`is`.android.views.userjourneys.navigation.UserNavigationRideSharingRequestActionSuccess
import com.`is`.android.views.userjourneys.navigation.UserNavigationViewHolder
import com.`is`.android.views.base.fragments.GenericMapFragment
import com.`is`.android.views.userjourneys.waitingroom.RequestMapDialog
import com.`is`.android.views.userjourneys.waitingroom.WaitingRoomActivity
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

/**
 * Shorthand for a non-null findViewById. A missing id throws at once instead of failing later on a
 * null.
 */
private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

/** The waiting room's request cards and the live ride's participant row, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class UserJourneysTest {

    private lateinit var backend: StubServer
    /**
     * Filled by onEvent, which EventBus calls on the test instance while it is registered.
     */
    private val received = mutableListOf<UserNavigationRideSharingRequestActionSuccess>()

    @Suppress("unused")
    fun onEvent(event: UserNavigationRideSharingRequestActionSuccess) {
        received += event
    }

    @Before
    fun setUp() {
        // With a fixed US locale, number formatting is the same on every machine, so the rating
        // text is "4.2".
        Locale.setDefault(Locale.US)
        backend = startStubBackend()
        // Registration must happen before any action that posts an event, and it is undone in
        // tearDown.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        backend.stop()
    }

    /**
     * The extra text is spliced in after the payment object, inside the request object. It must
     * therefore begin with a comma, as the position extras below do.
     */
    private fun request(status: String, extra: String = "") = """
        {"id": "r1", "status": "$status", "fromuserjourneyid": "uj1", "touserjourneyid": "uj2", "otheruserjourneyid": "uj2",
         "departuredatetime": "2026-12-20T08:15:00",
         "otheruser": {"id": 9, "alias": "Chloe", "phone": "0600000009", "ratingUser": {"rate": 4.25, "count": 4}},
         "from": {"name": "Bellecour", "lat": 45.7578, "lon": 4.8320}, "to": {"name": "Part-Dieu", "lat": 45.7606, "lon": 4.8597},
         "payment": {"price": 250, "paymentmode": {"id": "CASH"}} $extra}"""

    /**
     * The requests are spliced into the JSON array as they are, so one request() result gives one
     * request.
     */
    private fun journey(type: String, requests: String) = Gson().fromJson(
        """{"id": "uj1", "ridesharingtype": "$type", "departure": "2026-12-20T08:00:00",
            "from": {"name": "Bellecour", "lat": 45.7578, "lon": 4.8320}, "to": {"name": "Part-Dieu", "lat": 45.7606, "lon": 4.8597},
            "requests": [$requests]}""", UserJourney::class.java)

    /**
     * Polls every 20 ms for up to 5 s, idling the main looper each time. On timeout it returns
     * without failing, so the assertion after it reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun myJourneysFromTheMenuOpenTheWaitingRoomWhereAnAnswerIsKept() {
        // This flow needs a logged-in user. The finally block clears the user so that later tests
        // don't see it.
        Contents.get().userManager.setUser(Gson().fromJson("{\"id\":7,\"alias\":\"Ana\"}", User::class.java))
        try {
            val main = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val menu = main.findViewById<RecyclerView>(R.id.recyclerView)!!
            // Lays the menu out 4000 px tall each call and returns the My journeys row, or null
            // while the rows haven't been posted yet.
            fun entry() = menu.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text == main.getString(R.string.menu_item_my_journeys) }
            waitFor { entry() != null }
            entry()!!.performClick()
            ShadowLooper.idleMainLooper()
            val journeys = (main.navController.currentFragment as UserJourneysFragment).requireView().v<RecyclerView>(R.id.userjourneys_list)
            waitFor { (journeys.adapter?.itemCount ?: 0) > 0 }
            journeys.measure(0, 0); journeys.layout(0, 0, 1080, 4000)
            // A month header, then the driver's journey with its two requests.
            assertEquals("Bellecour", journeys.getChildAt(1).v<TextView>(R.id.from).text.toString())
            journeys.getChildAt(1).performClick()

            // The intent the journey click started is used to build the waiting room, so the room
            // gets the same journey extras as in the app.
            val room = Robolectric.buildActivity(WaitingRoomActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val list = room.findViewById<ListView>(R.id.requests_list)!!
            // getView with a null convertView creates a new card from the adapter's current data.
            // It is called again later to read the updated state.
            val chloe = list.adapter.getView(0, null, list)
            assertEquals(room.getString(R.string.new_request), chloe.v<TextView>(R.id.status).text.toString())
            // Her itinerary opens on a map over the room, and Back closes it.
            chloe.v<View>(R.id.user_itinerary).performClick()
            ShadowLooper.idleMainLooper()
            // Exactly one map dialog must be open. single() fails on none or on two.
            val map = room.supportFragmentManager.fragments.filterIsInstance<RequestMapDialog>().single()
            assertTrue(map.childFragmentManager.findFragmentById(R.id.request_map) is GenericMapFragment)
            room.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertTrue(room.supportFragmentManager.fragments.none { it is RequestMapDialog })
            chloe.v<Button>(R.id.acceptButton).performClick()

            // The list comes back from the server with the request accepted.
            waitFor { list.adapter.getView(0, null, list).v<TextView>(R.id.status).text == room.getString(R.string.accepted_request) }
            assertEquals(room.getString(R.string.accepted_request), list.adapter.getView(0, null, list).v<TextView>(R.id.status).text.toString())
        } finally {
            Contents.get().userManager.setUser(null)
        }
    }

    @Test
    fun waitingRoomCardOfAPendingRequestCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(WaitingRoomActivity::class.java,
            WaitingRoomActivity.createIntent(app, journey("DRIVER", request("PENDING")))).setup().get()
        val list = activity.findViewById<ListView>(R.id.requests_list)!!
        val card = list.adapter.getView(0, null, list)

        assertEquals("Chloe", card.v<TextView>(R.id.user_nom).text.toString())
        assertEquals(activity.getString(R.string.pending_request), card.v<TextView>(R.id.status).text.toString())
        // A pending request card hides its first button and keeps only the second one for
        // cancelling.
        assertEquals(View.GONE, card.v<View>(R.id.button1).visibility)
        // The rate of 4.25 is shown with one decimal as "4.2".
        assertEquals("4.2", card.v<TextView>(R.id.rateText).text.toString())
        card.v<Button>(R.id.button2).performClick()
        waitFor { backend.requests().any { it.startsWith("POST /ridesharing/requests") } }
        // The most recent request to the stub carries the CANCEL action.
        assertTrue(backend.requests().last().contains("action=CANCEL"))
    }

    @Test
    fun acceptedRequestCardDialsTheOtherUser() {
        val activity = Robolectric.buildActivity(WaitingRoomActivity::class.java,
            WaitingRoomActivity.createIntent(RuntimeEnvironment.getApplication(), journey("DRIVER", request("ACCEPTED")))).setup().get()
        val list = activity.findViewById<ListView>(R.id.requests_list)!!
        // On an accepted request, the second button starts a dial to the other user's phone.
        list.adapter.getView(0, null, list).v<Button>(R.id.button2).performClick()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel: URI is built from the phone number in the request's otheruser.
        assertEquals("tel:0600000009", dial.dataString)
    }

    @Test
    fun driverNavigationFollowsThePassenger() {
        // The extra adds otheruserposition, from which lastPosition is read.
        val uj = journey("DRIVER", request("DRIVER_PICKED_UP", """, "otheruserposition": {"latitude": 45.76, "longitude": 4.84, "bearing": 90}"""))
        val nav = UserNavigation.createFromRequest(RuntimeEnvironment.getApplication(), uj, uj.requests[0])

        // Built from a driver journey, the navigation's type is the other side's, PASSENGER.
        assertEquals("PASSENGER", nav.rideSharingType)
        assertEquals(45.76, nav.lastPosition.latitude, 1e-9)
        // DRIVER_PICKED_UP counts as in the car, but the ride is not yet finished.
        assertTrue(nav.inCarOrFinished())
        assertFalse(nav.rideFinished())

        val noPosition = journey("PASSENGER", request("ACCEPTED"))
        // Without otheruserposition, lastPosition stays null.
        assertNull(UserNavigation.createFromRequest(RuntimeEnvironment.getApplication(), noPosition, noPosition.requests[0]).lastPosition)
    }

    @Test
    fun participantRowConfirmsThePickupWithTheServer() {
        val context = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // The Material theme is set before inflating the row, so that its Material widgets can be
        // created.
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val uj = journey("DRIVER", request("ACCEPTED", """, "otheruserposition": {"latitude": 45.76, "longitude": 4.84}"""))
        val nav = UserNavigation.createFromRequest(context, uj, uj.requests[0])
        // Inflating with a parent but attachToRoot false gives the row layout params without
        // attaching it anywhere.
        val row = LayoutInflater.from(context).inflate(R.layout.user_navigation_item, FrameLayout(context), false)
        // The last argument is the viewer's role. For a driver with an accepted request, the
        // button offers the pickup.
        UserNavigationViewHolder(row).bindView(context, nav, "DRIVER")

        assertEquals(context.getString(R.string.pickup), row.v<TextView>(R.id.rideInText).text.toString())
        row.v<View>(R.id.rideInButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The confirmation dialog's title names the other user through the pickup_driver format.
        assertEquals(context.getString(R.string.pickup_driver, "Chloe"), dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        dialog.findViewById<View>(R.id.okButton)!!.performClick()

        // The confirmation result comes back as an EventBus event after the backend replies.
        waitFor { received.isNotEmpty() }
        assertEquals("PICKUP", received.single().action)
        // The POST carries the PICKUP action together with both journey ids from the request.
        assertTrue(backend.requests().last().startsWith("POST /ridesharing/requests?action=PICKUP&fromuserjourneyid=uj1&touserjourneyid=uj2"))
    }

    @Test
    fun participantRowTellsANotYetGoneUserAndAnOverRideApart() {
        val context = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Each call builds a fresh driver journey with one request of the given status and binds a
        // new row for it.
        fun row(status: String): View {
            val uj = journey("DRIVER", request(status))
            val row = LayoutInflater.from(context).inflate(R.layout.user_navigation_item, FrameLayout(context), false)
            UserNavigationViewHolder(row).bindView(context, UserNavigation.createFromRequest(context, uj, uj.requests[0]), "DRIVER")
            return row
        }

        val notGone = row("ACCEPTED").v<TextView>(R.id.user_state)
        assertEquals(View.VISIBLE, notGone.visibility)
        // An accepted request whose user hasn't started shows the not-yet-gone state text.
        assertEquals(context.getString(R.string.user_not_yet_gone), notGone.text.toString())

        // A completed ride can't be ended again.
        val over = row("COMPLETED")
        assertEquals(context.getString(R.string.journey_over), over.v<TextView>(R.id.rideInText).text.toString())
        // For a COMPLETED request, the button shows the journey-over text and is disabled.
        assertFalse(over.v<View>(R.id.rideInButton).isEnabled)
    }
}
