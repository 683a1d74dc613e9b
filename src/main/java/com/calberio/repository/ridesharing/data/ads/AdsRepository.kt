package com.calberio.repository.ridesharing.data.ads

import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.api.call
import com.calberio.repository.ridesharing.api.RidesharingService
import com.`is`.android.data.ridesharing.RidesharingAds

/** Ride-sharing ads that leave from or go to a place. */
class AdsRepository(private val service: RidesharingService) {

    suspend fun getAds(id: String?, userId: Long): Result<RidesharingAds> = call { service.getAds(id, userId) }
}
