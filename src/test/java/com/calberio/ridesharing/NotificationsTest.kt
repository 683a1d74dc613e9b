/*
 * Drives the ride-sharing notification inbox through the main activity that RunningApp starts on
 * the stub backend. It checks what the rows show and which HTTP requests the backend logged. Each
 * test first calls open, which reaches the inbox from the main menu and sets the list field that
 * message and bold read, so those helpers only work after open. Every wait goes through waitUntil,
 * because HTTP answers arrive on other threads while the main looper has to be run by hand. The
 * backend is stopped after each test.
 */
package com.calberio.ridesharing

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.ridesharing.ui.notifications.NotificationsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ride-sharing notification inbox against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * Built fresh for each test. Its constructor signs in the seeded session and starts the main
     * activity, so every test begins signed in.
     */
    private val app = RunningApp()

    @After
    fun tearDown() = app.stop()

    /**
     * Set by open. Reading it before open has run throws, because it is lateinit.
     */
    private lateinit var list: RecyclerView

    /** From the menu: its "Ride sharing" row shows the unread count and opens the ads, whose toolbar action opens the inbox. */
    private fun open(): NotificationsFragment {
        val title = app.activity.getString(R.string.menu_item_ride_sharing)
        // Waiting for the badge to read "2" ensures the menu has loaded the unread count before
        // the tap. This means the stub starts with two unread notifications.
        waitUntil { app.activity.menuRow(title)?.find<TextView>(R.id.notification)?.text == "2" }
        app.activity.tapMenu(title)
        app.activity.find<View>(R.id.ad_list_notifications).performClick()
        // idle runs the main looper several times so the inbox navigation can finish.
        idle()
        val fragment = app.activity.navController.currentFragment as NotificationsFragment
        list = fragment.requireView().find(R.id.notificationsList)
        // Three rows means the inbox has loaded. The row indexes 0 to 2 used by the tests depend
        // on it.
        waitUntil { list.childCount == 3 }
        return fragment
    }

    /**
     * The row index is a child view position, not an adapter position, so it matches only while
     * every row is laid out.
     */
    private fun message(row: Int) = list.getChildAt(row).find<TextView>(R.id.textView)

    /**
     * Unread rows are drawn bold. A null typeface counts as not bold.
     */
    private fun bold(row: Int) = message(row).typeface?.style == Typeface.BOLD

    @Test
    fun inboxShowsRowsAndMarksThemRead() {
        open()
        assertEquals("Paul asks for a seat on Monday", message(0).text.toString())
        assertEquals("Paul", list.getChildAt(0).find<TextView>(R.id.from).text.toString())
        // Rows 0 and 1 are unread and row 2 is read, which matches the badge count of 2.
        assertTrue(bold(0) && bold(1) && !bold(2))

        list.getChildAt(1).performClick()
        // Tapping row 1 marks only n2 as read, so row 0 must stay bold.
        waitUntil { !bold(1) }
        assertTrue(bold(0))
        assertTrue(app.backend.requests().contains("POST /ridesharing/notifications/n2/read"))

        app.activity.findViewById<TextView>(R.id.readAllButton)!!.performClick()
        waitUntil { !bold(0) }
        assertTrue(app.backend.requests().contains("POST /ridesharing/notifications/read"))
        // The menu's unread badge follows the inbox.
        val unread = app.read("ridesharing/notifications/unread")
        // After read-all, the server reports zero unread. RunningApp.read fetches this with the
        // signed-in user's token.
        assertEquals("{\"count\":0}", unread)
    }

    @Test
    fun archivingAndRefreshing() {
        open()
        list.getChildAt(0).find<View>(R.id.trash).performClick()
        // Archiving n1 removes its row, so Lea's notification moves up to index 0.
        waitUntil { list.childCount == 2 }
        assertTrue(app.backend.requests().contains("POST /ridesharing/notifications/n1/archive"))
        assertEquals("Lea", list.getChildAt(0).find<TextView>(R.id.from).text.toString())

        app.activity.findViewById<TextView>(R.id.archiveAllButton)!!.performClick()
        waitUntil { list.childCount == 0 }
        // Deleting all from an empty inbox asks nothing.
        app.activity.findViewById<TextView>(R.id.archiveAllButton)!!.performClick()
        idle()
        // The second archive-all on the empty list must add no request, so the count stays at what
        // the earlier archives sent.
        assertEquals(3, app.backend.requests().count { it.endsWith("/archive") })
        assertTrue(app.activity.findViewById<TextView>(R.id.emptyView)!!.isShown)

        // A refresh broadcast loads the inbox again from the server, which has archived them all.
        val before = app.backend.requests().count { it == "GET /ridesharing/notifications" }
        // The action string must match the one the inbox listens for. Counting the GETs before
        // sending means the wait needs a new load, not the initial one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(Intent("notification-refresh-action"))
        waitUntil { app.backend.requests().count { it == "GET /ridesharing/notifications" } == before + 1 }
    }
}
