/*
 * Turns one place of the proximity answer into its list row. The backend kind string is read
 * twice: filterTypeOf maps it to a filter type class to find the row's categories, and the when in
 * toProximityItem picks the row class to build. Each row is built before its details are loaded,
 * so its detail fields start as null, zero or empty. The operator is looked up by brand id, and
 * the mode string is parsed once and shared by the kinds that need a mode.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import android.content.res.Resources
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.api.PointResponse

/** The filter type that shows places of a backend kind (null: no filter shows it). */
private fun filterTypeOf(kind: String): Class<out ProximityFilters.Type>? = when (kind) {
    "CAR_SHARING_STATION" -> ProximityFilters.Type.CarSharingStation::class.java
    "KICK_SCOOTER_STATION" -> ProximityFilters.Type.KickScooterStation::class.java
    "PARK" -> ProximityFilters.Type.Park::class.java
    "CHARGING_STATION" -> ProximityFilters.Type.ChargingStation::class.java
    "FREE_FLOATING_VEHICLE" -> ProximityFilters.Type.FreeFloatingVehicle::class.java
    "CLUSTERED_LINE_STOP_POINT" -> ProximityFilters.Type.ClusteredLineStopPoint::class.java
    "POINT_OF_SALE" -> ProximityFilters.Type.PointOfSale::class.java
    "POINT_OF_INTEREST" -> ProximityFilters.Type.PointOfInterest::class.java
    "STOP_AREA" -> ProximityFilters.Type.StopArea::class.java
    "STOP_POINT" -> ProximityFilters.Type.StopPoint::class.java
    "BIKE_SHARING_STATION" -> ProximityFilters.Type.BikeSharingStation::class.java
    "BIKE_PARK" -> ProximityFilters.Type.BikePark::class.java
    "BIKE_RENTAL_AGENCY" -> ProximityFilters.Type.BikeRentalAgency::class.java
    "SECURE_BIKE_PARK" -> ProximityFilters.Type.SecureBikePark::class.java
    "PARK_AND_RIDE" -> ProximityFilters.Type.ParkAndRide::class.java
    "RIDE_SHARING_PARK" -> ProximityFilters.Type.RideSharingPark::class.java
    "RIDE_SHARING_STATION" -> ProximityFilters.Type.RideSharingStation::class.java
    "RIDE_SHARING_AD" -> ProximityFilters.Type.RideSharingAd::class.java
    else -> null
}

/**
 * The list row of a place of the proximity answer, before its details are loaded: the categories
 * are those of the filters listing the place's kind. A kind with no row throws
 * IllegalArgumentException, as [com.calberio.homearoundme.data.model.aroundme.toMapItem] does.
 */
fun PointResponse.toProximityItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    filters: List<ProximityFilters>,
    distance: Int
): ProximityItem {
    // Null for any kind that filterTypeOf doesn't know, which leaves the row with no categories. A
    // new kind must be added both here and in the when below to get both its row and its
    // categories.
    val type = filterTypeOf(kind)
    // Keeps each filter with at least one type of that class and takes its category, in filter
    // order. For PARK, a filter whose types hold a Park instance adds its category, while a filter
    // holding only BikePark does not. Two matching filters with the same category add that
    // category twice.
    val categories = filters.filter { filter -> filter.types.any { type?.isInstance(it) == true } }.map { it.category }
    // Null when the point has no brand id or when that id is not a key of operators.
    val brand = brandId?.let { operators[it] }
    val at = LatLng(lat, lng)
    // The initializer still reads the response's own mode, because the new local is not in scope
    // inside it. Below this line the local shadows that property, which is why the
    // point-of-interest branch writes this.mode.
    val mode = Modes.fromEnumNullable(mode)
    // A branch gives null for an unknown kind, for FREE_FLOATING_VEHICLE,
    // CLUSTERED_LINE_STOP_POINT or STOP_AREA when no mode was parsed, and for RIDE_SHARING_AD when
    // there is no ad. Each such null ends in the IllegalArgumentException after the when.
    return when (kind) {
        "CAR_SHARING_STATION" -> CarSharingStation(id, distance, at, name, brand, categories, null, null, null, 0, 0, emptyList())
        "KICK_SCOOTER_STATION" -> KickScooterStation(id, distance, at, name, brand, categories, null, 0, 0, 0)
        "PARK" -> Park(id, distance, at, name, brand, categories, null, null, null, 0, 0, true)
        "CHARGING_STATION" -> ChargingStation(id, distance, at, name, brand, categories, null, null, 0, false)
        "FREE_FLOATING_VEHICLE" -> mode?.let { FreeFloatingVehicle(id, distance, at, name, brand, it, categories, null, null, null, null) }
        "CLUSTERED_LINE_STOP_POINT" -> mode?.let { ClusteredLineStopPoint(id, distance, at, name, it, categories, null, id, emptyList()) }
        "POINT_OF_SALE" -> PointOfSale(id, distance, at, null, emptyList(), null, categories, description = null, name = name, info = null)
        "POINT_OF_INTEREST" -> PointOfInterestSubCategory.from(this.mode).let { poi ->
            Place.PointOfInterest(id, null, at, name, emptyList(), null, Place.PointOfInterest.Category(poi, null), Place.PointOfInterest.Category(poi, null), null, null)
                .toPointOfInterest(distance, Triple(null, emptyList(), null), categories)
        }
        "STOP_AREA" -> mode?.let { StopArea(id, distance, at, name, it, categories, null) }
        "STOP_POINT" -> StopPoint(id, distance, at, name, categories, null)
        "BIKE_SHARING_STATION" -> BikeSharingStation(id, distance, at, name, brand, categories, null)
        "BIKE_PARK" -> BikePark(id, distance, at, name, brand, categories)
        "BIKE_RENTAL_AGENCY" -> BikeRentalAgency(id, distance, at, name, brand, categories)
        "SECURE_BIKE_PARK" -> SecureBikePark(id, distance, at, name, brand, categories)
        "PARK_AND_RIDE" -> ParkAndRide(id, distance, at, name, brand, categories)
        "RIDE_SHARING_PARK" -> RideSharingPark(id, distance, at, name, brand, categories)
        "RIDE_SHARING_STATION" -> RideSharingStation(id, distance, at, name, categories)
        "RIDE_SHARING_AD" -> ad?.let {
            // The row's description joins the ad's description and departure time with " · ". A
            // driver text "Driver" and a departure "08:15" give "Driver · 08:15", and a missing
            // departure time leaves just "Driver".
            Place.RideSharingAd(
                id = id, gisTypeId = null, latLng = at, name = name, description = it.description, imageUrl = it.imageUrl,
                cityFrom = it.cityFrom, cityTo = it.cityTo, addressFrom = it.addressFrom, addressTo = it.addressTo,
                departureTime = it.departureTime, duration = it.duration, walkDuration = it.walkDuration
            ).toRideSharingAd(distance, categories)
        }
        else -> null
    } ?: throw IllegalArgumentException("No list row for $kind $id (mode $mode)")
}
