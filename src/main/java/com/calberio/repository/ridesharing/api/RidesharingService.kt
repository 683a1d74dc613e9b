/*
 * Declares the ride-sharing Retrofit endpoints behind the repositories of this package: the
 * community list, the notification inbox with its read and archive actions, ads for a place, and a
 * user's journeys and active week. Every call suspends and returns the raw Response, leaving
 * status checks to the caller. The POST calls send no body and expect no content back, so they are
 * typed Unit.
 */
package com.calberio.repository.ridesharing.api

import com.calberio.model.ridesharing.data.community.Community
import com.`is`.android.data.ridesharing.RidesharingAds
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.notification.Notification
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyRidesharing
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The ride-sharing backend: communities, notification inbox, ads, user journeys. */
interface RidesharingService {

    @GET("ridesharing/communities")
    suspend fun getCommunities(): Response<List<Community>>

    @GET("ridesharing/notifications")
    suspend fun getNotifications(): Response<List<Notification>>

    @POST("ridesharing/notifications/read")
    suspend fun readNotifications(): Response<Unit>

    /**
     * The id is nullable but fills a path segment, and Retrofit throws when it builds a request
     * with a null path value.
     */
    @POST("ridesharing/notifications/{id}/read")
    suspend fun readNotification(@Path("id") id: String?): Response<Unit>

    @POST("ridesharing/notifications/{id}/archive")
    suspend fun archiveNotification(@Path("id") id: String?): Response<Unit>

    /**
     * Retrofit leaves a null placeId out of the query string, while userId is always sent.
     */
    @GET("ridesharing/ads")
    suspend fun getAds(@Query("placeId") placeId: String?, @Query("userId") userId: Long): Response<RidesharingAds>

    @GET("ridesharing/users/{userId}/journeys")
    suspend fun getUserJourneys(@Path("userId") userId: Long, @Query("id") id: String?): Response<List<UserJourneyRidesharing>>

    /**
     * An overload of getUserJourneys, told apart by its parameter types, that hits a different
     * path. Each null filter is left out of the query.
     */
    @GET("ridesharing/journeys")
    suspend fun getUserJourneys(
        @Query("ridesharingAdId") ridesharingAdId: String?,
        @Query("placeFromId") placeFromId: String?,
        @Query("placeToId") placeToId: String?,
    ): Response<JourneysReponse>

    @GET("ridesharing/activeweek")
    suspend fun getActiveWeek(): Response<List<ActiveWeek>>
}
