package com.`is`.android.infrastructure.fcm

import android.content.SharedPreferences

/**
 * Sends the app's push token to the backend when it changes.
 */
class UpdatePushTokenUseCase(private val preferences: SharedPreferences)
