/*
 * Checks that the launcher activity, once set up, has its main container view and shows the app
 * name as its action-bar title.
 */
package com.`is`.android.views

import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainCalbeRioTest {

    @Test
    fun launcherShowsItsScreen() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertNotNull(activity.findViewById(R.id.main_container))
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
    }
}
