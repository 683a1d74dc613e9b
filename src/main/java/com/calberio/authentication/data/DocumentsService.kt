package com.calberio.authentication.data

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

/**
 * The backend's user-document endpoints: identity proof upload (front and back, PDF or image)
 * and banking details.
 */
interface DocumentsService {
    @Multipart
    @POST("users/identity-proof")
    suspend fun sendIdentityProof(@Part front: MultipartBody.Part, @Part back: MultipartBody.Part): Response<Unit>

    @PUT("users/iban")
    suspend fun sendIban(@Body iban: IbanRequest): Response<Unit>
}

data class IbanRequest(
    val iban: String,
    val address: String,
    val postalCode: String,
    val city: String,
    val country: String
)
