/*
 * Opens the authentication landing from the main menu and checks where its two buttons lead.
 * openLanding waits for the menu rows, clicks the login entry and returns the
 * AuthenticationFlowFragment that becomes current. Each test then takes the activity that the
 * landing starts for a result and feeds a result back through the main activity. After RESULT_OK
 * the user is announced and the landing is left; after RESULT_CANCELED the landing stays.
 */
package com.calberio.route

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.authentication.commons.AuthenticationFlowFragment
import com.`is`.android.views.authentication.login.LoginManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The authentication landing, opened from the main menu's login entry. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationLandingTest {

    /**
     * Depth-first search for a TextView whose text equals the given string, anywhere under this
     * view.
     */
    private fun View.hasText(text: String): Boolean =
        (this is TextView && this.text == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    private fun openLanding(activity: MainCalbeRio): AuthenticationFlowFragment {
        ShadowLooper.idleMainLooper()
        val menu = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val login = activity.getString(R.string.menu_item_login)
        // The menu's entries are read off the main thread.
        waitUntil { (0 until menu.childCount).any { menu.getChildAt(it).hasText(login) } }
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.hasText(login) }.performClick()
        ShadowLooper.idleMainLooper()
        // The cast fails the test if the click opened anything but the landing.
        return activity.navController.currentFragment as AuthenticationFlowFragment
    }

    @Test
    fun loginIsStartedAndItsResultAnnouncesTheUser() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val view = openLanding(activity).requireView()
        // Opened from the menu, the landing offers Skip and hides its close icon.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_skip)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_login_close)!!.visibility)

        view.findViewById<View>(R.id.ButtonSubmit)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginManagerActivity::class.java.name, started.intent.component!!.className)

        var connected = 0
        // Registered before the result is delivered, so the announcement that follows is counted.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { connected++ }
        }, IntentFilter("INTENT_USER_CONNECTED"))
        // The login's result comes back through the activity to the fragment that asked for it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        // Exactly one connection broadcast, and navigation has moved off the landing.
        assertEquals(1, connected)
        assertFalse(activity.navController.currentFragment is AuthenticationFlowFragment)
    }

    @Test
    fun cancelledRegistrationStaysOnTheLanding() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val view = openLanding(activity).requireView()
        view.findViewById<View>(R.id.registerButton)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The registration activity is matched by class name.
        assertEquals("com.is.android.views.authentication.registration.RegistrationManagerActivity", started.intent.component!!.className)

        // A cancelled registration changes nothing: the landing remains the current fragment.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.navController.currentFragment is AuthenticationFlowFragment)
    }
}
