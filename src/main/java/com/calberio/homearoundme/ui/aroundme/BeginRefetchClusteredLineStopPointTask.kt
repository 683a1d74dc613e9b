/*
 * Refetches a clustered line stop point and, on success, publishes the fresh data as an Event in
 * _itemMoreDetail.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.sdk.result.Event

/**
 * Any item that is not a ClusteredLineStopPoint makes the cast throw before anything is published.
 */
internal suspend fun AroundMeDetailBottomSheetViewModel.beginRefetchClusteredLineStopPointTask(item: AroundMeItem) =
    when (val result = updateClusteredLineStopPoint(item as ClusteredLineStopPoint)) {
        is Result.Error -> Unit
        is Result.Success -> {
            _itemMoreDetail.value = Event(result.data)
            Result.Success(Unit)
        }
    }.also {
        // This runs after either branch, so an Error result also ends loading.
        _isLoading.postValue(false)
    }
