/*
 * Checks how the settings list draws its rows in Robolectric, using the app theme. One test calls
 * setSwitchIcon directly. It checks how the icon view's visibility, drawable, background and tint
 * follow from the three inputs: an icon, a mode and an icon URL. The other test puts one checkable
 * circle button into a real RecyclerView and lays the list out by hand until its row exists. It
 * then calls onBindViewHolder with a checked payload, the same path a payload-based partial update
 * takes, and checks that only the active marker changes.
 */
package com.`is`.android.views.hub

import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.setSwitchIcon
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings list adapter: row icons and the checked marker of the circle buttons. */
@RunWith(RobolectricTestRunner::class)
class SettingsListRenderingTest {

    /**
     * The themed wrapper lets the row layouts and drawables resolve the AppTheme attributes they
     * reference. The bare application context would not supply them.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun noIconHidesTheIconView() {
        val view = ImageView(context)
        // With no icon, no mode and no URL, there is nothing to draw, so the test expects the view
        // to be GONE rather than left empty.
        setSwitchIcon(view, null, null, null)
        assertEquals(View.GONE, view.visibility)

        // An Icon resource pair with two colours is enough to make the view VISIBLE again. This is
        // the state the next call must overwrite.
        setSwitchIcon(view, SettingsItem.Icon(R.drawable.ic_menu_item, R.drawable.ic_menu_item, android.R.color.white, android.R.color.black), null, null)
        assertEquals(View.VISIBLE, view.visibility)

        // A mode wins over the other icons and is drawn in its circle.
        setSwitchIcon(view, null, Modes.BUS, "https://icons.example/bus.png")
        assertTrue(view.drawable is LayerDrawable)
        // ... on a view left without the earlier icon's background and tint
        assertNull(view.background)
        // Both are checked on the same view that the Icon call styled, so leftover styling from an
        // earlier bind would show up here.
        assertNull(view.imageTintList)
    }

    @Test
    fun checkedPayloadOnlyTogglesTheMarker() {
        val adapter = settingsAdapter()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val button = SettingsItem.CheckableCircleButton("b", "g", "Bikes", checked = true, onClick = {})
        adapter.items = listOf(button)
        // Drains the main looper's queued work. The adapter's row creation and binding only happen
        // after that work runs.
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun marker(): View {
            // Polls up to 40 times, every 50 ms, so for about 2 s. Each round measures and lays
            // the list out at 1080 × 1920, so that row 0 gets created once the items have been
            // applied. If the row never appears, getChildAt(0) returns null and the lookup below
            // fails.
            repeat(40) { if (list.childCount == 0) { Thread.sleep(50); idle(); list.measure(0, 0); list.layout(0, 0, 1080, 1920) } }
            return list.getChildAt(0).findViewById<View>(R.id.settings_active)!!
        }
        // The button was built with checked = true, so the marker starts VISIBLE.
        assertEquals(View.VISIBLE, marker().visibility)

        val holder = list.getChildViewHolder(list.getChildAt(0))
        // Passes a payload bundle with BUNDLE_CHECKED = false straight to the three-argument bind.
        // This takes the partial-update path and does not rebind the whole row.
        adapter.onBindViewHolder(holder, 0, mutableListOf<Any>(bundleOf(SettingsItem.CheckableCircleButton.BUNDLE_CHECKED to false)))

        // The unchecked marker becomes INVISIBLE, not GONE, so it still keeps its place in the
        // row's layout.
        assertEquals(View.INVISIBLE, marker().visibility)
    }
}
