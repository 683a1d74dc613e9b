/*
 * Forwards a vehicle to the repository's add call and returns that Result as is, with no
 * validation or mapping.
 */
package com.calberio.ridesharing.domain.profile.vehicle

import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.repository.authentication.data.vehicle.VehicleRepository

class AddVehicleUseCase(private val vehicleRepository: VehicleRepository) {
    suspend operator fun invoke(vehicle: Vehicle): Result<Unit> = vehicleRepository.addVehicle(vehicle)
}
