package com.calberio.repository.core.layouts.data

import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.apiCall
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse

/** The layouts and the journey options, from the backend. */
class LayoutsRemoteDataSource(private val service: LayoutsService) {

    /** [lastUpdate] is the stamp of the layout the app holds, so the backend can tell what changed. */
    suspend fun getLayoutItems(lastUpdate: String?): Result<LayoutItemsResponse> =
        apiCall { service.getLayoutItems(lastUpdate) }

    suspend fun fetchJourneyOptions(): Result<List<JourneyOptionResponse>> =
        apiCall { service.getJourneyOptions() }
}
