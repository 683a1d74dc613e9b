/*
 * Resolves one proximity entry, given its id and position, into a ProximityItem by trying three
 * sources in turn: the cached place, then the cached zone, then a freshly fetched proximity list.
 * The first source that finds the entry wins. Cached places and zones are converted using the
 * shared resources, the current network's operators and the layout's proximity filters.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.toZoneItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.sharedextensions.get

class GetProximityDetailedItemUseCase(
    private val getProximityList: GetProximityListItemsUseCase,
    private val repository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val resources: Resources,
    private val layoutsRepository: LayoutsRepository,
) {

    /**
     * Reads the brands map from the network manager's current network on every call, so
     * conversions always use the operators in effect at that moment.
     */
    private fun getOperators(): Map<String, AppNetwork.Operator> {
        val appNetwork = appNetworkManager.network
        return appNetwork.brands
    }

    /**
     * Cache lookups run before the list fetch. The list fetch is only reached when neither the
     * place cache nor the zone cache has the id.
     */
    suspend operator fun invoke(id: String, latLng: LatLng): Result<ProximityItem> {
        val place = repository.getProximityPlaceItemFromCache(id, latLng)
        if (place != null) {
            return Result.Success(
                place.place.toProximityItem(
                    resources = resources,
                    operators = getOperators(),
                    filters = layoutsRepository.layouts.get().proximityFilters,
                    distance = place.distance
                )
            )
        }

        // Unlike the place lookup, zones are looked up by id alone. Distance is not passed to the
        // zone conversion.
        val zone = repository.getProximityZoneItemFromCache(id)
        if (zone != null) {
            return Result.Success(
                zone.zone.toZoneItem(
                    resources = resources,
                    operators = getOperators(),
                    filters = layoutsRepository.layouts.get().proximityFilters,
                )
            )
        }

        // The first matching element wins. Clustered line stop points match on exact position
        // equality, while every other element matches on id. If the matched element is not a
        // ProximityItem, the cast yields null.
        val item = getProximityList(latLng, 5).list.find {
            when (it) {
                is ClusteredLineStopPoint -> it.latLng == latLng
                else -> it.id == id
            }
        } as? ProximityItem
        // When nothing matches, the result is an Error wrapping NoDataException rather than a
        // thrown exception.
        return item?.let { Result.Success(it) }
            ?: Result.Error(NoDataException("Find a way to always have a proximity Item"))
    }

    /** The list row of a map marker or a saved place, found by its id and position. */
    suspend operator fun invoke(item: AroundMeItem): Result<ProximityItem> = invoke(item.id, item.latLng)
}
