package com.calberio.model.core.data.layouts

/** A tab of the itinerary results screen and the modes it shows. */
data class RouteTabs(
    val tab: Itinerary,
    val modes: List<String> = emptyList()
) {
    enum class Itinerary { TRANSPORT, BIKE, CAR, WALK, RIDESHARING }
}
