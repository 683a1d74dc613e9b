/*
 * Implements the parent ads use case by delegating directly to the ads repository with the
 * optional id and the user id, and returns its result untouched.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.ads.AdsRepository
import com.`is`.android.data.ridesharing.RidesharingAds

class GetRidesharingAdsUseCase(
    private val repository: AdsRepository,
) : com.`is`.android.domain.usecases.GetRidesharingAdsUseCase() {
    override suspend fun invoke(id: String?, userId: Long): Result<RidesharingAds> = repository.getAds(id, userId)
}
