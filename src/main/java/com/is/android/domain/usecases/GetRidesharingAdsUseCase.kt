package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.data.ridesharing.RidesharingAds

/** The ride-sharing ads of a place; the ride-sharing module binds it. */
abstract class GetRidesharingAdsUseCase {
    abstract suspend operator fun invoke(id: String?, userId: Long): Result<RidesharingAds>
}
