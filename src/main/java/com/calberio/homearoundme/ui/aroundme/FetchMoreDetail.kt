package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation as ProximityCarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation as ProximityChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint as ProximityClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle as ProximityFreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation as ProximityKickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park as ProximityPark

/**
 * The detail of any around-me item in one call: list rows of a refreshable kind are reloaded by
 * their use case, other rows are their own detail, and markers or saved places are first resolved
 * to their row.
 */
internal suspend fun AroundMeDetailBottomSheetViewModel.fetchMoreDetail(item: AroundMeItem): Result<ProximityItem> =
    when (item) {
        is ProximityCarSharingStation -> updateCarStation(item)
        is ProximityKickScooterStation -> updateKickScooterStation(item)
        is ProximityPark -> parkingInfo(item)
        is ProximityChargingStation -> updateChargingStation(item)
        is ProximityClusteredLineStopPoint -> updateClusteredLineStopPoint(item)
        is ProximityFreeFloatingVehicle -> updateFreeFloatingVehicle(item)
        is ProximityItem -> Result.Success(item)
        else -> getProximityItem(item)
    }
