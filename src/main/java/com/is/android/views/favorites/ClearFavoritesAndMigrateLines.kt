package com.`is`.android.views.favorites

import android.content.SharedPreferences

/**
 * Clears the favourites kept by older app versions.
 */
class ClearFavoritesAndMigrateLines(private val preferences: SharedPreferences)
