/*
 * Loads the proximity item at a map item's id and position, posts it as an Event, then fetches its
 * clustered line schedules.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.sdk.result.Event

internal suspend fun AroundMeDetailBottomSheetViewModel.fetchClusteredLineStopPointDetail(item: MapItem) {
    when (val result = getProximityItem(item.id, item.latLng)) {
        is Result.Error -> return
        is Result.Success -> {
            _itemMoreDetail.postValue(Event(result.data))
            // The loaded item must be a ClusteredLineStopPoint, or the cast throws after the
            // detail has already been posted.
            fetchClusteredLineSchedules(result.data as ClusteredLineStopPoint)
        }
    }
    Result.Success(Unit)
}
