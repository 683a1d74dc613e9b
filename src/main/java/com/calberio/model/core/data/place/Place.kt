/*
 * Models every kind of map location the app shows as one closed hierarchy. The sealed Place fixes
 * six shared properties, and each nested data class adds the fields for its own kind, such as
 * counts, docks, vehicles, chargers or transit lines. Kinds that carry an operator brand also
 * implement Branded, so code can read brandId without knowing the concrete kind. Because Place is
 * sealed, a when over a Place can cover every subclass without an else branch, and adding a
 * subclass makes such exhaustive whens fail to compile until they handle it. All types here are
 * immutable value holders with no logic or shared state.
 */
package com.calberio.model.core.data.place

import android.os.Parcelable
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import kotlinx.parcelize.Parcelize

/**
 * Kotlin keeps subclasses of a sealed class in this module and package, which is what lets
 * exhaustive matching be checked. The abstract vals have no backing storage here; each data class
 * supplies them as constructor properties.
 */
sealed class Place {
    abstract val id: String
    /**
     * This is nullable in every subclass, unlike id and name, so readers must handle null.
     */
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val name: String
    /**
     * Most subclasses give this an empty-list default ahead of required parameters. A caller that
     * omits it must pass the later arguments by name, e.g. BikePark(..., brandId = b, description
     * = d, capacity = 4).
     */
    abstract val typeActions: List<Action>
    abstract val description: String?

    companion object {
        // Compile-time constant -1, reachable as Place.NO_CAPACITY. The capacity fields below are
        // non-null Int everywhere except ChargingStation, so a missing capacity cannot be stored
        // as null in those classes.
        const val NO_CAPACITY = -1

    }

    /**
     * Every subclass whose constructor takes brandId implements this. The stop, stop area, point
     * of sale, ride-sharing station and ad, external location and point of interest kinds have no
     * brand field at all.
     */
    interface Branded {
        val brandId: String?
    }

    /**
     * Equality, hashCode and copy use all constructor properties, so two parks with the same id
     * but different capacity are not equal.
     */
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

