/*
 * Exposes the user's ridesharing info as the unfiltered Store response flow from the user
 * repository.
 */
package com.calberio.ridesharing.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.option.Option
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.sdk.feature.auth.UserRepository
import kotlinx.coroutines.flow.Flow

class GetUserRideSharingUseCase(
    private val repo: UserRepository
) {

    /**
     * Loading, Error and NoNewData responses reach collectors as they are. With refresh false,
     * cached data is served without forcing a fetch.
     */
    operator fun invoke(): Flow<StoreResponse<Option<UserInfo.RideSharing>>> = repo.userRideSharing.stream(
        StoreRequest.cached(
            key = Unit,
            refresh = false
        )
    )

}
