/*
 * Gives each place returned by the proximity search its own Point subclass, so the class alone
 * fixes the kind. Because Point is sealed, a when over it can cover every kind. Every point has an
 * id, a name and a position. Kinds run by an operator also implement Branded, and others add a
 * mode or a sub-category.
 */
package com.calberio.model.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

/**
 * A place of the around-me map as the proximity search gives it: where it is and what it is (kind,
 * operator, mode), without its details, which are a [com.calberio.model.core.data.place.Place].
 */
sealed class Point {
    abstract val id: String
    abstract val name: String
    abstract val latLng: LatLng

    /** A point run by an operator of the network. */
    interface Branded {
        val brandId: String?
    }

    /**
     * These are data classes, so points compare by every field: the same id at a new position or
     * under another name is a different value.
     */
    data class BikePark(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class BikeRentalAgency(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class BikeSharingStation(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class KickScooterStation(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class Park(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class ParkAndRide(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class RideSharingPark(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class SecureBikePark(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class ChargingStation(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    data class CarSharingStation(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?) : Point(), Branded
    /**
     * This is the only kind that has both a brand id and a mode.
     */
    data class FreeFloatingVehicle(override val id: String, override val name: String, override val latLng: LatLng, override val brandId: String?, val mode: Modes) : Point(), Branded
    data class ClusteredLineStopPoint(override val id: String, override val name: String, override val latLng: LatLng, val mode: Modes) : Point()
    data class StopArea(override val id: String, override val name: String, override val latLng: LatLng, val mode: Modes) : Point()
    /**
     * Unlike StopArea and ClusteredLineStopPoint, the mode here is nullable and the field is named
     * modes.
     */
    data class StopPoint(override val id: String, override val name: String, override val latLng: LatLng, val modes: Modes?) : Point()
    data class RideSharingStation(override val id: String, override val name: String, override val latLng: LatLng) : Point()
    data class PointOfSale(override val id: String, override val name: String, override val latLng: LatLng) : Point()
    data class RideSharingAd(override val id: String, override val name: String, override val latLng: LatLng) : Point()
    data class DisruptionPlace(override val id: String, override val name: String, override val latLng: LatLng) : Point()
    /**
     * The poi field holds a sub-category, not a Poi; PointOfInterestSubCategory.from turns an
     * unlisted name into OTHER.
     */
    data class PointOfInterest(override val id: String, override val name: String, override val latLng: LatLng, val poi: PointOfInterestSubCategory) : Point()
}
