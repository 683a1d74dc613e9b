/*
 * Implements the parent use case that lists ridesharing user journeys for a user id and an
 * optional id, reading them through the user journey repository.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyRepository
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyRidesharing

class GetRideSharingUserJourneysUseCase(
    private val repository: UserJourneyRepository
) : com.`is`.android.domain.usecases.GetRideSharingUserJourneysUseCase() {

    override suspend operator fun invoke(userId: Long, id: String?): Result<List<UserJourneyRidesharing>> {
        // Only success is rewrapped; an Error is returned as the same object.
        return when (val resultRsc = repository.getUserJourneys(userId, id)) {
            is Result.Success -> Result.Success(resultRsc.data)
            is Result.Error -> resultRsc
        }
    }

}
