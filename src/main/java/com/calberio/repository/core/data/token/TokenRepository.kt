package com.calberio.repository.core.data.token

import android.content.SharedPreferences
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.model.core.data.token.PublicToken
import com.calberio.model.core.data.token.UserToken
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import java.io.IOException

/** The key under which the stored user token is read, without refreshing it. */
fun local(): String = "local"

/**
 * The OAuth tokens: the signed-in user's (kept in the preferences; any other key than [local]
 * refreshes it with that refresh token), and the app's public token (kept in memory).
 */
class TokenRepository(
    private val service: TokenService,
    private val preferences: SharedPreferences,
    private val clientId: String,
    private val clientSecret: String
) {
    val userToken: Store<String, Option<UserToken>> = StoreBuilder.from(
        Fetcher.of { key: String ->
            if (key == local()) none() else refresh(key)
        },
        SourceOfTruth.of(
            nonFlowReader = { _: String -> readUserToken() },
            writer = { _: String, token: Option<UserToken> -> token.orNull()?.let { writeUserToken(it) } },
            deleteAll = {
                preferences.edit().remove(PREF_USER_TOKEN_TYPE).remove(PREF_USER_TOKEN).remove(PREF_USER_REFRESH_TOKEN).commit()
            }
        )
    )
        // Each key would cache its own copy: the preferences are the one place the token is kept.
        .disableCache()
        .build()

    val publicToken: Store<Unit, PublicToken> = StoreBuilder.from(
        Fetcher.of { _: Unit ->
            val response = service.token(GRANT_CLIENT, clientId, clientSecret)
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("Public token refused: HTTP ${response.code()}")
            PublicToken(body.tokenType, body.accessToken)
        }
    ).build()

    suspend fun isConnected(): Boolean = userToken.get(local()).orNull() != null

    /** A refused refresh token gives none: the stored token stays until the authenticator gives up. */
    private suspend fun refresh(refreshToken: String): Option<UserToken> {
        val response = service.token(GRANT_REFRESH, clientId, clientSecret, refreshToken)
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            some(UserToken(body.tokenType, body.accessToken, body.refreshToken ?: refreshToken))
        } else {
            none()
        }
    }

    private fun readUserToken(): Option<UserToken> {
        val type = preferences.getString(PREF_USER_TOKEN_TYPE, null)
        val access = preferences.getString(PREF_USER_TOKEN, null)
        val refresh = preferences.getString(PREF_USER_REFRESH_TOKEN, null)
        return if (type != null && access != null && refresh != null) some(UserToken(type, access, refresh)) else none()
    }

    private fun writeUserToken(token: UserToken) {
        preferences.edit()
            .putString(PREF_USER_TOKEN_TYPE, token.tokenType)
            .putString(PREF_USER_TOKEN, token.accessToken)
            .putString(PREF_USER_REFRESH_TOKEN, token.refreshToken)
            .commit()
    }

    companion object {
        private const val GRANT_CLIENT = "client_credentials"
        private const val GRANT_REFRESH = "refresh_token"
        private const val PREF_USER_TOKEN_TYPE = "TokenRepository.user_token_type"
        private const val PREF_USER_TOKEN = "TokenRepository.user_token"
        private const val PREF_USER_REFRESH_TOKEN = "TokenRepository.user_refresh_token"
    }
}
