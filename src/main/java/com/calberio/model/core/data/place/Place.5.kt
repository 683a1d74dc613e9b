package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so an exhaustive `when` over Place must handle every subclass declared here.
 */
sealed class Place {
    /**
     * Among the subclasses here, only Park implements this, and brandId may be null.
     */
    interface Branded {
        val brandId: String?
    }

    /**
     * Lists several lines at one stop point; departures default to an empty map.
     */
    data class ClusteredLineStopPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val mode: Modes,
        val lines: List<LineStopPoint>,
        val stopPoint: StopPoint,
        val upcomingDeparturesForLine: Map<String, List<StopPointTimeSchedule>> = emptyMap()
    ) : Place() {
        data class LineStopPoint(
            val line: Line,
            val stopPoint: StopPoint
        )
    }

    /**
     * Nothing here keeps availableParks within capacity or ties it to isAvailable.
     */
    data class Park(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val address: String?,
        val priceInfo: String?,
        val capacity: Int,
        val isAvailable: Boolean,
        val availableParks: Int
    ) : Place(), Branded
}
