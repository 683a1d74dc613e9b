package com.calberio.homearoundme.domain.aroundme.v2

import com.calberio.core.utilities.result.Result
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.proximity.data.ProximityRepository
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The around-me map options of the network: loading, then the options (from the backend the first
 * time) and each change the user makes to them, or the error of the first load.
 */
class FetchAroundMeOptionsUseCase(private val repository: ProximityRepository) {

    operator fun invoke(): Flow<StoreResponse<MapOptions>> = flow {
        emit(StoreResponse.Loading(ResponseOrigin.Fetcher))
        if (!repository.hasAroundMeOptions) {
            val result = repository.getAroundMeOptions()
            if (result is Result.Error) return@flow emit(StoreResponse.Error.Exception(result.exception, ResponseOrigin.Fetcher))
        }
        emitAll(repository.aroundMeOptionsChanges.map { StoreResponse.Data(it, ResponseOrigin.Fetcher) })
    }
}
