package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.domain.JourneysReponse

/** The journeys of a ride-sharing ad between two places; the ride-sharing module binds it. */
abstract class GetRideSharingUserJourneyUseCase {
    abstract suspend operator fun invoke(ridesharingAdId: String?, placeFromId: String?, placeToId: String?): Result<JourneysReponse>
}
