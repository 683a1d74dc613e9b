/*
 * Collects the stored travel preferences into one map and sends it with RouteService in a single
 * blocking call, which is allowed since WorkManager runs doWork off the main thread. A 2xx reply
 * ends the work; any other reply or an exception asks for a retry.
 */
package com.`is`.android.views.settings.journey

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.route.data.RouteService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sends the travel preferences set in the journey settings to the backend; started by the
 * journey settings when the user leaves them. A failed call is retried later by WorkManager.
 */
class SaveUserPreferencesWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    /**
     * Injected lazily by Koin, on first use inside doWork.
     */
    private val service: RouteService by inject()
    private val prefModes: PreferenceModes by inject()
    private val prefs: SharedPreferences by inject()

    override fun doWork(): Result {
        // Lists are sorted so that equal choices give the same body. Distance and school trip are
        // null when never stored, so "unset" differs from 0 or false.
        val body = mapOf(
            "excludedModes" to prefModes.getExcludedStringModes().sorted(),
            "excludedOperators" to prefs.getStringSet("pref_excluded_operators", emptySet())!!.sorted(),
            "wheelchair" to prefs.getBoolean("pref_wheelchair", false),
            "walkSpeed" to prefs.getString("pref_walk_speed", null),
            "walkDistance" to if (prefs.contains("pref_walk_distance")) prefs.getInt("pref_walk_distance", 0) else null,
            "bikeSpeed" to prefs.getString("pref_bike_speed", null),
            "criterion" to prefs.getString("pref_criterion", null),
            "avoidTolls" to prefs.getBoolean("pref_avoid_tolls", false),
            "useSchoolTrip" to if (prefs.contains("pref_use_school_trip")) prefs.getBoolean("pref_use_school_trip", false) else null
        )
        return try {
            if (service.saveUserPreferences(body).execute().isSuccessful) Result.success() else Result.retry()
        } catch (e: Exception) {
            // Network and parsing errors alike lead to a retry rather than a failure.
            Result.retry()
        }
    }
}
