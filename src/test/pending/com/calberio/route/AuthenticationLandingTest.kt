package com.calberio.route

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.authentication.commons.AuthenticationFlowFragment
import com.`is`.android.views.authentication.login.LoginManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The authentication landing (J18), opened over the main screen. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationLandingTest {
    @Test
    fun loginIsStartedAndItsResultAnnouncesTheUser() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val fragment = AuthenticationFlowFragment()
        activity.navController.navigate(fragment)
        ShadowLooper.idleMainLooper()
        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_skip)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_login_close)!!.visibility)

        view.findViewById<View>(R.id.ButtonSubmit)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginManagerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(AuthenticationFlowFragment.LOGIN_FROM_AUTHENTICATION_REQUEST_CODE, started.requestCode and 0xffff)

        var connected = 0
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { connected++ }
        }, IntentFilter("INTENT_USER_CONNECTED"))
        fragment.onActivityResult(AuthenticationFlowFragment.LOGIN_FROM_AUTHENTICATION_REQUEST_CODE, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(1, connected)
        assertFalse(activity.navController.currentFragment is AuthenticationFlowFragment)
    }
}
