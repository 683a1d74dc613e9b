/*
 * Opens the ride-sharing profile pager from the main menu's user card. It checks the header, the
 * user page's loaded content, preference editing, and the buttons that lead to edit screens. The
 * user page is a child fragment of the tab fragment, so the helpers poll the tab's
 * childFragmentManager until the page exists and its data has arrived. openProfile waits for
 * vehicles and the document status. openProfileAgain, used after coming back from another screen,
 * waits for exactly three vehicle rows. Effects on the backend are checked through the stub's
 * request log and through RunningApp.read.
 */
package com.calberio.ridesharing

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileFragment
import com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileTabFragment
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateFragment
import com.calberio.authentication.ui.profile.display.UserDocumentFragment
import com.calberio.authentication.ui.profile.edit.EditUserProfileFragment
import com.`is`.android.components.layouts.RatingBarLayout
import com.`is`.android.views.communities.CommunitiesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ride-sharing profile screen, opened from the app's start on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RideSharingProfileTest {

    private val app = RunningApp()

    @After
    fun tearDown() = app.stop()

    /** The signed-in user's card at the top of the main menu opens the profile pager. */
    private fun openTab(): RideSharingUserProfileTabFragment {
        // "Anna Martin" is the seeded user's name on the card. tapMenu waits until the menu shows
        // that row.
        app.activity.tapMenu("Anna Martin")
        return app.activity.navController.currentFragment as RideSharingUserProfileTabFragment
    }

    private fun openProfile(): RideSharingUserProfileFragment {
        val tab = openTab()
        lateinit var page: RideSharingUserProfileFragment
        // Polls until the page exists, has drawn at least one vehicle row, and has replaced the
        // "Loading…" placeholder in the document field.
        waitUntil {
            val p = tab.childFragmentManager.fragments.filterIsInstance<RideSharingUserProfileFragment>().firstOrNull()
            p != null && p.binding.vehiclesLinearLayout.childCount > 0 && p.binding.documentValueTextView.text.toString() != "Loading…"
                .also { if (p != null) page = p }
        }
        return page
    }

    @Test
    fun headerShowsNameRatingAndCount() {
        val header = openTab().requireView().find<View>(R.id.userHeaderContainer)
        // The rating count "12" appearing shows that the header data has loaded.
        waitUntil { header.find<TextView>(R.id.ratingCount).text == "12" }
        assertEquals("Anna Martin", header.find<TextView>(R.id.name).text)
        // Shown on screen: the header, loaded, is no longer hidden.
        assertTrue(header.find<View>(R.id.name).isShown && header.find<View>(R.id.ratingCount).isShown)
        // displayedScore is compared exactly against 4.5.
        assertEquals(4.5f, header.find<RatingBarLayout>(R.id.ratingBar).displayedScore)
    }

    @Test
    fun userTabShowsDetailsDocumentCommunityAndVehicles() {
        val b = openProfile().binding
        // The community name arrives separately from the rest of the profile, so the test waits
        // for it before asserting.
        waitUntil { b.communityTextView.text == "Tech Park" }
        assertEquals("anna.martin@example.org", b.txtItemEmail.text.toString())
        assertTrue(b.txtItemPhone.isVisible && b.birthDateTextView.isVisible && b.addressTextView.isVisible)
        assertEquals("Building B", b.addressDetailTextView.text.toString())
        assertEquals("Identity document being checked", b.documentValueTextView.text.toString())
        // Two vehicles and the separator between them.
        assertEquals(3, b.vehiclesLinearLayout.childCount)
        assertFalse(b.loginError.isVisible)
    }

    @Test
    fun preferencesUnlockOnFirstTapAndAreSavedOnSecond() {
        val page = openProfile()
        val b = page.binding
        // Preferences start read-only.
        assertFalse(b.preferenceSmoking.isEditable)
        b.editPreferencesButton.performClick()
        assertTrue(b.preferenceSmoking.isEditable)
        // The first tap only unlocks the switches. No PUT is sent yet.
        assertFalse(app.backend.requests().any { it.startsWith("PUT /user/ridesharing/preferences") })

        // Turns smoking on while the switches are editable.
        b.preferenceSmoking.find<View>(R.id.switch_preference).performClick()
        b.editPreferencesButton.performClick()
        // The second tap sends the PUT and locks the switches again.
        waitUntil { app.backend.requests().any { it.startsWith("PUT /user/ridesharing/preferences") } }
        assertFalse(b.preferenceSmoking.isEditable)
        // The server got smoking on, SMS off, e-mail on, and the reloaded profile reaches the screen.
        val saved = app.read("user/ridesharing")
        assertTrue(saved, saved.contains("\"acceptSmokers\":true") && saved.contains("\"notifications\":{\"email\":true,\"sms\":false}"))
        // The switches follow the view model's reloaded profile, so the test waits for
        // acceptSmokers before checking them.
        waitUntil { page.viewModel.profileRideSharing.value?.acceptSmokers == true }
        assertTrue(b.preferenceSmoking.isChecked && b.preferenceEmail.isChecked && !b.preferenceSms.isChecked)
    }

    @Test
    fun buttonsOpenTheEditScreens() {
        val b = openProfile().binding
        val nav = app.activity.navController

        b.addVehiclesButton.performClick(); idle()
        val add = nav.currentFragment as UserVehicleUpdateFragment
        // A null arguments bundle means the form is in add mode.
        assertTrue(add.arguments == null)
        // After going back, the old binding is not reused. openProfileAgain finds the page again
        // and waits for its view.
        nav.popBack(); idle()

        val page = openProfileAgain()
        // Child 2 is the second vehicle, after the separator at index 1. Its id is 6.
        page.binding.vehiclesLinearLayout.getChildAt(2).performClick(); idle()
        // The vehicle form receives the id under the "vehicle_id" argument.
        assertEquals(6L, (nav.currentFragment as UserVehicleUpdateFragment).requireArguments().getLong("vehicle_id"))
        nav.popBack(); idle()

        openProfileAgain().binding.ivProfileEdit.performClick(); idle()
        assertTrue(nav.currentFragment is EditUserProfileFragment)
        nav.popBack(); idle()
        openProfileAgain().binding.editDocumentButton.performClick(); idle()
        assertTrue(nav.currentFragment is UserDocumentFragment)
        nav.popBack(); idle()
        openProfileAgain().binding.editCommunitiesButton.performClick(); idle()
        assertTrue(nav.currentFragment is CommunitiesFragment)
    }

    /**
     * Unlike openProfile, this reads the current tab fragment instead of tapping the menu. It
     * requires exactly three rows (two vehicles and their separator), so it assumes the profile
     * still holds both vehicles.
     */
    private fun openProfileAgain(): RideSharingUserProfileFragment {
        val tab = app.activity.navController.currentFragment as RideSharingUserProfileTabFragment
        lateinit var page: RideSharingUserProfileFragment
        waitUntil {
            val p = tab.childFragmentManager.fragments.filterIsInstance<RideSharingUserProfileFragment>().firstOrNull()
            (p != null && p.view != null && p.binding.vehiclesLinearLayout.childCount == 3).also { if (it) page = p!! }
        }
        return page
    }
}
