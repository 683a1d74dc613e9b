package com.`is`.android.views

import android.content.SharedPreferences

/**
 * The app's start flow (welcome, onboarding) state.
 */
class StartFlowDelegate(private val preferences: SharedPreferences)
