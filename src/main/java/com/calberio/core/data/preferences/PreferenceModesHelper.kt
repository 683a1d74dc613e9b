/*
 * Forwards each call to a PreferenceModes instance, so callers, including Java through @JvmStatic,
 * need no instance of their own.
 */
package com.calberio.core.data.preferences

import com.calberio.model.core.data.transport.Modes
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object PreferenceModesHelper : KoinComponent {
    /**
     * Koin resolves this lazily on first use, so PreferenceModes must be registered before any
     * method here is called.
     */
    private val prefModes: PreferenceModes by inject()

    @JvmStatic
    fun getActiveModes(defaultModes: List<Modes>): List<Modes> = prefModes.getActiveModes(defaultModes)

    @JvmStatic
    fun setActiveModes(defaultModes: List<Modes>, activeModes: List<Modes>) = prefModes.setActiveModes(defaultModes, activeModes)

    @JvmStatic
    fun getExcludedModeList(): List<Modes> {
        return prefModes.getExcludedModeList()
    }

    @JvmStatic
    fun getExcludedModes(): Set<Modes> = prefModes.getExcludedModes()

    @JvmStatic
    fun setExcludedModes(excludedModes: List<Modes>) = prefModes.setExcludedModes(excludedModes)


    @JvmStatic
    fun setExcludedModes(excludedModes: Set<Modes>) = prefModes.setExcludedModes(excludedModes)
}
