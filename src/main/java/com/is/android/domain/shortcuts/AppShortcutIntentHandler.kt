package com.`is`.android.domain.shortcuts

import android.content.Context

/**
 * Handles the intents of the app's launcher shortcuts.
 */
class AppShortcutIntentHandler(private val context: Context)
