/*
 * Tests how the Koin OkHttp client authorises calls to the stub backend: a signed-in user's token
 * is sent; a signed-out call retries once with a new public token and then gets the 401;
 * TokenAuthenticator refreshes a rejected user token and reuses a token another call already
 * refreshed; a refused refresh token signs the app out. signIn fetches and returns a user token
 * for a seeded refresh token.
 */
package com.calberio.core

import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.util.InvalidRefreshTokenException
import com.calberio.core.utilities.option.orNull
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.calberio.ridesharing.menuRow
import com.calberio.ridesharing.waitUntil
import com.`is`.android.views.MainCalbeRio

@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest : StubBackend() {

    private val client get() = get<OkHttpClient>(OkHttpClient::class.java)
    private val tokens get() = get<TokenRepository>(TokenRepository::class.java)

    /**
     * A protected endpoint of the stub backend, whose answer depends on the token sent.
     */
    private fun vehiclesRequest() = Request.Builder().url(backend.url() + "maas/qrcode/QR-BIKE-1/vehicles").build()

    /**
     * fresh asks the backend rather than any stored value, so a user token is obtained and stored
     * for the test.
     */
    private fun signIn() = runBlocking { tokens.userToken.fresh("seed-refresh-u1").orNull()!! }

    @Test
    fun aSignedInUsersRequestCarriesTheUserToken() {
        signIn()
        client.newCall(vehiclesRequest()).execute().use { response ->
            assertEquals(200, response.code)
            assertTrue(response.body!!.string().contains("bike-1"))
        }
    }

    @Test
    fun aSignedOutRequestTriesAFreshPublicTokenOnceAndThenGetsTheLoginError() {
        client.newCall(vehiclesRequest()).execute().use { response ->
            assertEquals(401, response.code)
        }
        // Two token posts and two vehicle calls: the first public token, one new one after the
        // 401, then the login error with no further retry.
        assertEquals(2, backend.requests().count { it == "POST /oauth/token" })
        assertEquals(2, backend.requests().count { it.startsWith("GET /maas/qrcode") })
    }

    @Test
    fun aRevokedAccessTokenIsRefreshedWithTheRefreshToken() {
        val old = signIn()
        val request = vehiclesRequest().newBuilder().header("Authorization", "Bearer ${old.accessToken}").build()
        // A 401 built in place for a request that carried the old token, fed straight to
        // authenticate.
        val unauthorized = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("").build()

        // authenticate refreshes the user token, stores it and returns the request again with the
        // new bearer header.
        val retried = TokenAuthenticator(tokens, app).authenticate(null, unauthorized)!!

        val stored = runBlocking { tokens.userToken.get(local()).orNull()!! }
        assertNotEquals(old.accessToken, stored.accessToken)
        assertEquals("Bearer ${stored.accessToken}", retried.header("Authorization"))
        // Another request that failed with the same old token takes the refreshed one.
        assertEquals(retried.header("Authorization"), TokenAuthenticator(tokens, app).authenticate(null, unauthorized)!!.header("Authorization"))
    }

    @Test
    fun aPublicTokenThatAnotherRequestRefreshedIsNotRefreshedAgain() {
        // The public token is read first so that the failing request carries it.
        val old = runBlocking { tokens.publicToken.get(Unit) }
        val request = vehiclesRequest().newBuilder().header("Authorization", "${old.tokenType} ${old.accessToken}").build()
        val unauthorized = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("").build()
        val authenticator = TokenAuthenticator(tokens, app)

        // Two signed-out requests failed with the same token: the second takes the one the first got.
        val first = authenticator.authenticate(null, unauthorized)!!
        val second = authenticator.authenticate(null, unauthorized)!!
        assertEquals(first.header("Authorization"), second.header("Authorization"))
        // Only two token posts reach the backend, so the second authenticate took the refreshed
        // token without posting again.
        assertEquals(2, backend.requests().count { it == "POST /oauth/token" })
    }

    @Test
    fun aRefusedRefreshTokenSignsTheAppOut() {
        val token = signIn()
        // The main screen must show the signed-in user's menu row before the tokens are revoked,
        // so the later switch to the login row proves the sign-out.
        val main = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        waitUntil { main.menuRow("Anna Martin") != null }
        // Another device refreshes first: this device's tokens are revoked.
        OkHttpClient().newCall(
            Request.Builder().url(backend.url() + "oauth/token").post(
                FormBody.Builder().add("grant_type", "refresh_token").add("client_id", "calberio-android")
                    .add("client_secret", "calberio-secret").add("refresh_token", token.refreshToken).build()
            ).build()
        ).execute().close()

        // The refresh is refused, so the call throws InvalidRefreshTokenException instead of
        // returning a response.
        assertThrows(InvalidRefreshTokenException::class.java) { client.newCall(vehiclesRequest()).execute() }

        // The app logs out: the menu offers to log in again.
        waitUntil { main.menuRow("Log in or create an account") != null }
        // Once the menu shows the login row, isConnected reports false.
        assertFalse(runBlocking { tokens.isConnected() })
    }
}
