package com.calberio.model.core.data.token

/** The signed-in user's OAuth token; the Authorization header is "<tokenType> <accessToken>". */
data class UserToken(
    val tokenType: String,
    val accessToken: String,
    val refreshToken: String
)
