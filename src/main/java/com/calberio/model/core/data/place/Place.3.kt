package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a `when` over Place can be exhaustive without an else branch; adding a subtype makes
 * those `when` expressions fail to compile until it is handled.
 */
sealed class Place {

    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val name: String

    abstract val description: String?

    abstract val typeActions: List<Action>

    /**
     * Only subtypes that implement this carry brandId, so read it after an `is Place.Branded`
     * check.
     */
    interface Branded {
        val brandId: String?
    }


    data class KickScooterStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val vehicles: Int,
        val availableDocks: Int,
        val capacity: Int,
        val docks: List<Dock>,
    ) : Place(), Branded {
        data class Dock(
            val id: String,
            val name: String,
            val vehicleId: String,
            val vehicleName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryValue: Int?,
            val status: Status,
            val typeActions: List<Action>
        ) {
            enum class Status {
                VEHICLE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                UNKNOWN
            }
        }
    }
}
