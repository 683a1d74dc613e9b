package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so an exhaustive `when` over Place must handle a new subclass before it compiles.
 */
sealed class Place {
    /**
     * Of the shown subclasses only ParkAndRide is Branded, so reading brandId from a Place needs
     * an `is Branded` check.
     */
    interface Branded {
        val brandId: String?
    }

    /**
     * Required parameters follow the typeActions default, so callers can omit it only by naming
     * later arguments.
     */
    data class ParkAndRide(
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
            val availableParks: Int,
    ) : Place(), Branded

    data class StopPoint(
            override val id: String,
            override val gisTypeId: String?,
            override val latLng: LatLng,
            override val name: String,
            override val typeActions: List<Action> = emptyList(),
            override val description: String?,
            val modes: Modes?,
            val city: String?,
            val codes: List<Code>?,
            val stopArea: StopArea?,
            val audioInformation: String?,
            val visualInformation: String?,
            val haselevator: String?,
            val wheelchairBoarding: String?,
            val extId: String?,
            val type: String? = "ADDRESS",
            val lines: List<Line>,
    ) : Place()
}
