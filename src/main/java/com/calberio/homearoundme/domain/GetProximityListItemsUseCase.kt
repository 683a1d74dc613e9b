package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.toZoneItem
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.`is`.android.sharedextensions.get

/**
 * The around-me list rows of the areas near a position (disruptions), then of the places within
 * [radius] metres of it, nearest first. Places of a kind with no row are left out; a failed load
 * gives an empty list.
 */
class GetProximityListItemsUseCase(
    private val repository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
    private val resources: Resources,
    private val layoutsRepository: LayoutsRepository,
) {
    data class ProximityList(val list: List<ProximityItem>)

    suspend operator fun invoke(latLng: LatLng, radius: Int): ProximityList =
        when (val result = repository.getProximityAnswer(latLng, radius)) {
            is Result.Success -> {
                val filters = layoutsRepository.layouts.get().proximityFilters
                val brands = appNetworkManager.network.brands
                ProximityList(result.data.zones.orEmpty().mapNotNull { zone ->
                    runCatching { zone.toZoneItem(resources, brands, filters) }.onFailure { Timber.d(it.message ?: "") }.getOrNull()
                } + result.data.points.orEmpty().mapNotNull { point ->
                    runCatching { point.toProximityItem(resources, brands, filters, point.distance) }
                        .onFailure { Timber.d(it.message ?: "") }.getOrNull()
                })
            }
            is Result.Error -> ProximityList(emptyList())
        }
}
