package com.calberio.route.data.journey.model

/** The backend's answer to a journey search: groups of results, each with its journeys. */
data class JourneysResponse(val groups: List<JourneyGroup> = emptyList())

data class JourneyGroup(val results: JourneyGroupResults? = null)

data class JourneyGroupResults(val journeys: List<JourneyResponse>? = null)

/** One journey: its codes (the summary code identifies it in a later search), ends, duration and modes. */
data class JourneyResponse(
    val code: String? = null,
    val summaryCode: String? = null,
    val from: String? = null,
    val to: String? = null,
    val durationMinutes: Int? = null,
    val modes: List<String> = emptyList()
)

/** The journeys of a result group, as the result list shows them. */
data class ResultItemResult(val journeys: List<JourneyResponse>)

fun JourneyGroupResults?.toResultItemResult(): ResultItemResult = ResultItemResult(this?.journeys.orEmpty())