    /**
     * The counts are independent fields with no check tying them together. For example, the class
     * does not require eBikes plus mechanicalBikes to equal bikes, or bikes plus stands to equal
     * capacity.
     */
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
             * Because status is a free-form String rather than an enum, offline detection depends
             * on comparing against this exact, case-sensitive value.
             */
            const val STATUS_OFFLINE = "OFFLINE"
        }

        /**
         * A Dock is one slot at the station. bikeId and bikeName are nullable, so a slot without a
         * bike can be represented, while the slot's own id and name are always present.
         */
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

            /**
             * Constants compare by declaration order, so reordering them changes ordinal and
             * compareTo results. valueOf only accepts the exact names.
             */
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
        /**
         * This Dock shares its simple name with the bike dock but differs from it. Here vehicleId
         * is non-null, and the status uses VEHICLE_AVAILABLE. The two Dock and Status types cannot
         * be mixed and must be qualified by their outer class.
         */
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

    /**
     * Here typeActions is declared after vehiclesAction, so the positional order differs from the
     * other subclasses. vehicleCount is stored apart from vehicles and is not checked against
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
         * Only seats among the numeric fields is required; distance, autonomy and batteryLevel may
         * be null.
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

    /**
     * Groups one stop point with the lines serving it, and each LineStopPoint pairs a Line with
     * its own StopPoint. upcomingDeparturesForLine defaults to an empty map, so lookups return
     * null until departures are supplied.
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
        /**
         * As a data class, its equality includes both the line and its stop.
         */
        data class LineStopPoint(
            val line: Line,
            val stopPoint: StopPoint
        )
    }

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

    /**
     * It has the same fields in the same order as Park but is a distinct type. A ParkAndRide
     * therefore never equals a Park, and it needs its own when branch.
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

    /**
     * type defaults to "ADDRESS" only when the argument is omitted; passing null explicitly stores
     * null. haselevator and wheelchairBoarding are Strings, not Booleans.
     */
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

    /**
     * StopPoint.stopArea can nest a whole StopArea. Data class copy is shallow, so copying a
     * StopPoint shares the same StopArea and lists.
     */
    data class StopArea(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val mode: Modes?,
        val city: String?,
        val lines: List<Line>,
    ) : Place() {
        @Parcelize
        data class StopAreaAction(
            val id: String,
            val latLng: LatLng,
            val name: String,
        ) : Parcelable
    }

    data class PointOfSale(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val info: String?,
    ) : Place()

    /**
     * Stands are split into secure and covered counts, and there is no capacity field as on the
     * other parking kinds.
     */
    data class SecureBikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String?,
        val secureBikeStands: Int,
        val coveredBikeStands: Int,
    ) : Place(), Branded

    /**
     * mode, city and the three Boolean flags are required, while address, autonomy, battery, plate
     * and fare may be null.
     */
    public data class FreeFloatingVehicle(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,

        override val name: String,

        override val brandId: String?,

        override val typeActions: List<Action> = listOf(),

        override val description: String?,

        val mode: Modes,

        val address: String?,

        val city: String,

        val autonomy: Int?,

        val batteryLevel: Int?,
        val plateNumber: String?,
        val fare: String?,

        val isReserved: Boolean,
        val isDisabled: Boolean,
        val isLocked: Boolean
    ) : Place(), Branded

    /**
     * Unlike every other subclass, name comes before latLng here, so positional calls must follow
     * this order.
     */
    public data class ExternalLocation(
        override val id: String,
        override val gisTypeId: String?,
        override val name: String,

        override val latLng: LatLng,

        override val typeActions: List<Action> = emptyList(),

        override val description: String?,

        val city: String,

        val extId: String,
    ) : Place()

    /**
     * capacity is nullable here, unlike the other capacity fields, and availability is a separate
     * non-null count.
     */
    data class ChargingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val evses: List<Evse>,
        val realTime: Boolean,
        val capacity: Int?,
        val availability: Int
    ) : Place(), Branded {
        /**
         * capabilities and connectors default to empty lists, so an Evse can be built from an id
         * and status alone.
         */
        data class Evse(
            val id: String,
            val status: Status,
            val capabilities: List<Capabilities> = emptyList(),
            val connectors: List<Connector> = emptyList()
        ) {
            /**
             * valueOf throws IllegalArgumentException for any name not listed here.
             */
            enum class Status {
                AVAILABLE,
                CHARGING,
                UNKNOWN,
                REMOVED,
                INOPERATIVE
            }

            enum class Capabilities {
                RFID_READER,
                REMOTE_START_STOP_CAPABLE
            }

            /**
             * kwPower is an Int, so power is held in whole kilowatts with no fraction.
             */
            data class Connector(
                val id: String,
                val standard: Standard,
                val kwPower: Int,
                val powerType: PowerType
            ) {
                enum class Standard {
                    DOMESTIC_E,
                    IEC_62196_T2,
                    IEC_62196_T3A,
                    CHADEMO,
                    COMBO
                }

                enum class PowerType {
                    AC_1_PHASE,
                    AC_3_PHASE
                }
            }
        }
    }

    /**
     * lines sits between name and typeActions. nameWithCity is a separate required String, not
     * derived from name.
     */
    data class RideSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        val lines: List<Line>,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val nameWithCity: String
    ) : Place()

    data class RideSharingPark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String,
        val capacity: Int,
    ) : Place(), Branded

    /**
     * departureTime is an optional String rather than a parsed time. duration and walkDuration are
     * plain Ints with no unit in the type.
     */
    data class RideSharingAd(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val imageUrl: String?,
        val cityFrom: String,
        val cityTo: String,
        val addressFrom: String,
        val addressTo: String,
        val departureTime: String?,
        val duration: Int,
        val walkDuration: Int,
    ) : Place()

    /**
     * category and subCategory share the Category type, so both carry a PointOfInterestSubCategory
     * id.
     */
    data class PointOfInterest(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val category: Category,
        val subCategory: Category,
        val city: String?,
        val address: String?,
    ) : Place() {
        /**
         * label may be null, while id is always set.
         */
        data class Category(
            val id: PointOfInterestSubCategory,
            val label: String?,
        )
    }
}
