package com.calberio.model.core.data.token

/** The application's own OAuth token (client credentials), used while no user is signed in. */
data class PublicToken(
    val tokenType: String,
    val accessToken: String
)
