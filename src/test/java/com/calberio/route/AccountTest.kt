package com.calberio.route

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.calberio.core.utilities.option.orNull
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.get
import com.calberio.stubs.StubServer
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.data.AuthenticationRepository
import com.`is`.android.views.authentication.data.RegistrationUser
import com.`is`.android.views.authentication.login.LoginManagerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Account creation through the registration backend calls, then log in from the login screen (J18-J22). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var backend: StubServer
    private val repository get() = GlobalContext.get().get<AuthenticationRepository>()

    @Before
    fun setUp() {
        backend = startBackend()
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
            repository.sendPhoto(user, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), ".png")
        }
        assertEquals("https://static.example/users/${user.id}/photo.png", user.imageUrl)

        val controller = Robolectric.buildActivity(LoginManagerActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        val submit = activity.findViewById<View>(R.id.ButtonSubmit)!!
        assertFalse(submit.isEnabled)
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText(" ada@example.org ")
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("secret1")
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun rideSharingMemberLogInSignsInTheLegacyUserUntilLogOut() {
        val activity = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText("ana@example.org")
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("secret1")
        activity.findViewById<View>(R.id.ButtonSubmit)!!.performClick()
        waitUntil { activity.isFinishing }
        assertEquals(7L, Contents.get().userManager.user.id)
        // The session's token now signs the requests: the user's own profile answers.
        val tokens = GlobalContext.get().get<TokenRepository>()
        assertTrue(runBlocking { tokens.isConnected() })
        assertEquals("Anna Martin", runBlocking { GlobalContext.get().get<UserRepository>().user.get(Unit) }.orNull()!!.fullName)

        runBlocking { GlobalContext.get().get<LogOutUserUseCase>()() }
        assertFalse(Contents.get().userManager.userLogged())
        assertFalse(runBlocking { tokens.isConnected() })
    }

    @Test
    fun wrongPasswordKeepsTheLoginScreen() {
        runBlocking { repository.register(newUser()) }
        val activity = Robolectric.buildActivity(LoginManagerActivity::class.java).setup().get()
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText("ada@example.org")
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("wrong")
        activity.findViewById<View>(R.id.ButtonSubmit)!!.performClick()
        waitUntil { backend.requests().contains("POST /users/login") }
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun secondAccountWithTheSameEmailIsRefused() {
        runBlocking { repository.register(newUser()) }
        val error = runCatching { runBlocking { repository.register(newUser().apply { email = "ADA@example.org" }) } }.exceptionOrNull()
        assertEquals(409, (error as HttpException).code())
    }

    @Test
    fun invalidPhoneGetsNoCode() {
        val user = newUser().apply { phone = "06 12" }
        runBlocking { repository.register(user) }
        val error = runCatching { runBlocking { repository.requestSmsCode(user, false) } }.exceptionOrNull()
        assertEquals(400, (error as HttpException).code())
    }
}
