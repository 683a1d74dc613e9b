/*
 * Loads a charging station by a map item's id and, on a non-Error result, publishes it as a
 * ProximityItem Event for the more-details view.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.sdk.result.Event

/**
 * Publish the ProximityItem to display in the "more details" of charging stations
 *
 */
internal suspend fun AroundMeDetailBottomSheetViewModel.chargingStationMoreDetailFromMapTask(item: MapItem) {
    val result = updateChargingStation(item.id)
    if (result !is Result.Error) {
        // Any non-Error result is taken as a Success whose data is a ProximityItem.
        val proximityItem = (result as Result.Success<*>).data as ProximityItem
        _itemMoreDetail.value = Event(proximityItem)
        Result.Success(Unit)
    }
    _isLoading.postValue(false)
}
