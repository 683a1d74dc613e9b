/*
 * Walks one account through the whole registration against the stub backend. It goes from the main
 * menu into RegistrationManagerActivity, through the credentials, identity, phone and photo steps,
 * and back to the main activity once that finishes. Each step fills RegisterItem fields and taps
 * the current fragment's submit button. The main looper is then idled or polled until currentStep
 * moves on, and currentUser is checked after each step. The end checks the recorded backend
 * requests, the signed-in user and profile, and that the ride-sharing screens can open ad
 * creation.
 */
package com.calberio.route

import com.calberio.core.startStubBackend
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.base.BaseContentWebViewActivity
import org.koin.core.context.GlobalContext
import com.calberio.core.utilities.option.orNull
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import java.io.File
import android.view.View
import android.widget.CheckBox
import com.calberio.stubs.StubServer
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.calberio.ridesharing.tapMenu
import com.calberio.ridesharing.ui.ads.CreateAdMenuFragment
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.registration.RegistrationManagerActivity
import com.`is`.android.views.authentication.registration.fragments.ChooseUserPhotoFragment
import com.`is`.android.views.authentication.registration.fragments.PhoneFragment
import com.`is`.android.views.authentication.registration.fragments.RegisterUserInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The registration: credentials, identity, phone, photo, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RegistrationFlowTest {
    private lateinit var backend: StubServer

    @Before
    fun setUp() { backend = startStubBackend() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun registrationRunsThroughItsSteps() {
        // From the menu's account row, "Create an account".
        val main = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // tapMenu picks the menu row by its label.
        main.tapMenu("Log in or create an account")
        main.navController.currentFragment!!.requireView().findViewById<View>(R.id.registerButton)!!.performClick()
        // The register button starts the registration for a result; its intent builds the
        // registration activity, and the result is handed back to main at the end.
        val started = shadowOf(main).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(RegistrationManagerActivity::class.java, started.intent).setup()
        var activity = controller.get()
        ShadowLooper.idleMainLooper()
        // Looked up on each call, since every step puts a new fragment in frame_container and
        // activity changes on recreate.
        fun submit() = activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!.requireView().findViewById<View>(R.id.ButtonSubmit)!!
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("secret1")
        // An address with no domain keeps submit disabled.
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText("ada@")
        assertFalse(submit().isEnabled)
        // The login is given with spaces around it, and currentUser is then expected to hold it
        // trimmed.
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText(" ada@example.org ")
        submit().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentStep is RegisterUserInfoFragment<*>)
        assertEquals("ada@example.org", activity.currentUser.email)

        activity.findViewById<RegisterItem>(R.id.last_name)!!.setText("Lovelace")
        activity.findViewById<RegisterItem>(R.id.first_name)!!.setText("Ada")
        // A ride-sharing app asks for the birth date.
        activity.findViewById<RegisterItem>(R.id.birth_date)!!.setText("10-12-1985")
        // The names and birth date are filled but neither box is checked, so submit stays
        // disabled.
        assertFalse(submit().isEnabled)
        // The terms open for the app's network, in the user's language.
        activity.findViewById<View>(R.id.cguCheckText)!!.performClick()
        val terms = shadowOf(activity).nextStartedActivity
        // The terms URL is built from this network id and the user's language.
        val network = GlobalContext.get().get<AppNetworkManager>().id
        assertEquals("https://legal.example/$network/en/terms.html", terms.getStringExtra(BaseContentWebViewActivity.INTENT_HTML))
        activity.findViewById<CheckBox>(R.id.cguCheck)!!.isChecked = true
        activity.findViewById<CheckBox>(R.id.privacyCheck)!!.isChecked = true
        assertTrue(submit().isEnabled)
        submit().performClick()
        // The identity step posts the account, so the phone step shows only once the backend
        // answers.
        waitUntil { activity.currentStep is PhoneFragment }
        assertEquals("Ada", activity.currentUser.firstname)
        assertEquals("10-12-1985", activity.currentUser.birthdate)
        // Turned now, the screen made again keeps the account that the identity step created.
        activity = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentStep is PhoneFragment)

        // Typed with spaces and a leading 0, the number is stored in international form: 06 12 34
        // 56 78 becomes +33612345678.
        activity.findViewById<RegisterItem>(R.id.phone)!!.setText("06 12 34 56 78")
        submit().performClick()
        waitUntil { activity.currentStep is ChooseUserPhotoFragment }
        assertEquals("+33612345678", activity.currentUser.phone)

        // A photo picked from the gallery is uploaded on submit, which ends the registration.
        val photo = File(activity.cacheDir, "me.png").apply {
            // A 40 by 40 PNG gives the picker a real image to decode.
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Tapping the photo opens a dialog whose first entry starts the ACTION_GET_CONTENT pick
        // checked next.
        activity.findViewById<View>(R.id.user_photo)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { shadowOf(it).performItemClick(0) }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked file comes back as the OK result of that pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The progress shows while the picture is decoded.
        val progress = activity.findViewById<View>(R.id.progress_bar)!!
        assertEquals(View.VISIBLE, progress.visibility)
        // Submit is tapped only once the progress is hidden again.
        waitUntil { progress.visibility == View.GONE }
        submit().performClick()
        // Submitting uploads the photo, and the activity finishing with RESULT_OK ends the
        // registration.
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The members seeded are 7 to 9: the new account is member 10.
        assertEquals("https://static.example/users/10/photo.png", activity.currentUser.imageUrl)
        // The new account is then signed in (user_connected_directly_after_registration), with a
        // profile made of what it gave.
        assertEquals(listOf("POST /users", "POST /users/10/sms-code", "POST /users/10/photo", "POST /users/login"), backend.requests().filter { it.startsWith("POST /users") })
        // The two activities are built separately, so the registration's result code is handed to
        // main by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).resultCode, null)
        // Signing in runs off the main thread, so the looper is polled until the user manager
        // holds the new email.
        waitUntil { Contents.get().userManager.user?.email == "ada@example.org" }
        // fresh(Unit) fetches the user from the backend and skips any cached value, and orNull()!!
        // fails the test if there is none.
        assertEquals("Ada Lovelace", runBlocking { GlobalContext.get().get<UserRepository>().user.fresh(Unit) }.orNull()!!.fullName)
        // The ride-sharing screens know the member: "Ride sharing", "+" opens the ad creation.
        main.tapMenu("Ride sharing")
        // ad_list_create_button is the + on the ride-sharing list.
        main.navController.currentFragment!!.requireView().findViewById<View>(R.id.ad_list_create_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.navController.currentFragment is CreateAdMenuFragment)
    }
}
