/*
 * Opens the vehicle form fragment through RunningApp.open, with or without a vehicle id, and
 * drives it against the stub's vehicles. In the stub, 5 is a Clio and 6 is a 208, while 99 is not
 * present. form() binds the form layout from the custom view's first child to reach its input
 * layouts and colour chips. A save or delete counts as done once the fragment is no longer
 * current. The tests then confirm it through the stub's request log and the app's stored profile.
 */
package com.calberio.ridesharing

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.ridesharing.databinding.RidesharingUserVehiculeUpdateViewBinding
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateFragment
import com.calberio.ridesharing.ui.profile.edit.UserVehiculeUpdateView
import com.google.android.material.chip.Chip
import com.calberio.core.utilities.option.orNull
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The vehicle form and its load, add, update and delete against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class VehicleUpdateTest {

    private val app = RunningApp()

    @After
    fun tearDown() = app.stop()

    /**
     * Binding child 0 assumes the custom view holds the inflated form as its first child.
     */
    private fun UserVehiculeUpdateView.form() = RidesharingUserVehiculeUpdateViewBinding.bind(getChildAt(0))

    private fun openVehicle(id: Long?): UserVehicleUpdateFragment {
        // newInstance carries the id. The no-argument constructor opens the form in add mode.
        val fragment = app.open(if (id == null) UserVehicleUpdateFragment() else UserVehicleUpdateFragment.newInstance(id))
        return fragment
    }

    private fun vehicleView(f: UserVehicleUpdateFragment) = f.requireView().find<UserVehiculeUpdateView>(R.id.vehicleView)

    @Test
    fun editingAVehicleFillsTheFormAndSavesTheChange() {
        val fragment = openVehicle(5L)
        val view = vehicleView(fragment)
        // Waits for the loaded vehicle. nbSeats is compared as the string "4".
        waitUntil { view.make == "Clio" }
        assertEquals("Renault", view.brand)
        assertEquals("4", view.nbSeats)
        // #1E88E5 is the fifth colour of carColors.
        assertTrue((view.form().chipGroup.getChildAt(4) as Chip).isChecked)

        view.form().textinputlayoutVehicleMake.editText!!.setText("Megane")
        fragment.requireView().find<TextView>(R.id.button_save_vehicle).performClick()
        // The fragment stops being current only once the save has finished and navigated back.
        waitUntil { app.activity.navController.currentFragment !== fragment }
        assertTrue(app.backend.requests().contains("PUT /user/vehicles/5"))
        // The profile kept by the app was reloaded with the change.
        val profile = GlobalContext.get().get<UserRepository>().userRideSharing
        // Store's get returns the cached profile when one is present. So this checks that the
        // cache itself now holds the new model name.
        assertEquals("Megane", runBlocking { profile.get(Unit) }.orNull()!!.vehicles.first { it.id == 5L }.make)
    }

    @Test
    fun addingNeedsBrandModelAndSeatsThenPostsTheVehicle() {
        val fragment = openVehicle(null)
        val view = vehicleView(fragment)
        // The delete button is hidden in add mode.
        assertFalse(fragment.requireView().find<TextView>(R.id.button_delete_vehicle).isVisible)
        val save = fragment.requireView().find<TextView>(R.id.button_save_vehicle)
        // Saving with empty fields only shows errors and must not send any POST.
        save.performClick(); idle()
        assertEquals("Model is required", view.form().textinputlayoutVehicleMake.error.toString())
        assertFalse(app.backend.requests().any { it.startsWith("POST /user") })

        // Tapping the brand field opens a picker dialog instead of accepting typed text.
        view.form().textinputlayoutVehicleBrand.editText!!.performClick()
        val brands = view.resources.getStringArray(R.array.vehicule_brand)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Picks index 3 of the vehicule_brand array, so view.brand must equal brands[3].
        dialog.listView.performItemClick(dialog.listView.getChildAt(3), 3, 3L)
        assertEquals(brands[3], view.brand)
        view.form().textinputlayoutVehicleSeats.editText!!.setText("2")
        view.form().textinputlayoutVehicleMake.editText!!.setText("Yaris")
        save.performClick()
        waitUntil { app.activity.navController.currentFragment !== fragment }
        assertTrue(app.backend.requests().contains("POST /user/vehicles"))
        // The vehicle read back from the form holds the picked brand, the typed model, and the
        // seat count parsed to 2.
        assertEquals(Vehicle(-1, null, brands[3], "Yaris", "", 2), view.vehicle)
        // The user's one list of vehicles: the ad creation ("Ride sharing", "+") offers the new one.
        app.activity.tapMenu(app.activity.getString(com.`is`.android.R.string.menu_item_ride_sharing))
        app.activity.navController.currentFragment!!.requireView().find<View>(R.id.ad_list_create_button).performClick()
        idle()
        val offered = app.activity.navController.currentFragment!!.requireView().find<View>(R.id.user_vehicle_view)
        assertTrue(offered.isShown)
        // The new vehicle must appear exactly once in the ad creation's vehicle view.
        assertEquals(1, ArrayList<View>().also { offered.findViewsWithText(it, "Yaris", View.FIND_VIEWS_WITH_TEXT) }.size)
    }

    @Test
    fun deletingAVehicleAndAnUnknownVehicle() {
        val fragment = openVehicle(6L)
        // Waits until vehicle 6 has loaded, shown by its model "208".
        waitUntil { vehicleView(fragment).make == "208" }
        fragment.requireView().find<TextView>(R.id.button_delete_vehicle).performClick()
        waitUntil { app.activity.navController.currentFragment !== fragment }
        assertTrue(app.backend.requests().contains("DELETE /user/vehicles/6"))

        // An id the profile does not hold ends in the generic error message, not in a crash.
        ShadowToast.reset()
        val unknown = openVehicle(99L)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The message is compared through the fragment's own resources, so it matches the app's
        // string for R.string.error_generic.
        assertEquals(unknown.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
    }
}
