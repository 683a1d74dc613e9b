package com.calberio.core.utilities.uicomponents.data

import com.calberio.model.core.data.transport.Modes

/**
 * The transport modes a journey search may use, as shown in the travel options: public
 * transport first, then the other modes.
 */
data class SettingsJourneyModeOptions(
    val publicModes: List<ModeOption>,
    val otherModes: List<ModeOption>
) {
    data class ModeOption(
        val mode: Modes,
        val operators: List<Operator>,
        val submodes: List<Modes>,
        val enabled: Boolean
    )

    data class Operator(val id: String, val name: String)
}
