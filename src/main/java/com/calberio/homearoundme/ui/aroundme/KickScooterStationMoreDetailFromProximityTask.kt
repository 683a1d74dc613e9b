/*
 * Refreshes a kick scooter station by the proximity item's id, then publishes the returned
 * ProximityItem as a more-detail Event unless the call returned an Error.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.sdk.result.Event

/**
 * Publish the ProximityItem to display in the "more details" of scooter station
 */
internal suspend fun AroundMeDetailBottomSheetViewModel.kickScooterStationMoreDetailFromProximityTask(item: ProximityItem) {
    val result = updateKickScooterStation(item.id)
    if (result !is Result.Error) {
        val proximityItem = (result as Result.Success<*>).data as ProximityItem
        _itemMoreDetail.value = Event(proximityItem)
        Result.Success(Unit)
    }
    // Loading ends whether or not the lookup succeeded.
    _isLoading.postValue(false)
}
