/*
 * Covers account creation through AuthenticationRepository and logging in and out through the
 * screens. Each test starts its own stub server in setUp and stops it in tearDown, so accounts
 * registered in one test do not leak into another. The repository is resolved from Koin on each
 * access and its suspend calls run in runBlocking. Backend refusals surface as retrofit
 * HttpException codes, which runCatching captures.
 */
package com.calberio.route

import com.calberio.core.startStubBackend
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.stubs.StubServer
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.data.AuthenticationRepository
import com.`is`.android.views.authentication.data.RegistrationUser
import com.`is`.android.views.authentication.login.LoginManagerActivity
import com.`is`.android.views.MainCalbeRio
import com.calberio.ridesharing.logIn
import com.calberio.ridesharing.menuRow
import com.calberio.ridesharing.tapMenu
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException

/** Account creation through the registration backend calls, then log in from the login screen. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var backend: StubServer
    /**
     * A getter, not a stored value, so each use resolves the repository from the current Koin
     * context.
     */
    private val repository get() = GlobalContext.get().get<AuthenticationRepository>()

    @Before
    fun setUp() {
        backend = startStubBackend()
    }

    @After
    fun tearDown() = backend.stop()

    private fun newUser() = RegistrationUser().apply {
        email = "ada@example.org"
        password = "secret1"
        firstname = "Ada"
        lastname = "Lovelace"
        phone = "+33612345678"
    }

    @Test
    fun registeredUserCanLogIn() {
        val user = newUser()
        runBlocking {
            repository.register(user)
            repository.requestSmsCode(user, false)
            // Register, SMS code and photo run in order on the same RegistrationUser. The photo
            // upload writes imageUrl back onto it, using the id assigned at registration.
            repository.sendPhoto(user, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), ".png")
        }
        assertEquals("https://static.example/users/${user.id}/photo.png", user.imageUrl)

        val controller = Robolectric.buildActivity(LoginManagerActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        val submit = activity.findViewById<View>(R.id.ButtonSubmit)!!
        // Submit stays disabled until both the login and the password are filled in.
        assertFalse(submit.isEnabled)
        // The login carries surrounding spaces, yet the flow still ends with RESULT_OK.
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText(" ada@example.org ")
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("secret1")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // On success the login activity finishes itself with RESULT_OK.
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun logInFromTheMenuShowsTheUserUntilLogOut() {
        val main = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        main.tapMenu("Log in or create an account")
        main.logIn("bruno@example.org")
        // Each account its own profile: the menu's card shows Bruno, the ride-sharing member is his.
        waitUntil { main.menuRow("Bruno Petit") != null }
        assertEquals(8L, Contents.get().userManager.user.id)

        main.tapMenu("Log out")
        waitUntil { main.menuRow("Log in or create an account") != null }
        assertNull(main.menuRow("Bruno Petit"))
        assertFalse(Contents.get().userManager.userLogged())
        // Logging out clears the user manager and the stored token alike.
        assertFalse(runBlocking { GlobalContext.get().get<TokenRepository>().isConnected() })
    }

    @Test
    fun wrongPasswordKeepsTheLoginScreen() {
        runBlocking { repository.register(newUser()) }
        val activity = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText("ada@example.org")
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("wrong")
        activity.findViewById<View>(R.id.ButtonSubmit)!!.performClick()
        // Waits for the login POST to reach the stub, then idles so its error response is handled.
        // The screen must stay open.
        waitUntil { backend.requests().contains("POST /users/login") }
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anAccountsEmailIsRefused() {
        // A seeded member's email, as any registered one.
        val error = runCatching { runBlocking { repository.register(newUser().apply { email = "ANA@example.org" }) } }.exceptionOrNull()
        assertEquals(409, (error as HttpException).code())
    }

    @Test
    fun invalidPhoneGetsNoCode() {
        // A phone number too short to be valid passes registration, but the SMS code request is
        // refused with 400.
        val user = newUser().apply { phone = "06 12" }
        runBlocking { repository.register(user) }
        val error = runCatching { runBlocking { repository.requestSmsCode(user, false) } }.exceptionOrNull()
        assertEquals(400, (error as HttpException).code())
    }
}
