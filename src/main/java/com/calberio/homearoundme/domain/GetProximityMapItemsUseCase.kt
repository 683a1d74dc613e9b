/*
 * Loads the places within RADIUS of a position and turns them into map markers. invoke asks the
 * proximity repository first and reads the layouts only when that succeeds. Each PointResponse
 * then goes through toPoint, which turns its kind string into a typed Point. The result goes
 * through toMapProximityItem with the network's brands, the layouts' proximity filters and the
 * cluster levels. A repository error is returned unchanged. A single place that can't be converted
 * is dropped, so it never fails the whole list.
 */
package com.calberio.homearoundme.domain

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.Result.Error
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.toMapProximityItem
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.point.Point
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.repository.proximity.api.PointResponse
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.sharedextensions.get

/**
 * The map markers of the places within [RADIUS] metres of a position, each with its operator, the
 * categories of the layouts' filters that show it and, when the layouts give zoom ranges, those of
 * its kind. A place of a kind the app doesn't know, or with no range of its kind, is left out.
 */
class GetProximityMapItemsUseCase(
    private val repository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val layoutsRepository: LayoutsRepository
) {
    /**
     * The result is never an Error because of one place; only the repository's own Error comes out
     * as an Error.
     */
    suspend operator fun invoke(latLng: LatLng): Result<List<MapItem>> =
        when (val result = repository.getProximity(latLng, RADIUS)) {
            is Result.Success -> {
                val layouts = layoutsRepository.layouts.get()
                // An empty list of cluster levels is passed on as null, not as an empty list.
                val levels = layouts.clusterLevels.ifEmpty { null }
                // A response maps to no marker when toPoint gives null (an unknown kind, or a
                // missing mode where one is needed), when toMapProximityItem gives null, or when
                // either throws. A throw is logged at debug level, with an empty message when it
                // has none. For example, responses of kinds "PARK", "SOMETHING_NEW" and
                // "STOP_AREA" with no parsable mode give one marker, the PARK.
                Result.Success(result.data.mapNotNull { point ->
                    runCatching { point.toPoint()?.toMapProximityItem(appNetworkManager.network.brands, layouts.proximityFilters, levels) }
                        .onFailure { Timber.d(it.message ?: "") }.getOrNull()
                })
            }
            is Error -> result
        }

    /**
     * The kind string must match one of the literals exactly; any other kind gives null.
     */
    private fun PointResponse.toPoint(): Point? {
        val at = LatLng(lat, lng)
        // This local mode is the parsed enum and shadows the response's raw mode.
        // POINT_OF_INTEREST reads the raw string through this.mode to choose its subcategory.
        val mode = Modes.fromEnumNullable(mode)
        // CLUSTERED_LINE_STOP_POINT, STOP_AREA and FREE_FLOATING_VEHICLE need a parsed mode and
        // give null without one, while STOP_POINT keeps a null mode. RIDE_SHARING_STATION,
        // RIDE_SHARING_AD and POINT_OF_SALE don't carry the brandId.
        return when (kind) {
            "BIKE_PARK" -> Point.BikePark(id, name, at, brandId)
            "BIKE_RENTAL_AGENCY" -> Point.BikeRentalAgency(id, name, at, brandId)
            "BIKE_SHARING_STATION" -> Point.BikeSharingStation(id, name, at, brandId)
            "SECURE_BIKE_PARK" -> Point.SecureBikePark(id, name, at, brandId)
            "KICK_SCOOTER_STATION" -> Point.KickScooterStation(id, name, at, brandId)
            "PARK" -> Point.Park(id, name, at, brandId)
            "PARK_AND_RIDE" -> Point.ParkAndRide(id, name, at, brandId)
            "RIDE_SHARING_PARK" -> Point.RideSharingPark(id, name, at, brandId)
            "RIDE_SHARING_STATION" -> Point.RideSharingStation(id, name, at)
            "RIDE_SHARING_AD" -> Point.RideSharingAd(id, name, at)
            "CHARGING_STATION" -> Point.ChargingStation(id, name, at, brandId)
            "CAR_SHARING_STATION" -> Point.CarSharingStation(id, name, at, brandId)
            "CLUSTERED_LINE_STOP_POINT" -> mode?.let { Point.ClusteredLineStopPoint(id, name, at, it) }
            "STOP_AREA" -> mode?.let { Point.StopArea(id, name, at, it) }
            "STOP_POINT" -> Point.StopPoint(id, name, at, mode)
            "FREE_FLOATING_VEHICLE" -> mode?.let { Point.FreeFloatingVehicle(id, name, at, brandId, it) }
            "POINT_OF_SALE" -> Point.PointOfSale(id, name, at)
            "POINT_OF_INTEREST" -> Point.PointOfInterest(id, name, at, PointOfInterestSubCategory.from(this.mode))
            else -> null
        }
    }

    companion object {
        /**
         * Passed to the repository with every request, in metres.
         */
        const val RADIUS = 1000
    }
}
