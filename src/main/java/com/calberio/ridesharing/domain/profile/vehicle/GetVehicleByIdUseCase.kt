/*
 * Finds one vehicle by id in the user's ride-sharing info, read from a store rather than the
 * vehicle repository, and wraps the outcome in a Result.
 */
package com.calberio.ridesharing.domain.profile.vehicle

import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.feature.auth.UserRepository

class GetVehicleByIdUseCase(private val repository: UserRepository) {

    suspend operator fun invoke(id: Long): Result<Vehicle> {

        val userRideSharingStore = repository.userRideSharing
        val rideSharing: UserInfo.RideSharing? = userRideSharingStore.get(Unit).orNull()
        // A missing ride-sharing value or vehicle list gives null, the same as an unknown id. If
        // ids repeat, the first match wins.
        val vehicle: Vehicle? = rideSharing?.vehicles?.firstOrNull { it.id == id }

        // For ids [3, 7], id 7 gives Success and id 9 gives Error(NoDataException).
        return if (vehicle != null) {
            Result.Success(vehicle)
        }else Result.Error(NoDataException())
    }
}
