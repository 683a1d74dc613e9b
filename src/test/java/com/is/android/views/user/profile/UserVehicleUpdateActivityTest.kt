/*
 * Starts UserVehicleUpdateActivity with a vehicle passed as a JSON string extra and checks that
 * its navigation opens UserVehicleUpdateFragment. The check confirms that the vehicle's id was
 * carried over as a Long argument, "vehicle_id". The stub backend runs for the whole test and is
 * stopped at the end.
 */
package com.`is`.android.views.user.profile

import com.calberio.core.startStubBackend
import android.content.Intent
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The legacy vehicle-edit entry (UserVehicleView's edit mode) opens the form on that vehicle. */
@RunWith(RobolectricTestRunner::class)
class UserVehicleUpdateActivityTest {

    @Test
    fun theJsonExtraOpensTheFormOnThatVehicle() {
        val backend = startStubBackend()
        val app = RuntimeEnvironment.getApplication()
        // Only the id and brand are given, which shows that a partial vehicle JSON is enough to
        // open the form.
        val intent = Intent(app, UserVehicleUpdateActivity::class.java).putExtra("intent_json_vehicle", """{"id":2,"brand":"Peugeot"}""")
        val activity = Robolectric.buildActivity(UserVehicleUpdateActivity::class.java, intent).setup().get()
        // Lets the queued navigation run, so that the form fragment becomes current.
        ShadowLooper.idleMainLooper()
        val form = activity.navController.currentFragment as UserVehicleUpdateFragment
        // The JSON id 2 must arrive as the Long 2, not as an Int or a String.
        assertEquals(2L, form.requireArguments().getLong("vehicle_id"))
        backend.stop()
    }
}
