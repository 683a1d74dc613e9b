/*
 * Forwards each request to RidesharingService through the shared call helper, which turns the
 * Response into a Result. Nothing is kept between calls, so each one asks the server.
 */
package com.calberio.repository.ridesharing.data.userjourney

import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.api.call
import com.calberio.repository.ridesharing.api.RidesharingService
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyRidesharing

/** A user's ride-sharing journeys and the days of the current week that have some. */
class UserJourneyRepository(private val service: RidesharingService) {

    suspend fun getActiveWeek(): Result<List<ActiveWeek>> = call { service.getActiveWeek() }

    /**
     * The two getUserJourneys overloads reach different endpoints: this one filters by ad and
     * places, and the one below lists a given user's journeys.
     */
    suspend fun getUserJourneys(ridesharingAdId: String?, placeFromId: String?, placeToId: String?): Result<JourneysReponse> =
        call { service.getUserJourneys(ridesharingAdId, placeFromId, placeToId) }

    suspend fun getUserJourneys(userId: Long, id: String?): Result<List<UserJourneyRidesharing>> =
        call { service.getUserJourneys(userId, id) }
}
