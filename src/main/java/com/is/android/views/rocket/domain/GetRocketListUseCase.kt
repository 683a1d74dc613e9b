/*
 * Streams only the rocket part of the layouts store, still wrapped in StoreResponse values.
 */
package com.`is`.android.views.rocket.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.`is`.android.sharedextensions.mapData

import kotlinx.coroutines.flow.Flow

class GetRocketListUseCase(
    private val repository: LayoutsRepository
) {
    operator fun invoke(): Flow<StoreResponse<RocketItem>> {
        // The cached request with refresh = false reads through the store without forcing a fresh
        // fetch.
        return repository.layouts.stream(StoreRequest.cached(Unit, refresh = false)).mapData { it.rocket }
    }
}
