/*
 * Configures one group of the around-me filters as a Category plus the place Types it holds. Each
 * Type subclass has the same name as a Point subclass, and all of them carry a filterable flag.
 * Only some of the types add a modes map, and one adds an operators map.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.transport.Modes

/**
 * One category of the around-me filters and the kinds of places it groups. Mode-keyed types list
 * the modes they show, free-floating vehicles also the operators, each with whether it is enabled.
 */
data class ProximityFilters(
    val category: Category,
    val types: List<Type>
) {
    enum class Category {
        PUBLIC_TRANSPORT,
        BIKE,
        CAR,
        KICK_SCOOTER,
        PARKING,
        RIDE_SHARING,
        CHARGING_STATION,
        POINT_OF_SALE,
        POINT_OF_INTEREST,
        DISRUPTION
    }

    /** A provider listed by a filter. */
    data class Operator(val id: String, val name: String)

    /**
     * Every subclass defaults filterable to false, so it must be passed explicitly to make a type
     * filterable.
     */
    sealed class Type {
        abstract val filterable: Boolean
        /**
         * Returns an empty map by default, and only FreeFloatingVehicle overrides it, so any type
         * can be asked for its operators without checking its class.
         */
        open fun operators(): Map<Operator, Boolean> = emptyMap()

        data class BikePark(override val filterable: Boolean = false) : Type()
        data class BikeRentalAgency(override val filterable: Boolean = false) : Type()
        data class BikeSharingStation(override val filterable: Boolean = false) : Type()
        data class KickScooterStation(override val filterable: Boolean = false) : Type()
        /**
         * ClusteredLineStopPoint, StopArea, StopPoint and FreeFloatingVehicle are the only types
         * with a modes map; the rest carry just the flag.
         */
        data class ClusteredLineStopPoint(val modes: Map<Modes, Boolean>, override val filterable: Boolean = false) : Type()
        data class Park(override val filterable: Boolean = false) : Type()
        data class ParkAndRide(override val filterable: Boolean = false) : Type()
        data class RideSharingStation(override val filterable: Boolean = false) : Type()
        data class RideSharingPark(override val filterable: Boolean = false) : Type()
        data class StopArea(val modes: Map<Modes, Boolean>, override val filterable: Boolean = false) : Type()
        data class StopPoint(val modes: Map<Modes, Boolean>, override val filterable: Boolean = false) : Type()
        data class PointOfSale(override val filterable: Boolean = false) : Type()
        data class SecureBikePark(override val filterable: Boolean = false) : Type()
        data class FreeFloatingVehicle(
            val modes: Map<Modes, Boolean>,
            val operators: Map<Operator, Boolean>,
            override val filterable: Boolean = false
        ) : Type() {
            // Returns the constructor map unchanged. Since Operator is a data class, keys compare
            // by id and name, so Operator("a", "A") finds the same entry however it was built.
            override fun operators(): Map<Operator, Boolean> = operators
        }
        data class RideSharingAd(override val filterable: Boolean = false) : Type()
        data class ChargingStation(override val filterable: Boolean = false) : Type()
        data class CarSharingStation(override val filterable: Boolean = false) : Type()
        data class DisruptionPlace(override val filterable: Boolean = false) : Type()
        data class PointOfInterest(override val filterable: Boolean = false) : Type()
    }
}
