package com.calberio.model.core.data.journey

/** A line the user chose to avoid in journey searches (stored as JSON, so its id may be missing). */
data class AvoidLine(val lineId: String?, val name: String?)

/** A stop the user chose to avoid in journey searches (stored as JSON, so its id may be missing). */
data class AvoidStop(val stopId: String?, val name: String?)

/** Throws when the stored line has no id. */
fun AvoidLine.toJourneyRequestEvictLine() =
    JourneyRequest.EvictLine(lineId ?: throw IllegalArgumentException("Avoided line without id: $name"))

/** Throws when the stored stop has no id. */
fun AvoidStop.toJourneyRequestEvictStop() =
    JourneyRequest.EvictStop(stopId ?: throw IllegalArgumentException("Avoided stop without id: $name"))
