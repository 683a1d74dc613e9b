/*
 * Forwards an id and a replacement vehicle to the repository's update call and returns its Result
 * unchanged, without checking that the two match.
 */
package com.calberio.ridesharing.domain.profile.vehicle

import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.repository.authentication.data.vehicle.VehicleRepository

class UpdateVehicleUseCase(private val vehicleRepository: VehicleRepository) {
    suspend operator fun invoke(id: Long, vehicle: Vehicle): Result<Unit> = vehicleRepository.updateVehicle(id, vehicle)
}
