/*
 * Runs journey searches through JourneyService and keeps the first journey of the first group as
 * current, so a later replaceRecentJourneyWithCurrent or replaceFavoriteJourneyWithCurrent can
 * swap it into a stored item. Recent and favourite journeys, the last request, and the avoided
 * lines and stops are kept as JSON strings in the preferences, each under its own key. They are
 * written and read with the injected Gson, and a list with no stored entry reads back as empty.
 */
package com.calberio.repository.journey.data

import android.content.SharedPreferences
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.route.data.journey.model.JourneyResponse
import com.calberio.route.data.journey.model.JourneysResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Unlike the Response-based services, this returns the parsed body directly, so a failed status
 * surfaces as an exception that getJourney catches.
 */
interface JourneyService {
    @POST("journeys")
    suspend fun getJourneys(@Query("tab") tab: String, @Query("networkId") networkId: Int, @Body request: JourneyRequest): JourneysResponse
}

/**
 * Journeys: the backend search, and the user's recent and favourite journeys, the last request
 * and the avoided lines and stops, kept in the preferences.
 */
class JourneyRepository(
    private val service: JourneyService,
    private val prefs: SharedPreferences,
    private val gson: Gson
) {
    /** A stored journey and how it was asked for (places as JSON, dates in ISO 8601). */
    data class JourneyItem(
        val uuid: String,
        val journey: JourneyResponse,
        val fromPoi: String?,
        val toPoi: String?,
        val departureDate: String? = null,
        val arrivalDate: String? = null
    )

    /** The journey of the last successful search, which may replace a stored one. */
    private var current: JourneyResponse? = null

    /**
     * A missing entry parses as "[]", which gives an empty list.
     */
    private fun items(key: String): List<JourneyItem> =
        gson.fromJson(prefs.getString(key, null) ?: "[]", object : TypeToken<List<JourneyItem>>() {}.type)

    private fun saveItems(key: String, items: List<JourneyItem>) = prefs.edit().putString(key, gson.toJson(items)).apply()

    /**
     * Saving drops any item with the same uuid and appends the new one, so a saved item moves to
     * the end; for example, [a, b] saved with b' gives [a, b'].
     */
    fun saveRecentJourney(item: JourneyItem) = saveItems(RECENT, items(RECENT).filter { it.uuid != item.uuid } + item)

    fun saveFavoriteJourney(item: JourneyItem) = saveItems(FAVORITE, items(FAVORITE).filter { it.uuid != item.uuid } + item)

    fun getRecentJourney(uuid: String): JourneyItem? = items(RECENT).firstOrNull { it.uuid == uuid }

    fun getFavoriteJourney(uuid: String): JourneyItem? = items(FAVORITE).firstOrNull { it.uuid == uuid }

    fun getJourneySummaryCode(journey: JourneyResponse): String? = journey.summaryCode

    fun saveLastRequest(request: JourneyRequest) = prefs.edit().putString(LAST_REQUEST, gson.toJson(request)).apply()

    fun getLastRequest(): JourneyRequest? = prefs.getString(LAST_REQUEST, null)?.let { gson.fromJson(it, JourneyRequest::class.java) }

    /**
     * current is set only on success, and a search whose first group has no journeys sets it to
     * null.
     */
    suspend fun getJourney(tab: String, networkId: Int, request: JourneyRequest): Result<JourneysResponse> = try {
        val response = service.getJourneys(tab, networkId, request)
        current = response.groups.firstOrNull()?.results?.journeys?.firstOrNull()
        Result.Success(response)
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled coroutine stays cancelled instead of
        // becoming an error Result.
        if (e is CancellationException) throw e
        Result.error(e)
    }

    fun replaceRecentJourneyWithCurrent(uuid: String) = replaceWithCurrent(RECENT, uuid)

    fun replaceFavoriteJourneyWithCurrent(uuid: String) = replaceWithCurrent(FAVORITE, uuid)

    private fun replaceWithCurrent(key: String, uuid: String) {
        // Nothing is written until a search has produced a journey, and items with any other uuid
        // are kept as they are.
        val journey = current ?: return
        saveItems(key, items(key).map { if (it.uuid == uuid) it.copy(journey = journey) else it })
    }

    fun saveAvoidLines(lines: List<AvoidLine>) = prefs.edit().putString(AVOID_LINES, gson.toJson(lines)).apply()

    fun saveAvoidedStops(stops: List<AvoidStop>) = prefs.edit().putString(AVOID_STOPS, gson.toJson(stops)).apply()

    /**
     * As in items, an absent entry reads as an empty list.
     */
    fun getAvoidLines(): List<AvoidLine> =
        gson.fromJson(prefs.getString(AVOID_LINES, null) ?: "[]", object : TypeToken<List<AvoidLine>>() {}.type)

    fun getAvoidedStops(): List<AvoidStop> =
        gson.fromJson(prefs.getString(AVOID_STOPS, null) ?: "[]", object : TypeToken<List<AvoidStop>>() {}.type)

    private companion object {
        const val RECENT = "journey_recent_items"
        const val FAVORITE = "journey_favorite_items"
        const val LAST_REQUEST = "journey_last_request"
        const val AVOID_LINES = "journey_avoid_lines"
        const val AVOID_STOPS = "journey_avoid_stops"
    }
}
