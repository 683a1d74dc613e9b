package com.`is`.android.views.settings.general.usecases

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import com.`is`.android.sharedextensions.restart
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS

/**
 * Points the app at another server: stores its address and restarts the app, so that everything
 * is read again from that server.
 */
class ResetDataOnEnvSwitch(private val preferences: SharedPreferences) {
    suspend operator fun invoke(newAddress: String, activity: Activity) {
        preferences.edit(commit = true) {
            putString(PREF_SERVER_ADDRESS, newAddress)
        }
        activity.restart()
    }
}
