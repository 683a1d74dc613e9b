package com.calberio.route.data

import com.calberio.model.route.transitpass.TransitPasses
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The backend's journey-settings endpoints: the modes offered in the settings, the user's transit
 * passes and the saved travel preferences.
 */
interface RouteService {
    @GET("journeys/options")
    suspend fun getJourneyOptions(): List<JourneyModeOptionResponse>

    @GET("transitpasses")
    suspend fun getTransitPasses(): TransitPasses

    @DELETE("transitpasses")
    suspend fun resetTransitPasses()

    @PUT("users/preferences")
    fun saveUserPreferences(@Body preferences: Map<String, @JvmSuppressWildcards Any?>): retrofit2.Call<Map<String, @JvmSuppressWildcards Any?>>
}

/**
 * A mode offered in the journey settings, in the PUBLIC or OTHER group, with its operators and
 * submodes (mode names as in Modes).
 */
data class JourneyModeOptionResponse(
    val mode: String,
    val group: String,
    val operators: List<OperatorResponse>? = null,
    val submodes: List<String>? = null
) {
    data class OperatorResponse(val id: String, val name: String)
}
