package com.`is`.android.views.hub

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem
import com.`is`.android.R
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.views.BottomMenuViewModelProvider
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.rocket.ui.RocketHubFragment
import com.ncapdevi.fragnav.NavigationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's hub: the main menu as root screen, its entries, and the actions the main screen takes. */
@RunWith(RobolectricTestRunner::class)
class MainHubTest {

    class ServiceFragment : NavigationFragment()

    private fun start(): MainCalbeRio =
        Robolectric.buildActivity(MainCalbeRio::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainCalbeRio.menuRow(text: String): android.view.View {
        val list = findViewById<RecyclerView>(R.id.recyclerView)!!
        // The menu is built off the main thread: wait for its rows.
        repeat(200) {
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { row -> row.findViewById<TextView>(R.id.title)?.text == text }?.let { return it }
            Thread.sleep(50); idle()
        }
        throw AssertionError("No menu row $text")
    }

    @Test
    fun menuIsTheRootAndOpensItsEntries() {
        val activity = start()
        assertTrue(activity.navController.currentFragment is MenuFragment)

        activity.menuRow(activity.getString(R.string.menu_item_services)).performClick()
        idle()

        assertTrue(activity.navController.currentFragment is RocketHubFragment)
        assertEquals(activity.getString(R.string.rocket_hub_title), activity.supportActionBar!!.title)
    }

    @Test
    fun disruptionsCountShowsOnTheTrafficCard() {
        val activity = start()

        GlobalContext.get().get<NotificationCountUpdater>().update(3)

        // The list is diffed off the main thread before the card is bound again.
        fun badge() = activity.menuRow(activity.getString(R.string.menu_item_traffic_info))
            .findViewById<TextView>(R.id.notification)!!.text.toString()
        repeat(200) { if (badge() != "3") { Thread.sleep(50); idle() } }
        assertEquals("3", badge())
    }

    @Test
    fun bottomSheetItemOpensItsFragmentWithItsArguments() {
        val activity = start()
        val args = bundleOf("service" to "BIKE_SHARING")

        activity.openBottomSheetItem(RocketBottomSheetMenuItem.NavigationFragment(ServiceFragment::class.java, args))
        idle()

        val top = activity.navController.currentFragment
        assertTrue(top is ServiceFragment)
        assertEquals("BIKE_SHARING", top!!.requireArguments().getString("service"))
    }

    @Test
    fun bottomMenuViewModelIsKeptByItsOwner() {
        val activity = start()
        val provider = BottomMenuViewModelProvider(activity, null, null)

        assertSame(provider(), provider())
    }
}
