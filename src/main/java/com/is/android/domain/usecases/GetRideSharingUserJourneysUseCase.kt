package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyRidesharing

/** A user's ride-sharing journeys; the ride-sharing module binds it. */
abstract class GetRideSharingUserJourneysUseCase {
    abstract suspend operator fun invoke(userId: Long, id: String?): Result<List<UserJourneyRidesharing>>
}
