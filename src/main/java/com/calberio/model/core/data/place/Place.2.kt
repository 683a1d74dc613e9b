package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a `when` over Place can be exhaustive without an else branch, and adding a subtype
 * breaks such checks until it is handled.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val name: String
    abstract val typeActions: List<Action>
    abstract val description: String?

    data class BikeSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val bikes: Int,
        val stands: Int,
        val capacity: Int,
        val eBikes: Int,
        val mechanicalBikes: Int,
        val status: String,
        val docks: List<Dock>,
    ) : Place(), Branded {

        companion object {
            /**
             * status is a plain String, so matching against this constant is exact and
             * case-sensitive.
             */
            const val STATUS_OFFLINE = "OFFLINE"
        }

        data class Dock(
            val id: String,
            val name: String,
            val bikeId: String?,
            val bikeName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryValue: Int?,
            val status: Status,
            val typeActions: List<Action>,
        ) {

            enum class Status {
                BIKE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                UNKNOWN,
            }
        }
    }

    /**
     * An empty companion lets extension functions be called as Place.name().
     */
    companion object

    /**
     * A place is considered "branded" if we have a brand associated with it
     */
    sealed interface Branded {
        val brandId: String?
    }
}
