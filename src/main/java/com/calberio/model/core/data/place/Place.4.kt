package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a `when` over Place can be exhaustive without an else branch.
 */
sealed class Place {
    interface Branded {
        val brandId: String?
    }

    /**
     * vehicleCount and capacity are stored apart from vehicles; nothing here keeps them equal to
     * vehicles.size.
     */
    data class CarSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val description: String?,
        val address: String?,
        val fare: String?,
        val vehicleCount: Int,
        val vehicles: List<Vehicle>,
        val vehiclesAction: List<Action>,
        override val typeActions: List<Action> = emptyList(),
        val capacity: Int
    ) : Place(), Branded {
        /**
         * distance, autonomy and batteryLevel may be null, which is distinct from 0.
         */
        data class Vehicle(
            val id: String,
            val name: String,
            val category: String?,
            val brand: String?,
            val model: String?,
            val seats: Int,
            val typeActions: List<Action>,
            val distance: Int?,
            val autonomy: Int?,
            val batteryLevel: Int?,
            val info: String?,
            val plate: String?
        )
    }
}
