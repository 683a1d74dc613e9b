/*
 * Loads a free-floating vehicle from PlaceRemoteDataSource and builds its list row with the
 * details filled in. Unlike the other detail use cases, its toPlace can give null, and that case
 * becomes an Error instead of a row.
 */
package com.calberio.homearoundme.domain.detail

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toFreeFloatingVehicle
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.repository.place.data.toPlace
import com.calberio.sdk.data.commons.NoDataException

/** A free-floating vehicle's details from the backend; a vehicle of a mode the app doesn't know is an error. */
class GetFreeFloatingFloatingDetailUseCase(private val dataSource: PlaceRemoteDataSource, private val appNetworkManager: AppNetworkManager) {
    /**
     * A null from toPlace becomes a NoDataException naming the raw mode and the id. A load Error
     * is returned as it is. Distance defaults to 0 and categories to empty when called from a
     * marker.
     */
    suspend operator fun invoke(id: String, distance: Int = 0, categories: List<ProximityFilters.Category> = emptyList()): Result<ProximityItem> =
        when (val result = dataSource.getFreeFloatingVehicle(id)) {
            is Result.Success -> result.data.toPlace()
                ?.let { Result.Success(it.toFreeFloatingVehicle(distance, appNetworkManager.network.brands[it.brandId], categories, true)) }
                ?: Result.Error(NoDataException("Unknown mode ${result.data.mode} of vehicle $id"))
            is Result.Error -> result
        }

    /**
     * Forwards the row's id, distance and categories to the id overload.
     */
    suspend operator fun invoke(item: FreeFloatingVehicle): Result<ProximityItem> = invoke(item.id, item.distance, item.categories)
}
