package com.calberio.feature.interop.route.subscriptions

import com.calberio.core.utilities.result.Result
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.route.data.RouteService
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Streams the user's transit passes from the backend, as a store response (loading, then the
 * data). A failed fetch is delivered as data, a Result.Error, so the settings screen keeps its
 * default text.
 */
class FetchTransitPasses(private val service: RouteService) {

    operator fun invoke(): Flow<StoreResponse<Result<TransitPasses>>> = flow {
        emit(StoreResponse.Loading(ResponseOrigin.Fetcher))
        val passes: Result<TransitPasses> = try {
            Result.Success(service.getTransitPasses())
        } catch (e: Exception) {
            Result.error(e)
        }
        emit(StoreResponse.Data(passes, ResponseOrigin.Fetcher))
    }
}
