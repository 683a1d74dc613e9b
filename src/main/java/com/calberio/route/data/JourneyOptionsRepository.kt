package com.calberio.route.data

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The modes offered in the journey settings, fetched from the backend; the last list fetched is
 * kept for the settings rows built afterwards.
 */
class JourneyOptionsRepository(private val service: RouteService) {

    @Volatile
    var lastOptions: List<JourneyModeOptionResponse> = emptyList()
        private set

    /** A fresh fetch, as a store response: loading, then the options or the error. */
    fun options(): Flow<StoreResponse<List<JourneyModeOptionResponse>>> = flow {
        emit(StoreResponse.Loading(ResponseOrigin.Fetcher))
        val response = try {
            StoreResponse.Data(service.getJourneyOptions().also { lastOptions = it }, ResponseOrigin.Fetcher)
        } catch (e: Exception) {
            StoreResponse.Error.Exception(e, ResponseOrigin.Fetcher)
        }
        emit(response)
    }
}
