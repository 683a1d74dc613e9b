/*
 * Tests two legacy user-profile views against an AdsBackend stub, which is started before each
 * test and stopped after it. UserVehicleView, inflated in "selection" mode, gets a user parsed
 * from JSON whose vehicle list contains a null. The test checks the rows that are built and which
 * vehicle id is selected. UserRatingView gets a user fetched from the stub backend and shows the
 * name, the rating count and the communities. Communities arrive later, so the test waits for them
 * with waitFor.
 */
package com.`is`.android.views.user.profile

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calberio.ridesharing.legacy.ads.AdsBackend
import com.calberio.ridesharing.legacy.ads.waitFor
import com.google.gson.Gson
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.user.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The legacy user's vehicles to choose from and their card with rating and community. */
@RunWith(RobolectricTestRunner::class)
class UserLegacyViewsTest {
    private lateinit var backend: AdsBackend

    @Before
    fun setUp() {
        // A new stub for each test, so the requests and state of one test do not carry into the
        // next.
        backend = AdsBackend()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun selectionModeChecksTheFirstVehicleThenTheOneTapped() {
        // The null entry between the two vehicles checks that empty slots in the list get no row.
        val user = Gson().fromJson(
            """{"id":7,"alias":"Ana","vehicles":[{"id":3,"brand":"Renault","availableseats":2},null,{"id":8,"brand":"Fiat","availableseats":1}]}""",
            User::class.java
        )
        // The view may read the current user through Contents.get().userManager, so the user is
        // set before the view is built.
        Contents.get().userManager.setUser(user)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The vehicule_mode attribute set to "selection" is what puts the view into its checkable
        // mode.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.vehicule_mode, "selection").build()
        val view = UserVehicleView(activity, attrs)

        view.setVehicle(user)

        val rows = view.findViewById<LinearLayout>(R.id.view_vehicles)!!
        val items = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<UserVehicleItem>()
        // Only UserVehicleItem children are kept. The null slot yields nothing, and the order of
        // ids 3 and 8 is preserved.
        assertEquals(listOf(3, 8), items.map { it.vehicle.id })
        // With nothing tapped yet, the first vehicle is the one selected.
        assertEquals(3, view.vehicleId)
        items[1].performClick()
        assertEquals(8, view.vehicleId)
    }

    @Test
    fun showsTheNameRatingsAndCommunityOfAUser() {
        // A synchronous Retrofit-style call to the stub for user 7. The view is therefore filled
        // from the backend's JSON, not from a hand-built object.
        val user = Contents.get().userService.getUser(7).execute().body()!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = UserRatingView(activity)

        view.setUser(user)

        assertEquals("Ana Martin", view.findViewById<TextView>(R.id.user_nom)!!.text.toString())
        // The expected text is the plural-free format string filled with the stub's count of 12.
        assertEquals(activity.resources.getString(R.string.user_profile_rates, 12),
            view.findViewById<TextView>(R.id.user_nb_rating)!!.text.toString())
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.user_photo)!!.visibility)
        // The communities text is filled asynchronously, so the test waits until it is non-empty
        // before checking its visibility and value.
        waitFor { view.findViewById<TextView>(R.id.user_communities)!!.text.isNotEmpty() }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.user_communities)!!.visibility)
        assertEquals("Part-Dieu offices", view.findViewById<TextView>(R.id.user_communities)!!.text.toString())
    }
}
