/*
 * Each call suspends and returns the raw Retrofit Response instead of throwing on an error status,
 * so the call helper in this package turns the status and body into a Result.
 */
package com.calberio.repository.authentication.api

import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.Vehicle
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The signed-in user's profile, ride-sharing profile, identity document and vehicles. */
interface UserService {

    @GET("user/profile")
    suspend fun getProfile(): Response<UserInfo.Default>

    @PUT("user/profile")
    suspend fun updateProfile(@Body profile: UserInfo.Default): Response<UserInfo.Default>

    @GET("user/ridesharing")
    suspend fun getRideSharingProfile(): Response<UserInfo.RideSharing>

    @GET("user/document/status")
    suspend fun getDocumentStatus(): Response<UserDocumentStatus>

    /**
     * No body is read back; the call helper maps a missing body to Unit, so a bodiless 2xx answer
     * still counts as a success.
     */
    @PUT("user/ridesharing/preferences")
    suspend fun editPreferences(@Body preferences: PreferencesBody): Response<Unit>

    @POST("user/vehicles")
    suspend fun addVehicle(@Body vehicle: Vehicle): Response<Vehicle>

    /**
     * The path id picks the vehicle to replace, and the body holds its new fields.
     */
    @PUT("user/vehicles/{id}")
    suspend fun updateVehicle(@Path("id") id: Long, @Body vehicle: Vehicle): Response<Vehicle>

    @DELETE("user/vehicles/{id}")
    suspend fun deleteVehicle(@Path("id") id: Long): Response<Unit>

    /**
     * Sent as the JSON body of editPreferences: the three ride-sharing switches, all of them
     * required.
     */
    data class PreferencesBody(val acceptSmokers: Boolean, val smsNotification: Boolean, val emailNotification: Boolean)
}
