/*
 * Implements the parent active-week use case by reading active weeks from the user journey
 * repository.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyRepository
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek

class GetActiveWeekUseCase(
    private val repository: UserJourneyRepository
) : com.`is`.android.domain.usecases.GetActiveWeekUseCase() {

    override suspend operator fun invoke(): Result<List<ActiveWeek>> {
        // Success data is rewrapped in a fresh Result.Success, while an Error object is returned
        // to the caller unchanged.
        return when (val resultRsc = repository.getActiveWeek()) {
            is Result.Success -> Result.Success(resultRsc.data)
            is Result.Error -> resultRsc
        }
    }
}
