package com.calberio.core.data.network

import com.calberio.model.core.data.network.AppNetwork

/** The network option that turns the map's compass (and rotation) on. */
const val OPTION_DISPLAY_COMPASS = "DISPLAY_COMPASS"

/** Whether the network's options ask for the map compass (option DISPLAY_COMPASS set to 1). */
fun AppNetwork.shouldDisplayCompass(): Boolean =
    options.any { it.id == OPTION_DISPLAY_COMPASS && (it as? AppNetwork.Option.IntOption)?.value == 1 }
