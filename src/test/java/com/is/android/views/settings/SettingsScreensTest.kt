/*
 * Drives the general settings and journey settings screens inside MainCalbeRio, with the stub
 * backend and prefs provided by StubBackend. Each test opens a menu entry and then works through
 * rows found by their titles. The row helper re-lays the RecyclerView and idles the looper until
 * the wanted row exists and matches a condition. Choices from list dialogs go through pick, which
 * clicks an item in the most recent AlertDialog. The tests check each effect in two places: in
 * preferences or PreferenceModes, and in the row's value or switch once the list has been rebuilt.
 * The journey test also resets everything from the options menu and leaves with Back.
 */
package com.`is`.android.views.settings

import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.StubBackend
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.model.core.data.transport.Modes
import com.calberio.route.ui.settings.JourneySettingsFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.settings.general.SettingsFragment
import com.`is`.android.views.settings.general.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The general and journey settings screens, opened from the main menu as the user opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : StubBackend() {

    /**
     * Runs the work queued on the main looper, where clicks, dialogs and list updates are posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (the lists are diffed off the main thread) for the row titled [text] of [list]. */
    private fun row(list: RecyclerView, text: String, until: (View) -> Boolean = { true }): View {
        // Tries up to 100 times, 50 ms apart (about 5 s). Each round measures the list and lays it
        // out 6000 px tall, so that rows far down a long list get created and can be found.
        repeat(100) {
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == text && until(it) }
                ?.let { return it }
            // The sleep lets off-thread diffing finish, and idle then applies its result on the
            // main thread.
            Thread.sleep(50); idle()
        }
        // Running out of tries fails the test and names the row title that was never found.
        error("No row \"$text\"")
    }

    private fun openFromMenu(entry: Int): MainCalbeRio {
        // setup() runs the activity through its lifecycle. The idle that follows lets the menu
        // post its rows before the search starts.
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get().also { idle() }
        row(activity.findViewById(R.id.recyclerView), activity.getString(entry)).performClick()
        idle()
        return activity
    }

    private fun pick(index: Int) {
        // The dialog opened by the last row click is the latest one, so this must be called right
        // after that click and an idle.
        val listView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Uses the dialog's own adapter to create the item view, then fires the item click for
        // that index as a tap would.
        listView.performItemClick(listView.adapter.getView(index, null, listView), index, index.toLong())
        idle()
    }

    private fun value(row: View) = row.findViewById<TextView>(R.id.value).text.toString()
    /**
     * Reads the switch of a row, for the journey rows that have one.
     */
    private fun checked(row: View) = row.findViewById<SwitchMaterial>(R.id.settings_switch).isChecked

    @Test
    fun generalSettingsOpenFromTheMenuAndStoreTheLanguage() {
        val activity = openFromMenu(R.string.menu_item_settings)
        val fragment = activity.navController.currentFragment as SettingsFragment
        assertEquals(activity.getString(R.string.settings_title), activity.supportActionBar!!.title)
        val list = fragment.requireView() as RecyclerView
        // The app's version (from its manifest).
        assertEquals("1.0.0", value(row(list, "CalbeRio version")))

        val language = row(list, activity.getString(R.string.langage))
        assertEquals(activity.getString(R.string.app_lang_device), value(language))
        language.performClick()
        idle()
        // The third language option is the one stored as "fr" and shown as "French".
        pick(2)

        assertEquals("fr", prefs.getString(SettingsViewModel.PREF_LOCALE, null))
        // Waits until the rebuilt list shows the new value. The diff lands after the preference
        // has already been written.
        row(list, activity.getString(R.string.langage)) { value(it) == "French" }
    }

    @Test
    fun journeySettingsShowTheLayoutOptionsAndResetThem() {
        // Metro is excluded before the screen opens, so its row is built in the excluded state.
        GlobalContext.get().get<PreferenceModes>().setExcludedModes(listOf(Modes.METRO))
        val activity = openFromMenu(R.string.menu_item_travel_options)
        val fragment = activity.navController.currentFragment as JourneySettingsFragment
        val list = fragment.requireView() as RecyclerView
        val tolls = activity.getString(R.string.ad_tolls_avoid)
        val walk = activity.getString(R.string.pref_walk_speed)

        row(list, tolls).performClick()
        // The preference is read with no idle in between, so the click writes it synchronously.
        assertTrue(prefs.getBoolean("pref_avoid_tolls", false))
        row(list, tolls) { checked(it) }

        assertEquals("Normal", value(row(list, walk)))
        row(list, walk).performClick()
        idle()
        // On the walking-speed dialog, index 2 is stored as "5" and shown as "Fast", while the
        // default shows "Normal".
        pick(2)
        assertEquals("5", prefs.getString("pref_walk_speed", null))
        row(list, walk) { value(it) == "Fast" }

        // The subscriptions row names the user's enabled transit passes.
        row(list, activity.getString(R.string.transitpass_my_subscriptions)) {
            // The expected text is the names of the passes the stub backend reports, joined with
            // ", ".
            it.findViewById<TextView>(R.id.description)?.text?.toString() == "Monthly city pass, Regional rail pass"
        }

        // Mode rows show the mode in its circle.
        val bus = row(list, "Bus").findViewById<ImageView>(R.id.settings_icon)
        assertTrue(bus.visibility == View.VISIBLE && bus.drawable is LayerDrawable)

        // An excluded mode can be taken back; its operators can be opened only while it is in.
        val metro = row(list, "Metro")
        val metroSwitch = metro.findViewById<SwitchMaterial>(R.id.settings_switch)
        // An excluded mode keeps its switch usable but disables the row content, so its operators
        // can't be opened.
        assertTrue(!metroSwitch.isChecked && metroSwitch.isEnabled && !metro.findViewById<View>(R.id.content).isEnabled)
        metroSwitch.performClick()
        // Switching Metro back on clears the exclusion at once, before any idle.
        assertTrue(GlobalContext.get().get<PreferenceModes>().getExcludedModes().isEmpty())
        row(list, "Metro") { it.findViewById<View>(R.id.content).isEnabled }.findViewById<View>(R.id.content).performClick()
        idle()
        // Picking the first operator in the dialog stores its id as the only excluded operator.
        pick(0)
        assertEquals(setOf("op-metro"), prefs.getStringSet("pref_excluded_operators", null))

        // clickMenuItem returns true only when the activity handled the reset item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.journey_settings_reset))
        row(list, tolls) { !checked(it) }
        row(list, walk) { value(it) == "Normal" }
        // Reset removes the keys entirely; it does not write them as false.
        assertFalse(prefs.contains("pref_avoid_tolls"))
        assertFalse(prefs.contains("pref_excluded_operators"))
        // The mode rows and the passes are read again: Metro back in, no pass left.
        row(list, "Metro") { checked(it) }
        row(list, activity.getString(R.string.transitpass_my_subscriptions)) {
            it.findViewById<TextView>(R.id.description)?.text?.toString() == activity.getString(R.string.transitpass_no_subscription_setup)
        }

        // Leaving sends the settings (the worker is queued) and goes back to the menu.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back leaves the journey settings, and the navigation's current fragment is the menu
        // again.
        assertTrue(activity.navController.currentFragment is MenuFragment)
    }
}
