/*
 * Reads the repository's cached options instead of fetching, so it returns two empty lists until a
 * fetch has finished. Each option becomes a ModeOption paired with its group. The pairs are then
 * split into publicModes for the group PUBLIC and otherModes for every other group, keeping the
 * fetched order.
 */
package com.calberio.route.domain

import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions
import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions.ModeOption
import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions.Operator
import com.calberio.model.core.data.transport.Modes
import com.calberio.route.data.JourneyModeOptionResponse
import com.calberio.route.data.JourneyOptionsRepository

/**
 * Builds the mode rows of the journey settings from the last fetched options: a mode is enabled
 * unless the user excluded it. Mode names that are not Modes constants are left out.
 */
class GetSettingsModesTripOptionsUseCase(
    private val repository: JourneyOptionsRepository,
    private val prefModes: PreferenceModes
) {
    operator fun invoke(): SettingsJourneyModeOptions {
        // The excluded set is read once per call, so rows built later reflect later preference
        // changes.
        val excluded = prefModes.getExcludedModes()
        val options = repository.lastOptions.mapNotNull { it.toModeOption(excluded) }
        return SettingsJourneyModeOptions(
            publicModes = options.filter { it.first == PUBLIC }.map { it.second },
            otherModes = options.filter { it.first != PUBLIC }.map { it.second }
        )
    }

    private fun JourneyModeOptionResponse.toModeOption(excluded: Set<Modes>): Pair<String, ModeOption>? {
        val mode = mode.toModes() ?: return null
        // Operators and submodes missing from the response become empty lists; unknown submode
        // names are dropped one by one while the mode itself stays.
        return group to ModeOption(
            mode = mode,
            operators = operators.orEmpty().map { Operator(it.id, it.name) },
            submodes = submodes.orEmpty().mapNotNull { it.toModes() },
            enabled = mode !in excluded
        )
    }

    /**
     * valueOf throws for a name that is not a Modes constant; runCatching turns that into null, so
     * one unknown mode drops only its own row.
     */
    private fun String.toModes(): Modes? = runCatching { Modes.valueOf(this) }.getOrNull()

    private companion object {
        const val PUBLIC = "PUBLIC"
    }
}
