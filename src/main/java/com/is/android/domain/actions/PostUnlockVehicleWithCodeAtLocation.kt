/*
 * Asks the location client for the last known position and sends it to the MaaS repository with
 * the unlock code and the action's brandId and sopId, returning that call's result unchanged.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

internal suspend fun MaasActionRepository.postUnlockVehicleWithCodeAtLocation(
    code: String,
    action: Action.Maas.UsageWebservice
): Result<String> = locationClient.getLastKnownPosition().let { lastKnownPosition ->
    maasRepository.postUnlockVehicleWithCode(
        code,
        lastKnownPosition,
        action.brandId,
        action.sopId
    )
}
