/*
 * Looks up parking info by a map item's id and, on success, publishes it as an Event in
 * _itemMoreDetail.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.sdk.result.Event

internal suspend fun AroundMeDetailBottomSheetViewModel.getParkingMoreDetailTask(item: MapItem) =
    when (val result = parkingInfo(item.id)) {
        is Result.Error -> Unit
        is Result.Success -> {
            _itemMoreDetail.value = Event(result.data)
            Result.Success(Unit)
        }
    }.also {
        // Loading is cleared whether the lookup succeeded or returned an Error.
        _isLoading.postValue(false)
    }
