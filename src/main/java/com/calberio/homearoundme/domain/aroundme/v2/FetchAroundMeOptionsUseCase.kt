package com.calberio.homearoundme.domain.aroundme.v2

import com.calberio.core.utilities.result.Result
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.proximity.data.ProximityRepository
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The around-me map options of the network, from the backend: loading, then the options or the error. */
class FetchAroundMeOptionsUseCase(private val repository: ProximityRepository) {

    operator fun invoke(): Flow<StoreResponse<MapOptions>> = flow {
        emit(StoreResponse.Loading(ResponseOrigin.Fetcher))
        when (val result = repository.getAroundMeOptions()) {
            is Result.Success -> emit(StoreResponse.Data(result.data, ResponseOrigin.Fetcher))
            is Result.Error -> emit(StoreResponse.Error.Exception(result.exception, ResponseOrigin.Fetcher))
        }
    }
}
