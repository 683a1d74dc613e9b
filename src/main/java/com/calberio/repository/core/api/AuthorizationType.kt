package com.calberio.repository.core.api

import okhttp3.Request

/** How a request to the backend is authorized. */
enum class AuthorizationType {
    /** With an OAuth token (the user's, or else the app's). */
    TOKEN,

    /** Without a token: the token endpoint itself. */
    NONE;

    companion object {
        fun fromRequest(request: Request): AuthorizationType =
            if (request.url.encodedPath.endsWith(TOKEN_PATH)) NONE else TOKEN

        const val TOKEN_PATH = "oauth/token"
    }
}
