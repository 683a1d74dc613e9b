/*
 * Tests the two shell actions against a live launcher activity. NavigateToLoginAction pushes the
 * given fragment onto the nav controller and the fragment back stack. LayoutsChangedAlert, applied
 * to an alert builder, shows a non-cancelable message whose positive button starts a new
 * MainCalbeRio and finishes the current one.
 */
package com.`is`.android.views

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The actions the main screen hands itself to: log in, and the "layouts changed" restart. */
@RunWith(RobolectricTestRunner::class)
class ShellActionsTest {

    /**
     * Empty fragment; only its identity is compared after navigation.
     */
    class LoginFragment : NavigationFragment()

    @Test
    fun navigateToLoginPushesTheLoginScreen() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val login = LoginFragment()

        NavigateToLoginAction(activity, login)()
        /**
         * Lets the posted fragment transaction commit before the nav state is checked.
         */
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(login, activity.navController.currentFragment)
        /**
         * One back-stack entry: the login screen pushed over the root.
         */
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun layoutsChangedAlertOnlyWayOutIsRestart() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()

        // LayoutsChangedAlert is invoked with the builder as its receiver, so it configures the
        // dialog before show.
        val dialog = activity.alert { LayoutsChangedAlert(activity)(this) }.show() as AlertDialog
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.layouts_changed_message),
            dialog.findViewById<android.widget.TextView>(R.id.body)!!.text.toString())
        // Not cancelable, so back or an outside tap cannot skip the restart.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainCalbeRio::class.java.name, restart.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
