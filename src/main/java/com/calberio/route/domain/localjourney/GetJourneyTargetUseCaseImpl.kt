/*
 * Turns a stored recent or favorite journey into a navigation target, a destination name paired
 * with a Bundle of arguments. It loads the journey by uuid, rebuilds a JourneyRequest from the
 * stored origin, destination and summary code plus the user's preferences, and runs the journey
 * query again. Incomplete data or a failed query falls back to the roadmap with the uuid. A query
 * with no journeys sends the user to route search with the rebuilt request. Otherwise the stored
 * journey is replaced and the roadmap opens, with the last request saved both before and after the
 * query.
 */
package com.calberio.route.domain.localjourney

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import com.google.gson.Gson
import com.calberio.core.data.preferences.PreferenceModesHelper
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.route.GetJourneyTargetUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.JourneyRequest.From
import com.calberio.model.core.data.journey.JourneyRequest.RouteDateType
import com.calberio.model.core.data.journey.JourneyRequest.To
import com.calberio.model.core.data.journey.toJourneyRequestEvictLine
import com.calberio.model.core.data.journey.toJourneyRequestEvictStop
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork.Layouts.ItineraryOption
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.R
import com.calberio.route.data.journey.model.toResultItemResult
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.toDateFromIso8601
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

internal class GetJourneyTargetUseCaseImpl(
    private val repository: JourneyRepository,
    private val prefs: SharedPreferences,
    private val res: Resources,
    private val appNetworkManager: AppNetworkManager,
    private val gson: Gson,
) : GetJourneyTargetUseCase {
    /**
     * Result.Error comes back only when no journey is stored for the uuid or when something other
     * than cancellation throws while building or querying. A query that returns Result.Error still
     * yields a roadmap Success.
     */
    override suspend operator fun invoke(uuid: String, isRecentJourney: Boolean): Result<Pair<String, Bundle>> {
        val journeyItem = if (isRecentJourney) {
            repository.getRecentJourney(uuid)
                ?: return Result.Error(IllegalStateException("No recent journey found"))
        } else {
            repository.getFavoriteJourney(uuid)
                ?: return Result.Error(IllegalStateException("No favorite journey found"))
        }

        return try {
            val itinerary = journeyItem.journey
            val from = journeyItem.fromPoi
            val to = journeyItem.toPoi
            val departureDate = journeyItem.departureDate
            val arrivalDate = journeyItem.arrivalDate
            // The argument key tells the roadmap which kind of stored journey the uuid refers to,
            // so it must match isRecentJourney.
            val param = when {
                isRecentJourney -> "com.is.android.views.roadmapv2.RoadMapFragment.intent_recent_journey_uuid"
                else -> "com.is.android.views.roadmapv2.RoadMapFragment.intent_favorite_journey_uuid"
            }
            val summaryCode = repository.getJourneySummaryCode(itinerary)

            // A request cannot be rebuilt without origin, destination and summary code, so the
            // roadmap opens on the stored journey unchanged.
            if (from == null || to == null || summaryCode == null) {
                return Result.Success("com.is.android.views.roadmapv2.RoadMapFragment" to bundleOf(param to uuid))
            }

            // A departure date takes precedence over an arrival date, and with neither the search
            // is for now. Past or unparseable dates also become Now through getDateTypeOrNow.
            val dateTimeType = when {
                departureDate != null -> getDateTypeOrNow(departureDate, false)
                arrivalDate != null -> getDateTypeOrNow(arrivalDate, true)
                else -> RouteDateType.Now
            }

            // The stored origin and destination are parsed into Poi with gson. A parse failure is
            // caught by the Throwable handler below and returns Result.Error. The summary code
            // goes in journeyCodes so the query targets this journey.
            val journeyRequest = JourneyRequest(
                from = From(gson.fromJson(from, Poi::class.java)),
                to = To(gson.fromJson(to, Poi::class.java)),
                criteria = prefs.getString("pref_criterion", res.getString(R.string.default_criterion))!!,
                date = dateTimeType,
                modes = PreferenceModesHelper.getExcludedModes().map { it.name },
                blacklinges = getExcludedOperators(),
                walk = JourneyRequest.Walk(
                    speed = prefs.getString("pref_walk_speed", res.getInteger(R.integer.default_walk_speed).toString())!!,
                    distance = if (appNetworkManager.getNetwork().layouts.itineraryOptions.contains(
                            ItineraryOption.WALKDISTANCE,
                        )
                    ) {
                        // Walk distance is sent only when the current network's layout lists the
                        // WALKDISTANCE itinerary option; otherwise it stays null.
                        prefs.getInt(
                            "pref_walk_distance",
                            res.getInteger(R.integer.default_walk_duration),
                        )
                    } else {
                        null
                    },
                ),
                bike = JourneyRequest.Bike(
                    speed = prefs.getString("pref_bike_speed", res.getInteger(R.integer.default_bike_speed).toString())!!,
                ),
                wheelchair = prefs.getBoolean("pref_wheelchair", false),
                car = JourneyRequest.Car(prefs.getBoolean("pref_avoid_tolls", false)),
                useSchoolTrip = prefs.getBoolean(
                    "pref_use_school_trip",
                    res.getBoolean(R.bool.pref_school_lines_general_value),
                ),
                journeyCodes = listOf(summaryCode),
                evictLines = getEvictLines(),
                evictStops = getEvictStops(),
            )

            // The request is saved with the summary code before querying, so it is already stored
            // even when the query errors and the roadmap fallback is returned.
            repository.saveLastRequest(journeyRequest)
            when (val journeyResult = repository.getJourney(RouteTabs.Itinerary.TRANSPORT.name, appNetworkManager.getId(), journeyRequest)) {
                is Result.Error -> {
                    return Result.Success("com.is.android.views.roadmapv2.RoadMapFragment" to bundleOf(param to uuid))
                }
                is Result.Success -> {
                    // After a successful query the saved request is overwritten without journey
                    // codes. This copy is also what route search receives.
                    val request = journeyRequest.copy(journeyCodes = emptyList())
                    repository.saveLastRequest(request)
                    // Without any journey for the request, open the route search instead of the roadmap
                    val group = journeyResult.data.groups.firstOrNull()
                    // Only the first group is checked. A missing group or an empty journeys list
                    // counts as no result.
                    if (group == null || group.results.toResultItemResult().journeys.isEmpty()) {
                        return Result.Success(
                            "com.calberio.route.ui.RouteFragment" to
                                bundleOf("com.calberio.route.ui.RouteFragment.intent-param" to request),
                        )
                    }
                    // Reached only when the first group holds at least one journey.
                    when (isRecentJourney) {
                        true -> repository.replaceRecentJourneyWithCurrent(uuid)
                        false -> repository.replaceFavoriteJourneyWithCurrent(uuid)
                    }
                }
            }
            Result.Success("com.is.android.views.roadmapv2.RoadMapFragment" to bundleOf(param to uuid))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.Error(IllegalStateException("No journey found", t))
        }
    }

    private fun getExcludedOperators(): List<String> {
        // A missing preference set gives an empty list. The list follows the set's iteration
        // order.
        return prefs.getStringSet("pref_excluded_operators", null)?.toList().orEmpty()
    }

    /**
     * Any avoided line whose conversion throws is logged and dropped, so one bad entry does not
     * fail the whole request. Avoided stops below are handled the same way.
     */
    private fun getEvictLines() = repository.getAvoidLines().mapNotNull {
        try {
            it.toJourneyRequestEvictLine()
        } catch (e: Exception) {
            Timber.parser(AvoidLine::class.simpleName ?: "Unknown", it, e)
            null
        }
    }

    private fun getEvictStops() = repository.getAvoidedStops().mapNotNull {
        try {
            it.toJourneyRequestEvictStop()
        } catch (e: Exception) {
            Timber.parser(AvoidStop::class.simpleName ?: "Unknown", it, e)
            null
        }
    }

    /**
     * An unparseable string falls back to now, and now is not later than now, so the result is
     * Now. For example, an arrival date of tomorrow gives ArrivalBy(tomorrow), while a departure
     * date of yesterday gives Now.
     */
    private fun getDateTypeOrNow(dateString: String, isArrivalBy: Boolean): RouteDateType {
        val now = Date()
        val date = dateString.toDateFromIso8601() ?: now
        // The comparison is strict, so a date equal to the current millisecond also yields Now.
        return if (date.time > now.time) {
            if (isArrivalBy) {
                RouteDateType.ArrivalBy(date)
            } else {
                RouteDateType.DepartureAt(date)
            }
        } else {
            RouteDateType.Now
        }
    }
}
