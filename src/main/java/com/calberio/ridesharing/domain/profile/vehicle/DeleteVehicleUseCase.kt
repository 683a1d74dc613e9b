/*
 * Forwards a vehicle id to the repository's delete call and returns its Result unchanged, with no
 * checks.
 */
package com.calberio.ridesharing.domain.profile.vehicle

import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.data.vehicle.VehicleRepository

class DeleteVehicleUseCase(private val vehicleRepository: VehicleRepository) {
    suspend operator fun invoke(id: Long): Result<Unit> = vehicleRepository.deleteVehicle(id)
}
