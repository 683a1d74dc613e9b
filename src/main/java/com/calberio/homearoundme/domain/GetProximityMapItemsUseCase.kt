package com.calberio.homearoundme.domain

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error
import com.calberio.homearoundme.data.model.aroundme.map.BikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea
import com.calberio.homearoundme.data.model.aroundme.map.StopPoint
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.api.PointResponse
import com.calberio.repository.proximity.data.ProximityRepository

/**
 * The map markers of the places within [RADIUS] metres of a position, each with its operator and
 * its filter category. A place of a kind the app doesn't know is left out.
 */
class GetProximityMapItemsUseCase(
    private val repository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager
) {
    suspend operator fun invoke(latLng: LatLng): Result<List<MapItem>> =
        when (val result = repository.getProximity(latLng, RADIUS)) {
            is Result.Success -> Result.Success(result.data.mapNotNull { it.toMapItem() })
            is Error -> result
        }

    private fun PointResponse.toMapItem(): MapItem? {
        val at = LatLng(lat, lng)
        val brand = brandId?.let { appNetworkManager.network.brands[it] }
        val mode = Modes.fromEnumNullable(mode)
        return when (kind) {
            "BIKE_PARK" -> BikePark(id, at, listOf(Category.BIKE), brand)
            "BIKE_RENTAL_AGENCY" -> BikeRentalAgency(id, at, listOf(Category.BIKE), brand)
            "BIKE_SHARING_STATION" -> BikeSharingStation(id, at, listOf(Category.BIKE), brand)
            "SECURE_BIKE_PARK" -> SecureBikePark(id, at, listOf(Category.BIKE), brand)
            "KICK_SCOOTER_STATION" -> KickScooterStation(id, at, listOf(Category.KICK_SCOOTER), brand)
            "PARK" -> Park(id, at, listOf(Category.PARKING), brand)
            "PARK_AND_RIDE" -> ParkAndRide(id, at, listOf(Category.PARKING), brand)
            "RIDE_SHARING_PARK" -> RideSharingPark(id, at, listOf(Category.RIDE_SHARING), brand)
            "RIDE_SHARING_STATION" -> RideSharingStation(id, at, listOf(Category.RIDE_SHARING))
            "CHARGING_STATION" -> ChargingStation(id, at, listOf(Category.CHARGING_STATION), brand)
            "CAR_SHARING_STATION" -> CarSharingStation(id, at, listOf(Category.CAR), brand)
            "CLUSTERED_LINE_STOP_POINT" -> mode?.let { ClusteredLineStopPoint(id, at, listOf(Category.PUBLIC_TRANSPORT), it) }
            "STOP_AREA" -> mode?.let { StopArea(id, at, listOf(Category.PUBLIC_TRANSPORT), it) }
            "STOP_POINT" -> StopPoint(id, at, listOf(Category.PUBLIC_TRANSPORT))
            "FREE_FLOATING_VEHICLE" -> mode?.let { FreeFloatingVehicle(id, at, listOf(Category.KICK_SCOOTER), it, brand) }
            "POINT_OF_SALE" -> PointOfSale(id, at, listOf(Category.POINT_OF_SALE))
            "POINT_OF_INTEREST" -> PointOfInterest(id, at, listOf(Category.POINT_OF_INTEREST), PointOfInterestSubCategory.from(this.mode))
            else -> null
        }
    }

    companion object {
        const val RADIUS = 1000
    }
}
