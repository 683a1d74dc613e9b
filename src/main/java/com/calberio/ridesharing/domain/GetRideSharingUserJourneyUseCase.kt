/*
 * Implements the parent journey use case by querying the user journey repository with a
 * ridesharing ad id and origin and destination place ids, each possibly null.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyRepository
import com.`is`.android.domain.JourneysReponse

class GetRideSharingUserJourneyUseCase(
    private val repository: UserJourneyRepository
) : com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase() {
    override suspend fun invoke(ridesharingAdId: String?, placeFromId: String?, placeToId: String?)
            : com.calberio.core.utilities.result.Result<JourneysReponse> {
        // Success is rewrapped around the same data, and errors pass through unchanged.
        return when (val resultRsc = repository.getUserJourneys(ridesharingAdId, placeFromId, placeToId)) {
            is Result.Success -> Result.Success(resultRsc.data)
            is Result.Error -> resultRsc
        }
    }
}
