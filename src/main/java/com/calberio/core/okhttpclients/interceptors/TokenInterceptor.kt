/*
 * Adds a bearer-style Authorization header to outgoing requests. It blocks OkHttp's calling thread
 * while the token is read.
 */
package com.calberio.core.okhttpclients.interceptors

import android.content.Context
import com.calberio.core.R
import com.calberio.core.utilities.option.orNull
import com.calberio.repository.core.api.AuthorizationType
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.dropbox.android.external.store4.get
import com.`is`.android.sharedextensions.get
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each token request with the signed-in user's token, else (with use_public_token) the
 * app's public token, in the Authorization header that [TokenAuthenticator] renews on a 401.
 */
class TokenInterceptor(private val repository: TokenRepository, private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only requests marked for token authorization that carry no Authorization header yet are
        // changed; all others pass through untouched.
        if (AuthorizationType.fromRequest(request) != AuthorizationType.TOKEN || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        // runBlocking bridges the suspending token stores into OkHttp's synchronous interceptor.
        val header = runBlocking {
            repository.userToken.get(local()).orNull()?.let { "${it.tokenType} ${it.accessToken}" }
                ?: if (context.resources.getBoolean(R.bool.use_public_token)) {
                    repository.publicToken.get().let { "${it.tokenType} ${it.accessToken}" }
                } else null
        }
        // When no user token is found and use_public_token is false, header is null and the
        // request goes out unchanged.
        return chain.proceed(header?.let { request.newBuilder().header("Authorization", it).build() } ?: request)
    }
}
