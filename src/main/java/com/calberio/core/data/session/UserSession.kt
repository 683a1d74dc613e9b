/*
 * Provides an app ID kept in SharedPreferences across instances, plus a random session ID for each
 * instance.
 */
package com.calberio.core.data.session

import android.content.SharedPreferences
import java.util.UUID

data class UserSession(val sharedPreferences: SharedPreferences) {
    companion object{
        private const val APP_INSTANCE_PREFERENCES_KEY = "BI-Instance-ID"
    }

    /**
     * This property is not in the constructor, so equals ignores it and copy draws a new one.
     */
    val sessionId: String = UUID.randomUUID().toString()

    fun getAppId(): String{
        return with(sharedPreferences) {
            getString(APP_INSTANCE_PREFERENCES_KEY, null) ?: generateAppId(this)
        }
    }

    private fun generateAppId(preferences: SharedPreferences): String{
        val appInstanceId = UUID.randomUUID().toString()
        with(preferences.edit()){
            putString(APP_INSTANCE_PREFERENCES_KEY, appInstanceId)
            // commit stores the ID synchronously before it is returned.
            commit()
        }
        return appInstanceId
    }
}
