package com.`is`.android.views.settings.general

/**
 * The tags of the general settings screen.
 */
object GeneralSettings {
    const val ViewLoaded = "GeneralSettings.ViewLoaded"
}
