package com.calberio.route

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import com.calberio.mticket.externalticketing.view.ExternalTicketingFragment
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.launchnews.LaunchNewsFragment
import com.`is`.android.views.launchnews.openLaunchNewsIfAny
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The launch news pop-up (J23) and the external ticketing hand-off (J15), from the main activity. */
@RunWith(RobolectricTestRunner::class)
class LaunchNewsAndTicketingTest {
    private lateinit var backend: StubServer

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun launchNewsShowsOnceThenClosesByItself() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        activity.openLaunchNewsIfAny()
        waitUntil { activity.navController.currentFragment is LaunchNewsFragment }
        val view = activity.navController.currentFragment!!.requireView()
        waitUntil { view.findViewById<View>(R.id.more_info_button)!!.visibility == View.VISIBLE }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        ShadowLooper.idleMainLooper()
        assertFalse(activity.navController.currentFragment is LaunchNewsFragment)

        // Seen: not shown again.
        activity.openLaunchNewsIfAny()
        waitUntil { backend.requests().isNotEmpty() }
        ShadowLooper.idleMainLooper()
        assertFalse(activity.navController.currentFragment is LaunchNewsFragment)
    }

    @Test
    fun ticketingButtonOpensTheOperatorSite() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        activity.navController.navigate(ExternalTicketingFragment())
        ShadowLooper.idleMainLooper()
        val view = activity.navController.currentFragment!!.requireView()
        view.findViewById<View>(com.calberio.android.mticket.external.R.id.button)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://tickets.example/buy", intent.dataString)
    }

    @Test
    fun environmentWithoutItsOwnUrlFallsBackToTheDefault() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(PREF_SERVER_ADDRESS, activity.getString(R.string.server_address_default_dev)).commit()
        activity.navController.navigate(ExternalTicketingFragment())
        ShadowLooper.idleMainLooper()
        val button = activity.navController.currentFragment!!.requireView().findViewById<View>(com.calberio.android.mticket.external.R.id.button)!!
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("https://tickets.example/buy", shadowOf(activity).nextStartedActivity.dataString)
    }
}
