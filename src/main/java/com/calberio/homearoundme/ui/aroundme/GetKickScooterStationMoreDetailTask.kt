/*
 * Refreshes a kick scooter station by id and, on success, publishes the result as an Event in
 * _itemMoreDetail.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.sdk.result.Event

internal suspend fun AroundMeDetailBottomSheetViewModel.getKickScooterStationMoreDetailTask(item: MapItem) =
    when (val result = updateKickScooterStation(item.id)) {
        is Result.Error -> Unit
        is Result.Success -> {
            _itemMoreDetail.value = Event(result.data)
            Result.Success(Unit)
        }
    }.also {
        // This runs after both outcomes, but an exception thrown by updateKickScooterStation skips
        // it and leaves loading set.
        _isLoading.postValue(false)
    }
