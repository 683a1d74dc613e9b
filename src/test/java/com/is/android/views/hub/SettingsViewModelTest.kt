/*
 * Exercises SettingsViewModel as Koin supplies it, on top of StubBackend, which provides prefs and
 * the stub HTTP backend. The tests read viewModel.list to check the first header and that a switch
 * is saved to preferences. They count down the taps on the last Default row until the
 * developer-mode dialog opens, and they check that switching demo mode on adds rows. They also
 * check that the network refresh posts a done event whether the backend answers or has been
 * stopped, and that loading the view is tracked.
 */
package com.`is`.android.views.hub

import android.os.Looper
import android.view.ContextThemeWrapper
import com.calberio.core.StubBackend
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.SDKTagManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.`is`.android.R
import com.`is`.android.views.settings.general.GeneralSettings
import com.`is`.android.views.settings.general.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The general settings, built as the app builds them (Koin). */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest : StubBackend() {

    /**
     * Reads Koin's global container while the test instance is being built. Koin must therefore
     * already be started by then, or this initializer throws.
     */
    private val koin = GlobalContext.get()
    private val viewModel = koin.get<SettingsViewModel>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listStartsWithGeneralAndSwitchesPersist() {
        // The list LiveData already holds a value right after construction, with no looper idling
        // needed.
        val list = viewModel.list.value!!
        assertEquals(StringResource(R.string.settings_general), (list[0] as SettingsItem.Header).title)

        val title = RuntimeEnvironment.getApplication().getString(R.string.pref_display_accessibilities)
        val switch = list.filterIsInstance<SettingsItem.Switch>().first { it.title == title }
        // Calls the switch's own onChecked callback with a real SwitchMaterial, as the adapter
        // would when the user toggles it.
        switch.onChecked(switch, SwitchMaterial(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)))

        assertTrue(prefs.getBoolean("pref_display_all_accessibilities", false))
        // Finds the row again by id in the new list value. The earlier switch object is not
        // re-read, so this shows the list was rebuilt with checked = true.
        assertTrue(viewModel.list.value!!.filterIsInstance<SettingsItem.Switch>().first { it.id == switch.id }.checked)
    }

    @Test
    fun sevenTapsOnTheVersionThenTheDeveloperModeDialog() {
        // The version row is taken as the last Default item in the list.
        val version = viewModel.list.value!!.filterIsInstance<SettingsItem.Default>().last()
        val counts = mutableListOf<Int>()
        // peekContent reads each event without marking it handled, so every emission is recorded
        // in order.
        viewModel.developerModeClicked.observeForever { counts += it.peekContent() }

        repeat(8) { version.onItemClick(version) }

        // Eight taps give only seven countdown values, 6 down to 0, so one tap adds nothing to
        // counts. After the taps, the dialog event has been set.
        assertEquals(listOf(6, 5, 4, 3, 2, 1, 0), counts)
        assertNotNull(viewModel.showDeveloperModeDialog.value)

        val before = viewModel.list.value!!.size
        // Each successful check below relies on this call writing PREF_DEMO_MODE and rebuilding
        // the list, which then includes a demo-mode header.
        viewModel.activateDeveloperMode()
        assertTrue(prefs.getBoolean(SettingsViewModel.PREF_DEMO_MODE, false))
        assertTrue(viewModel.list.value!!.size > before)
        assertTrue(viewModel.list.value!!.any { it is SettingsItem.Header && it.title == StringResource(R.string.demo_mode) })
    }

    @Test
    fun environmentsFollowTheResourceListAndNetworkRefreshEnds() {
        // The order of the keys is part of what is checked: dev, qa, preprod, prod.
        assertEquals(listOf("dev", "qa", "preprod", "prod"), viewModel.serverAddressesHashMap.keys.toList())

        viewModel.updateGetNetwork()
        // Waits up to 100 × 50 ms (5 s) for the first done event. The looper is idled between
        // tries so that the posted value is delivered.
        repeat(100) { if (viewModel.getNetworkDone.value == null) { Thread.sleep(50); idle() } }
        // getContentIfNotHandled marks this event handled. The poll at the next refresh relies on
        // that flag: it keeps waiting while the old, handled event is still the current value.
        assertTrue(viewModel.getNetworkDone.value!!.getContentIfNotHandled() != null)
        assertTrue(backend.requests().any { it.startsWith("GET /networks/") })

        // A failed refresh ends too.
        backend.stop()
        viewModel.updateGetNetwork()
        repeat(100) { if (viewModel.getNetworkDone.value!!.hasBeenHandled) { Thread.sleep(50); idle() } }
        assertNotNull(viewModel.getNetworkDone.value!!.getContentIfNotHandled())
    }

    @Test
    fun viewLoadedIsTracked() {
        viewModel.onViewLoaded()

        // trackedEvents is read as pairs whose first element is the tracked event.
        assertTrue(koin.get<SDKTagManager>().trackedEvents.any { it.first == GeneralSettings.ViewLoaded })
    }
}
