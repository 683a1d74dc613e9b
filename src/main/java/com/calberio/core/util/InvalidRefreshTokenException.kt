package com.calberio.core.util

import java.io.IOException

/** The user's refresh token was refused: the user is signed out. An IOException, so OkHttp reports it to the call. */
class InvalidRefreshTokenException : IOException("The refresh token is no longer valid")
