/*
 * Exposes the community list as a flow read from the repository's Store, keeping only the
 * emissions that carry data.
 */
package com.calberio.ridesharing.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.log.Timber
import com.calberio.model.ridesharing.data.community.Community
import com.calberio.repository.ridesharing.data.community.CommunityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

class GetCommunitiesUseCase(private val repository: CommunityRepository) {
    operator fun invoke(): Flow<List<Community>> {
        // With refresh false, Store serves cached data without forcing a fresh fetch. Loading,
        // NoNewData and Error responses map to null and are dropped.
        return repository.getCommunities().stream(
            StoreRequest.cached(
                key = Unit,
                refresh = false
            )
        ).mapNotNull { response ->
            when (response) {
                is StoreResponse.Data -> response.value
                is StoreResponse.Error -> null.also {
                    // Errors are only logged at debug level, so collectors never receive them.
                    Timber.d(response.errorMessageOrNull())
                }

                is StoreResponse.Loading -> null
                is StoreResponse.NoNewData -> null
            }
        }.filterNotNull()
    }
}
