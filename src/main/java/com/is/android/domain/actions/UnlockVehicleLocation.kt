/*
 * Sends the unlock request with the action's vehicle, brand and sopId, plus the last known device
 * position. It returns the repository's Result, whose String value UnlockVehicleSuccess treats as
 * the booking id.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

class UnlockVehicleLocation(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UsageWebservice
) : suspend () -> Result<String> {
    override suspend fun invoke(): Result<String> {
        // The position is fetched before the unlock request is sent
        val lastKnownPosition = repository.locationClient.getLastKnownPosition()
        return repository.maasRepository.postUnlockVehicle(
            action.vehicleId,
            action.brandId,
            lastKnownPosition,
            action.sopId
        )
    }
}
