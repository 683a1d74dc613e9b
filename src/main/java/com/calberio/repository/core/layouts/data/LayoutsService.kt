/*
 * Declares the two GET endpoints the layouts data source calls. Both return the raw Response, so
 * apiCall can judge the status and the body.
 */
package com.calberio.repository.core.layouts.data

import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's layout endpoints. */
interface LayoutsService {
    /**
     * Retrofit leaves out the lastUpdate query parameter when it is null.
     */
    @GET("layouts")
    suspend fun getLayoutItems(@Query("lastUpdate") lastUpdate: String?): Response<LayoutItemsResponse>

    @GET("journey/options")
    suspend fun getJourneyOptions(): Response<List<JourneyOptionResponse>>
}
