/*
 * Posts form-encoded OAuth grants to the token endpoint and reads back the token type, the access
 * token and an optional refresh token.
 */
package com.calberio.repository.core.data.token

import com.calberio.repository.core.api.AuthorizationType
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The backend's OAuth token endpoint. */
interface TokenService {
    /**
     * The path is the constant AuthorizationType matches to send this request without a token.
     * Retrofit leaves a null refresh token out of the form.
     */
    @FormUrlEncoded
    @POST(AuthorizationType.TOKEN_PATH)
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String? = null
    ): Response<TokenResponse>
}

data class TokenResponse(
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?
)
