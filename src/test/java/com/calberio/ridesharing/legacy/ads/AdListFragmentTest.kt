/*
 * Places a fresh AdListFragment in the main activity's navigation and checks the "My ads" list
 * against AdsBackend, both signed in and signed out. open builds the activity and navigates right
 * away. That is why the signed-in test calls signIn before open. The list sits inside a
 * SwipeRefreshLayout, whose refreshing flag must be off once loading ends.
 */
package com.calberio.ridesharing.legacy.ads

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calberio.ridesharing.legacy.R
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** "My ads": the list of the signed-in user's ads, shown from the main activity's navigation. */
@RunWith(RobolectricTestRunner::class)
class AdListFragmentTest {
    private lateinit var backend: AdsBackend

    @Before
    fun setUp() {
        backend = AdsBackend()
    }

    @After
    fun tearDown() = backend.stop()

    private fun open(): AdListFragment {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        val fragment = AdListFragment.newInstance()
        activity.navController.navigate(fragment)
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun listsTheSignedInUsersAds() {
        backend.signIn(7)
        val fragment = open()
        val list = fragment.requireView().findViewById<ListView>(android.R.id.list)!!
        val swipe = list.parent as SwipeRefreshLayout
        // Waits until the adapter is set and holds at least one ad, so that the assertions below
        // see loaded data.
        waitFor { list.adapter != null && list.adapter.count > 0 }

        assertEquals(1, list.adapter.count)
        // Passing a null convertView makes the adapter build a fresh row view to read.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Villeurbanne Gratte-Ciel", row.findViewById<TextView>(R.id.from)!!.text.toString())
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.no_ads_view)!!.visibility)
        assertFalse(swipe.isRefreshing)
        // The query carries an empty id and userid=7, the member signed in above.
        assertTrue(backend.server.requests().any { it.startsWith("GET /ridesharing/ads?id=&userid=7") })
    }

    @Test
    fun signedOutShowsThePlaceholderWithoutAsking() {
        val fragment = open()

        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.no_ads_view)!!.visibility)
        assertFalse((fragment.requireView().findViewById<View>(android.R.id.list)!!.parent as SwipeRefreshLayout).isRefreshing)
        // Signed out, the placeholder shows and no ads request is made at all.
        assertTrue(backend.server.requests().none { it.startsWith("GET /ridesharing/ads") })
    }
}
