/*
 * Starts the main activity under Robolectric, with the stub backend coming from the StubBackend
 * base class, and checks two flows. The launch news test clears the launch_news store, then starts
 * the activity three times. The first start shows a news with a link, the second a news without
 * one that closes after a delay, and the third only the menu. The ticketing tests open
 * ExternalTicketingFragment and check that its button sends a VIEW intent to the operator page.
 * This also holds when the server address preference is set to the default dev address.
 */
package com.calberio.route

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import com.calberio.core.StubBackend
import com.calberio.mticket.externalticketing.view.ExternalTicketingFragment
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.launchnews.LaunchNewsFragment
import com.`is`.android.views.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The launch news pop-up at the app's start and the external ticketing hand-off, from the main activity. */
@RunWith(RobolectricTestRunner::class)
class LaunchNewsAndTicketingTest : StubBackend() {
    /**
     * Each call builds a fresh activity, as a new app start would.
     */
    private fun start() = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()

    /**
     * Waits until the news fragment is the current destination, then returns its more-info button;
     * !! fails the test if the view has none.
     */
    private fun moreInfo(activity: MainCalbeRio): View {
        waitUntil { activity.navController.currentFragment is LaunchNewsFragment }
        return activity.navController.currentFragment!!.requireView().findViewById(R.id.more_info_button)!!
    }

    @Test
    fun launchNewsShowsAtStartUntilSeen() {
        app.getSharedPreferences("launch_news", 0).edit().clear().commit() // a new user
        // First start: the news over the menu; "more info" opens its page and closes the news.
        val first = start()
        val button = moreInfo(first)
        button.performClick()
        // The page travels in the INTENT_HTML extra of the started activity.
        assertEquals("https://news.example/new-lines", shadowOf(first).nextStartedActivity.getStringExtra("INTENT_HTML"))
        // Idling lets the news close, leaving the menu as the current destination.
        ShadowLooper.idleMainLooper()
        assertTrue(first.navController.currentFragment is MenuFragment)

        // Next start: the next news, without a link, closes by itself once its time is up.
        val second = start()
        // A news without a link hides its more-info button.
        waitUntil { moreInfo(second).visibility == View.GONE }
        // Advancing the main looper's clock by five seconds runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(second.navController.currentFragment is MenuFragment)

        // All seen: the menu only.
        val third = start()
        ShadowLooper.idleMainLooper()
        assertTrue(third.navController.currentFragment is MenuFragment)
    }

    @Test
    fun ticketingButtonOpensTheOperatorSite() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // Navigating straight to the fragment skips the menu.
        activity.navController.navigate(ExternalTicketingFragment())
        ShadowLooper.idleMainLooper()
        val view = activity.navController.currentFragment!!.requireView()
        // The button id comes from the ticketing module's own R class.
        view.findViewById<View>(com.calberio.android.mticket.external.R.id.button)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://tickets.example/buy", intent.dataString)
    }

    @Test
    fun environmentWithoutItsOwnUrlFallsBackToTheDefault() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // The address is switched after setup but before the fragment is made, so the fragment
        // sees the dev value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(PREF_SERVER_ADDRESS, activity.getString(R.string.server_address_default_dev)).commit()
        activity.navController.navigate(ExternalTicketingFragment())
        ShadowLooper.idleMainLooper()
        val button = activity.navController.currentFragment!!.requireView().findViewById<View>(com.calberio.android.mticket.external.R.id.button)!!
        // The dev address has no ticketing URL of its own, yet the button stays enabled and opens
        // the same default page.
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("https://tickets.example/buy", shadowOf(activity).nextStartedActivity.dataString)
    }
}
