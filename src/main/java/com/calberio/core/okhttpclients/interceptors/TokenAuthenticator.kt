/*
 * Answers OkHttp authentication challenges by deciding whether to retry a rejected request with a
 * new Authorization header or to give up. Each call reads the cached user token and the public
 * token. It first checks whether an already refreshed user token was rejected, which logs the user
 * out. For requests classified as TOKEN, it then sends either the public token, when no user is
 * logged in and the use_public_token resource is set, or the user token. In both cases a token is
 * refreshed only if the rejected request carried the current one. Returning a request makes OkHttp
 * retry it, and returning null hands the 401 back to the caller.
 */
package com.calberio.core.okhttpclients.interceptors

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.calberio.core.R
import com.calberio.core.util.InvalidRefreshTokenException
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.api.AuthorizationType
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.`is`.android.sharedextensions.clear
import com.`is`.android.sharedextensions.fresh
import com.`is`.android.sharedextensions.get
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * This class refresh public AccessToken and User UserToken.
 * It's the responsibility of this class to edit the new token to the request's Authorization header and send the request to the API
 */
class TokenAuthenticator(private val repository: TokenRepository, private val context: Context) : Authenticator {

    /**
     * Concurrent 401s are handled one at a time. With the header comparisons below, only the first
     * of them refreshes a token, and the rest reuse the result.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        Timber.d("Authenticating for response: $response")
        Timber.d("Challenges: ${response.challenges()}")

        val cachedToken = repository.userToken.get(local()).orNull()
        val publicToken = repository.publicToken.get()

        // A match means the request already carried the current user token and at least one
        // earlier response exists. Example: a 401 gives count 1 and triggers a refresh, and if the
        // retry with the new token is rejected again, the count is 2 and the user is logged out.
        if (cachedToken?.value == response.request.headers["Authorization"] && responseCount(response) > 1) {
            repository.userToken.clearAll()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("INTENT_USER_DISCONNECTED"))
            Timber.d("Error on already auth'd service. Log out user. Abort.")
            // The exception leaves runBlocking and is thrown to the caller of the OkHttp call, not
            // swallowed here.
            throw InvalidRefreshTokenException()
        }

        return@runBlocking when (AuthorizationType.fromRequest(response.request)) {
            AuthorizationType.TOKEN -> {
                when {
                    cachedToken == null && context.resources.getBoolean(R.bool.use_public_token) -> {
                        // This is the same repeat guard as above, for the public token: the public
                        // token is cleared and the retry chain ends.
                        if ("${publicToken.tokenType} ${publicToken.accessToken}" == response.request.headers["Authorization"] && responseCount(response) > 1) {
                            repository.publicToken.clear()
                            Timber.d("Error on app token refresh. Abort.")
                            return@runBlocking null
                        }

                        // A token that another request refreshed meanwhile is used as it is:
                        // refreshing it again would make concurrent requests outdate each other's
                        // tokens, and retry, without end.
                        val freshToken = if ("${publicToken.tokenType} ${publicToken.accessToken}" != response.request.headers["Authorization"]) publicToken
                        else repository.publicToken.fresh()

                        // header() replaces any existing Authorization value rather than adding a
                        // second one.
                        try {
                            response.request
                                    .newBuilder()
                                    .header("Authorization", "${freshToken.tokenType} ${freshToken.accessToken}")
                                    .build()
                        } catch (ex: Exception) {
                            Timber.w(ex)
                            null
                        }
                    }
                    cachedToken != null -> {
                        // If the header differs from the cached value, another call already
                        // refreshed the token, so the cached one is sent without refreshing again.
                        val freshToken = if (cachedToken.value != response.request.headers["Authorization"]) cachedToken
                        else repository.userToken.fresh(cachedToken.refreshToken).orNull()
                        if(freshToken != null) {
                            try {
                                response.request
                                    .newBuilder()
                                    .header("Authorization", freshToken.value)
                                    .build()
                            } catch (ex: Exception) {
                                Timber.w(ex)
                                null
                            }
                        } else {
                            response.request
                        }
                    }
                    else -> {
                        // User is not log and we don't use public token
                        null
                    }
                }
            }
            else -> {
                // Authorization types other than TOKEN are not retried; the 401 is delivered.
                null
            }
        }
    }

    /**
     * Builds the Authorization header form, e.g. tokenType "Bearer" and accessToken "abc" give
     * "Bearer abc". This is compared against the request header above.
     */
    private val UserToken.value: String
        get() = "$tokenType $accessToken"

    /**
     * Counts the response itself plus one for each priorResponse in the chain. For example, a
     * retry that failed after one earlier 401 gives 2.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var res = response
        while (true) {
            res = res.priorResponse ?: return result
            result++
        }
    }
}
