/*
 * Retrofit interface for the account endpoints: each suspend call returns the parsed body, or
 * throws on an HTTP error, which the repository leaves to its callers.
 */
package com.`is`.android.views.authentication.data

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The backend's account endpoints: registration (user, SMS code, photo) and log in.
 */
interface AuthenticationService {
    @POST("users")
    suspend fun register(@Body user: RegistrationUser): RegistrationUser

    /**
     * The id in the path is the one register copied into the user.
     */
    @POST("users/{id}/sms-code")
    suspend fun requestSmsCode(@Path("id") id: String, @Body body: Map<String, String?>): Map<String, Any?>

    @Multipart
    @POST("users/{id}/photo")
    suspend fun sendPhoto(@Path("id") id: String, @Part photo: MultipartBody.Part): RegistrationUser

    @POST("users/login")
    suspend fun login(@Body credentials: Map<String, String>): RegistrationUser
}
