/*
 * Keeps the ids of launch news that were shown as one string set in private SharedPreferences.
 * insert adds an id to the set, and hasBeenSeen tests whether an id is in it.
 */
package com.`is`.android.data.launchnews.datasource

import android.content.Context
import com.`is`.android.ISApp
import com.`is`.android.data.launchnews.model.LaunchNews

/**
 * Remembers which launch news were shown, so each is shown only once.
 */
object LaunchNewsManager {
    private const val PREFS = "launch_news"
    private const val SEEN = "seen_ids"

    private fun prefs() = ISApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun insert(news: LaunchNews) {
        // The set returned by getStringSet must not be modified, so it is copied before the id is
        // added. Adding an id that is already there leaves the set unchanged.
        val seen = prefs().getStringSet(SEEN, emptySet())!!.toMutableSet()
        seen.add(news.id)
        prefs().edit().putStringSet(SEEN, seen).apply()
    }

    fun hasBeenSeen(news: LaunchNews): Boolean =
        prefs().getStringSet(SEEN, emptySet())!!.contains(news.id)
}
