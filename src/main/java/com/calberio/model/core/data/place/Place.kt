package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a `when` without an else branch must cover every subtype; adding one breaks such
 * expressions at compile time.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val name: String
    abstract val typeActions: List<Action>
    abstract val description: String?

    companion object {
        // Negative, so it cannot be mistaken for a real count.
        const val NO_CAPACITY = -1

    }

    /**
     * Lets callers read brandId without matching each subtype.
     */
    interface Branded {
        val brandId: String?
    }

    data class BikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val capacity: Int
    ) :
        Place(), Branded

    data class BikeRentalAgency(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val address: String,
        val capacity: Int
    ) :
        Place(), Branded

}
