/*
 * Four use cases share one shape, each for one place kind. The id overload loads the place from
 * PlaceRemoteDataSource. toRow then converts a success through toPlace and the kind's row builder,
 * or passes the load's Error through untouched. The row overload only forwards the row's id,
 * distance and categories to the id overload. That way a refresh of an existing row keeps what the
 * backend call doesn't return.
 */
package com.calberio.homearoundme.domain

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toCarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toKickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toPark
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.repository.place.data.toPlace
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation as ProximityCarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation as ProximityChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation as ProximityKickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park as ProximityPark

/*
 * The detail refreshes of the around-me places: each loads the place from the backend and gives
 * its list row with the details filled in (fetchedMoreInfo). Called with a row, the row's distance
 * and categories are kept; called with an id alone (a map marker), the distance is unknown (0).
 */

class GetCarSharingStationInfoUseCase(private val dataSource: PlaceRemoteDataSource, private val appNetworkManager: AppNetworkManager) {
    /**
     * The operator is looked up in the network's brands by the loaded place's brandId, read on
     * each call, not by any operator the caller had. The final true is the fetchedMoreInfo flag.
     */
    suspend operator fun invoke(id: String, distance: Int = 0, categories: List<ProximityFilters.Category> = emptyList()): Result<ProximityItem> =
        dataSource.getCarSharingStation(id).toRow { it.toPlace().let { place -> place.toCarSharingStation(distance, appNetworkManager.network.brands[place.brandId], categories, true) } }

    /**
     * Forwards the row's distance and categories so the refreshed row keeps them.
     */
    suspend operator fun invoke(item: ProximityCarSharingStation): Result<ProximityItem> = invoke(item.id, item.distance, item.categories)
}

/**
 * Same flow as the car-sharing use case, for kick-scooter stations.
 */
class GetKickScooterStationInfoUseCase(private val dataSource: PlaceRemoteDataSource, private val appNetworkManager: AppNetworkManager) {
    /**
     * Uses the kick-scooter loader and row builder. The operator comes from the loaded place's
     * brandId.
     */
    suspend operator fun invoke(id: String, distance: Int = 0, categories: List<ProximityFilters.Category> = emptyList()): Result<ProximityItem> =
        dataSource.getKickScooterStation(id).toRow { it.toPlace().let { place -> place.toKickScooterStation(distance, appNetworkManager.network.brands[place.brandId], categories, true) } }

    /**
     * Keeps the row's distance and categories through the refresh.
     */
    suspend operator fun invoke(item: ProximityKickScooterStation): Result<ProximityItem> = invoke(item.id, item.distance, item.categories)
}

/**
 * Same flow, for parks; the row builder is toPark.
 */
class GetParkingInfoUseCase(private val dataSource: PlaceRemoteDataSource, private val appNetworkManager: AppNetworkManager) {
    /**
     * Loads through getParking and builds the row with toPark, operator from the place's brandId.
     */
    suspend operator fun invoke(id: String, distance: Int = 0, categories: List<ProximityFilters.Category> = emptyList()): Result<ProximityItem> =
        dataSource.getParking(id).toRow { it.toPlace().let { place -> place.toPark(distance, appNetworkManager.network.brands[place.brandId], categories, true) } }

    /**
     * Keeps the park row's distance and categories.
     */
    suspend operator fun invoke(item: ProximityPark): Result<ProximityItem> = invoke(item.id, item.distance, item.categories)
}

/**
 * Same flow, for charging stations.
 */
class GetChargingStationInfoUseCase(private val dataSource: PlaceRemoteDataSource, private val appNetworkManager: AppNetworkManager) {
    /**
     * Loads through getChargingStation. The operator is looked up by the loaded place's brandId.
     */
    suspend operator fun invoke(id: String, distance: Int = 0, categories: List<ProximityFilters.Category> = emptyList()): Result<ProximityItem> =
        dataSource.getChargingStation(id).toRow { it.toPlace().let { place -> place.toChargingStation(distance, appNetworkManager.network.brands[place.brandId], categories, true) } }

    /**
     * Keeps the charging-station row's distance and categories.
     */
    suspend operator fun invoke(item: ProximityChargingStation): Result<ProximityItem> = invoke(item.id, item.distance, item.categories)
}

/** The loaded place as its list row, or the load's error. */
private inline fun <T> Result<T>.toRow(row: (T) -> ProximityItem): Result<ProximityItem> = when (this) {
    is Result.Success -> Result.Success(row(data))
    is Result.Error -> this
}
