/*
 * Checks that switching PARKING on in the map-options bottom sheet adds the car-park marker while
 * keeping the markers already shown. The test waits for the first markers, opens the sheet, lays
 * out its list so the parking row has a view holder, and clicks that row. It then waits for the
 * new marker and for the switch to read as checked. Finally it requires that the options were
 * fetched exactly once.
 */
package com.calberio.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsBottomSheet
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.google.GoogleMapKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.calberio.core.StubBackend

/** The around-me options opened from the home screen: switching a mode on shows its places on the map. */
@RunWith(RobolectricTestRunner::class)
class AroundMeOptionsScreenTest : StubBackend() {

    /**
     * Reads ids by unwrapping each Google marker's tag to the app's Marker, then that marker's tag
     * to a MapItem. Markers without that chain are skipped, and a map that is not a GoogleMapKit
     * yields none, so the list stays empty until the map is ready.
     */
    private fun HomeFragment.markerIds() = ((mapViewModel.getDoNotUseThisMap() as? GoogleMapKit)?.googleMap?.markers.orEmpty())
        .mapNotNull { ((it.tag as? com.calberio.maps.model.Marker)?.tag as? MapItem)?.id }

    @Test
    fun switchingParkingOnInTheOptionsShowsTheCarParksOnTheMap() {
        val fragment = openHome().second
        waitFor { "bike:terreaux" in fragment.markerIds() }
        assertFalse("park:celestins" in fragment.markerIds())

        fragment.binding.mapOptionsButton.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = fragment.childFragmentManager.findFragmentByTag(AroundMeOptionsBottomSheet.TAG) as AroundMeOptionsBottomSheet
        val list = sheet.requireView() as RecyclerView
        waitFor { sheet.adapter.items.orEmpty().any { it.id == "PARKING" } }
        // The list is measured and laid out by hand at 1080×4000 so that its rows are bound and
        // the parking position has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val parking = sheet.adapter.items.indexOfFirst { it.id == "PARKING" }
        list.findViewHolderForAdapterPosition(parking)!!.itemView.performClick()

        waitFor { "park:celestins" in fragment.markerIds() }
        waitFor { (sheet.adapter.items.first { it.id == "PARKING" } as SettingsItem.Switch).checked }
        assertTrue("bike:terreaux" in fragment.markerIds())
        assertEquals(1, backend.requests().count { it == "GET /networks/1/aroundme/options" })
    }
}
