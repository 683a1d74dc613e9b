/*
 * Drives the events screen end to end on Robolectric, with the inherited stub backend serving the
 * data. Each test builds the main activity, reaches the EventsFragment inside the EventsTabView,
 * and reads the RecyclerView rows and the MultiStateView state. Work posted to the main looper
 * runs only when waitFor idles the looper, so every check after an asynchronous step first polls
 * through waitFor. The error test first commits a server address that does not exist on the stub,
 * and only then builds the activity.
 */
package com.calberio.ridesharing.legacy.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.ridesharing.legacy.R
import com.`is`.android.views.MainCalbeRio
import com.calberio.ridesharing.tapMenu
import com.kennyc.view.MultiStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.calberio.core.StubBackend

/**
 * Looks up a child view by id and asserts it is non-null, so a missing id fails the test with a
 * NullPointerException right here.
 */
private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

/** The event lists, reached from the launcher, fed by the stub backend. */
@RunWith(RobolectricTestRunner::class)
class EventsTest : StubBackend() {

    /**
     * Polls the condition for up to 5 seconds, idling the main looper between 20 ms sleeps so
     * posted callbacks and network results get delivered. It never throws on timeout; the
     * assertions that follow fail instead. The last idle drains whatever became ready after the
     * final check.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun openEvents(): EventsFragment {
        // Opened as the user does, from its entry in the main menu.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // Goes through the menu entry's real label, so a renamed string still matches.
        activity.tapMenu(activity.getString(com.`is`.android.R.string.menu_item_events))
        val tabs = activity.navController.currentFragment as EventsTabView
        // single() fails unless exactly one EventsFragment is attached under the tab container.
        val page = tabs.childFragmentManager.fragments.filterIsInstance<EventsFragment>().single()
        val list = page.requireView().v<RecyclerView>(R.id.recycleEvents)
        // Returns only once the adapter holds at least one row, which means the events request has
        // answered.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    private fun EventsFragment.names(): List<String> {
        val list = requireView().v<RecyclerView>(R.id.recycleEvents)
        // Forces a 1080 by 4000 px measure and layout so the RecyclerView creates its row views.
        // Only rows that fit in that height become children, so this reads the displayed names,
        // not the adapter's full data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).v<TextView>(R.id.event_name).text.toString() }
    }

    private fun EventsFragment.state() = requireView().v<MultiStateView>(R.id.multi_states_container).viewState

    @Test
    fun publicEventsAreListedWithTheirDates() {
        val page = openEvents()

        assertEquals(listOf("Jazz Night", "City Marathon"), page.names())
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, page.state())
        val row = page.requireView().v<RecyclerView>(R.id.recycleEvents).getChildAt(0)
        // The date line reads in French: it starts with "Le " and ends with the time range. Jazz
        // Night's range is 20:00 to 23:30.
        assertTrue(row.v<TextView>(R.id.event_date).text.startsWith("Le "))
        assertTrue(row.v<TextView>(R.id.event_date).text.endsWith("de 20:00 à 23:30"))
        // A public event shows no community name.
        assertEquals(View.GONE, row.v<View>(R.id.community_name).visibility)
        // Proves the list really came from the stub's events endpoint.
        assertTrue("GET /events" in backend.requests())
    }

    /** The toolbar's search, typed into as a user does, then closed (its action view collapsing). */
    @Test
    fun searchFiltersFromThreeLettersAndClosingItBringsTheFullListBack() {
        val page = openEvents()
        val toolbar = page.requireActivity().findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar)!!
        lateinit var search: android.view.MenuItem
        // The search item appears only once the fragment's options menu is in place, so this polls
        // for it and captures it in the same step.
        waitFor { toolbar.menu.findItem(R.id.action_search)?.also { search = it } != null }
        search.expandActionView()
        // Passing false sets the text without submitting, so only the query-change path runs, as
        // when the user types.
        fun type(query: String) = (search.actionView as androidx.appcompat.widget.SearchView).setQuery(query, false)

        type("jaz")
        waitFor { page.names().size == 1 }
        assertEquals(listOf("Jazz Night"), page.names())

        // Two letters are below the three-letter threshold, so both events show again.
        type("ma")
        waitFor { page.names().size == 2 }
        assertEquals(2, page.names().size)

        // A query that matches nothing switches the container to its empty state instead of
        // showing an empty list.
        type("xyz")
        waitFor { page.state() == MultiStateView.VIEW_STATE_EMPTY }
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, page.state())

        type("marathon")
        waitFor { page.state() == MultiStateView.VIEW_STATE_CONTENT }
        assertEquals(listOf("City Marathon"), page.names())

        // Collapsing the action view clears the filter and brings back both events in their
        // original order.
        search.collapseActionView()
        waitFor { page.names().size == 2 }
        assertEquals(listOf("Jazz Night", "City Marathon"), page.names())
    }

    @Test
    fun serverErrorShowsTheErrorView() {
        // commit() writes synchronously, so the activity built next reads the broken address.
        // Requests then go to a path the stub does not serve.
        prefs.edit().putString(PREF_SERVER_ADDRESS, backend.url() + "missing/").commit()
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // Navigates straight to the tab view instead of through the menu, so no successful load
        // happens first.
        activity.navController.navigate(EventsTabView())
        ShadowLooper.idleMainLooper()
        val page = (activity.navController.currentFragment as EventsTabView).childFragmentManager.fragments
            .filterIsInstance<EventsFragment>().single()
        waitFor { page.state() == MultiStateView.VIEW_STATE_ERROR }
        assertEquals(MultiStateView.VIEW_STATE_ERROR, page.state())
    }
}
