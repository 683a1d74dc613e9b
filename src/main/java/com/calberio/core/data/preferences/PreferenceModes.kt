/*
 * Keeps the transport modes the user turned off as a string set under one SharedPreferences key,
 * and treats the active modes as the defaults minus that set. Modes are written with toString and
 * read back with Modes.valueOf, so the two must agree; strings that fail to parse are dropped on
 * read.
 */
package com.calberio.core.data.preferences

import android.content.SharedPreferences
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes

private const val PREFERENCE_EXCLUDED_MODES_KEY = "core_excluded_modes_preference"

class PreferenceModes(private val prefs: SharedPreferences) {

    fun getActiveModes(defaultModes: List<Modes>): List<Modes> =
        (defaultModes.toSet() - getExcludedModes()).toList()

    fun setActiveModes(defaultModes: List<Modes>, activeModes: List<Modes>) {
        // Overwrites the stored set, so exclusions for modes outside defaultModes are lost; e.g.
        // defaults [BIKE] with active [] stores {BIKE}.
        setExcludedModes(defaultModes - activeModes)
    }

    fun getExcludedModeList(): List<Modes> {
        return getExcludedModes().toList()
    }

    fun getExcludedModes(): Set<Modes> {
        val excludedModes = getExcludedStringModes()
            .map {
                runCatching { Modes.valueOf(it) }
                    .onFailure(Timber::w)
                    .getOrNull()
            }.filterNotNull()
            .toSet()
        Timber.d("Currently excluded Modes : $excludedModes")
        return excludedModes
    }

    fun getExcludedStringModes(): Set<String> {
        return prefs.getStringSet(PREFERENCE_EXCLUDED_MODES_KEY, setOf())!!
    }

    fun setExcludedModes(excludedModes: List<Modes>) {
        setExcludedModes(excludedModes.toSet())
    }

    fun setExcludedModes(excludedModes: Set<Modes>) {
        Timber.d("Saving excluded Modes : $excludedModes")
        val editor = prefs.edit()
        editor.putStringSet(PREFERENCE_EXCLUDED_MODES_KEY, excludedModes.map { it.toString() }.toSet())
        editor.apply()
    }

    fun resetExcludedModes() {
        val editor = prefs.edit()
        // Once the key is gone, every default mode counts as active again.
        editor.remove(PREFERENCE_EXCLUDED_MODES_KEY)
        editor.apply()
    }
}
