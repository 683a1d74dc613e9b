/*
 * Each method runs one UserService call through the call helper and drops the returned body. Only
 * on success does it ask the UserRepository to reload the ride-sharing profile, then it returns
 * Success(Unit). An error is passed back unchanged.
 */
package com.calberio.repository.authentication.data.vehicle

import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.authentication.api.call
import com.calberio.sdk.feature.auth.UserRepository

/**
 * Adds, updates and deletes the user's vehicles; after each change the ride-sharing profile, which
 * lists them, is reloaded.
 */
class VehicleRepository(private val service: UserService, private val userRepository: UserRepository) {

    suspend fun addVehicle(vehicle: Vehicle): Result<Unit> =
        call { service.addVehicle(vehicle) }.done()

    suspend fun updateVehicle(id: Long, vehicle: Vehicle): Result<Unit> =
        call { service.updateVehicle(id, vehicle) }.done()

    suspend fun deleteVehicle(id: Long): Result<Unit> =
        call<Unit> { service.deleteVehicle(id) }.done()

    /**
     * The reload is awaited before the Success is returned, and its own outcome is not checked
     * here.
     */
    private suspend fun Result<*>.done(): Result<Unit> = when (this) {
        is Result.Success -> Result.Success(Unit).also { userRepository.refreshRideSharing() }
        is Result.Error -> this
    }
}
