/*
 * Exercises the MaaS action flows against the stub backend: error routing, vehicle unlock, the
 * location and provider alerts, car and taxi booking outcomes, QR scan results, the around-me
 * booking button and provider unlinking. Each test gets a fresh launcher activity and builds a
 * NavigationBundle from it. Most tests seed a signed-in user with signIn, fire an action and then
 * use until to wait for a dialog, a loader value or a recorded backend request. newDialog only
 * accepts a showing dialog other than the one passed in, which lets a test follow a chain of
 * dialogs in the order they appear.
 */
package com.`is`.android.domain.actions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.R
import com.calberio.core.StubBackend
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.google.GoogleMapKit
import com.calberio.maps.model.Marker
import com.calberio.core.data.actions.ActionErrorHandler
import com.calberio.core.data.actions.ActionErrorHandlerRepository
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.feature.maas.MaasBookingFragment
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.recognizer.Recognizer
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.calberio.repository.core.data.token.TokenRepository
import com.dropbox.android.external.store4.fresh
import com.ncapdevi.fragnav.NavController
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.authentication.commons.AuthenticationFlowFragment
import com.calberio.ridesharing.logIn
import com.`is`.android.views.hub.menuRow
import com.`is`.android.views.hub.standAt
import com.`is`.android.views.hub.waitForValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * backend, whose requests() lists calls as "METHOD /path" strings, and app come from StubBackend.
 */
@RunWith(RobolectricTestRunner::class)
class MaasActionsTest : StubBackend() {
    private lateinit var activity: MainCalbeRio
    /**
     * Loading flag shared by the actions under test; tests wait for it to be false again once an
     * action's work is done.
     */
    private val loader = MutableLiveData(false)

    @Before
    fun start() {
        // A new activity is built for each test, so dialogs and navigation do not carry over
        // between tests.
        activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
    }

    /**
     * Built anew on each call, so the bundle holds the activity's current nav controller. The
     * activity fills four of its parameters and the last is null.
     */
    private fun bundle() =
        NavigationBundle(activity.lifecycleScope, activity.navController, activity, activity, activity, activity, null)

    /**
     * Refreshes the user token through the Koin TokenRepository with a seed refresh token and
     * blocks until it is done, so the actions that follow run for a signed-in user.
     */
    private fun signIn() = runBlocking { get<TokenRepository>(TokenRepository::class.java).userToken.fresh("seed-refresh-u1") }

    /** Lets the main looper and the HTTP calls run until [condition] holds. */
    private fun until(condition: () -> Boolean) {
        // Up to 250 rounds of idling plus a 20 ms sleep, about 5 s in total, leave time for HTTP
        // calls on other threads to answer. A timeout reports the backend's requests so far.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out; requests: ${backend.requests()}")
    }

    private fun newDialog(previous: android.app.Dialog?): AlertDialog {
        // The identity check skips the dialog a test has already handled. With a null previous,
        // any showing dialog is accepted.
        until { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.titleText() = findViewById<TextView>(com.calberio.core.R.id.title)?.text?.toString()
    /**
     * Falls back to the platform message view for dialogs that carry no body view of their own.
     */
    private fun AlertDialog.bodyText() = (findViewById<TextView>(com.calberio.core.R.id.body) ?: findViewById(android.R.id.message))?.text?.toString()

    @Test
    fun anUnknownCodeGoesToTheCallersErrorAndAPromptIsNotRepeatedForTheSameAction() {
        val handled = mutableListOf<Int?>()
        // Custom handler registered for code 499 only; it records each code it receives.
        val handler = object : ActionErrorHandler {
            override val errorCode = 499
            override fun handle(error: Result.Error, context: Context, navController: NavController, retry: () -> Unit) {
                handled += error.code
            }
        }
        // The repository gets the Koin network manager and MaasRepository, and a handler list
        // holding only the custom handler.
        val errors = ActionErrorHandlerRepository(get(com.calberio.model.core.data.network.AppNetworkManager::class.java), get(com.calberio.core.feature.maas.MaasRepository::class.java), listOf(handler))
        val action = Action.Maas.UsageWebservice("bike-1", "bikeco")
        var custom = 0
        var retried = 0
        val retry = ActionFunction(action) { retried++ }
        // Each call routes an error with the given code through processAuthError. The retry
        // function counts in retried and the caller's fallback counts in custom.
        fun error(code: Int) = errors.processAuthError(Result.Error(Exception("e"), code), bundle(), retry, { custom++ })

        // 500 matches no handler, so it goes to the caller's fallback and shows no dialog.
        error(500)
        assertEquals(1, custom)
        assertNull(ShadowDialog.getLatestDialog())
        // 499 matches the custom handler's errorCode, so it goes there; custom stays at 1, as
        // checked below.
        error(499)
        assertEquals(listOf<Int?>(499), handled)

        // 401 shows the sign-up prompt. Its positive button leads to log-in, and the retry is not
        // run before the user logs in.
        error(401)
        val login = newDialog(null)
        assertEquals(app.getString(R.string.signup_alert_title), login.titleText())
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(0, retried)
        activity.logIn("ana@example.org")
        // Once logged in, the action is retried exactly once.
        until { retried == 1 }
        val shown = ShadowDialog.getLatestDialog()
        // The next 401 for the same action shows no new prompt, so the latest dialog is still the
        // same one.
        error(401)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertEquals(1, custom)
        // The 401 after that shows the prompt again.
        error(401)
        newDialog(shown)
    }

    @Test
    fun aVehicleIsUnlockedAtTheUsersPositionAndItsBookingOpens() {
        signIn()
        // Close to bike-1 for the stub; the too-far test below stands at 45.70, 4.80 instead.
        standAt(45.764, 4.8357)
        var succeeded = false
        Action.Maas.UsageWebservice("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null) { succeeded = true }

        val dialog = newDialog(null)
        assertEquals(app.getString(R.string.maas_booking_validated_title), dialog.titleText())
        // The success callback and the loader reset are both awaited, since the dialog can appear
        // before either of them.
        until { succeeded && loader.value == false }
        // The positive button opens MaasBookingFragment; the test waits until its details show the
        // booking as IN_PROGRESS.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until {
            (activity.navController.currentFragment as? MaasBookingFragment)?.view
                ?.findViewById<TextView>(R.id.maas_booking_details)?.text?.contains("IN_PROGRESS") == true
        }

        // The user now has a ride in progress: a second unlock is refused.
        Action.Maas.UsageWebservice("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null, null)
        // newDialog(dialog) skips the earlier booking dialog, so only the refusal that follows is
        // matched.
        val concurrent = newDialog(dialog)
        assertEquals(app.getString(R.string.maas_concurrent_booking_alert_title), concurrent.titleText())
    }

    @Test
    fun tooFarFromTheVehicleShowsTheLocationAlertThatOnlyItsButtonCloses() {
        signIn()
        standAt(45.70, 4.80)
        Action.Maas.UsageWebservice("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null, null)

        val dialog = newDialog(null)
        assertEquals(app.getString(R.string.maas_location_required_alert_title), dialog.titleText())
        // Not cancelable: back and outside taps leave the dialog open, so only its button can
        // close it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dismissal posted by the click run before checking isShowing.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aProviderWithoutAccountIsActivatedOnceTheUserAcceptsItsTerms() {
        signIn()
        standAt(45.765, 4.836)
        Action.Maas.UsageWebservice("scoot-1", "scootgo").onClickEventFromType(bundle(), loader, null, null)

        val dialog = newDialog(null)
        // The body names the provider by its display name rather than its id.
        assertTrue(dialog.bodyText()!!.contains("ScootGo"))
        // Tapping the body opens the provider's terms page as a started activity.
        dialog.findViewById<TextView>(R.id.body)!!.performClick()
        assertEquals("http://127.0.0.1:8089/terms/scootgo", shadowOf(activity).nextStartedActivity.data.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting sends the activation request for the provider.
        until { "POST /maas/providers/scootgo/activate" in backend.requests() }
    }

    @Test
    fun bookingACarOrATaxiReportsItsOutcome() {
        signIn()
        Action.Maas.BookThisCar("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null, null)
        val booked = newDialog(null)
        assertEquals(app.getString(R.string.maas_booking_validated_title), booked.titleText())
        // The negative button closes the booking dialog without any follow-up.
        booked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // The error handler is invoked directly; its dialog shows the error's message as its body.
        BookThisCarErrorHandler(bundle(), Result.Error(Exception("No car")))()
        val carError = newDialog(booked)
        assertEquals("No car", carError.bodyText())
        // The car error dialog has no positive button text.
        assertNull(carError.getButton(DialogInterface.BUTTON_POSITIVE).text.takeIf { it.isNotEmpty() })

        val taxiLoader = MutableLiveData(true)
        // taxiLoader starts true, so the wait below proves the taxi error handler resets the
        // loader to false.
        BookThisTaxiErrorHandler(bundle(), taxiLoader, Result.Error(Exception("No taxi")))()
        val taxiError = newDialog(carError)
        assertEquals("No taxi", taxiError.bodyText())
        until { taxiLoader.value == false }

        // The taxi provider is not linked to this user's account.
        Action.Maas.BookThisTaxi("offer-1", "taxigo").onClickEventFromType(bundle(), loader, null, null)
        assertEquals(app.getString(R.string.maas_provider_alert_title), newDialog(taxiError).titleText())
    }

    @Test
    fun aCancelledScanDoesNothingAndAnUnknownCodeSaysSo() {
        signIn()
        // The launcher opens the QR activity for result and passes the "info" value along as an
        // extra.
        activity.maasScanResultLauncher!!.launch(QrCodeData.Default("info"))
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Recognizer.QR_CODE_ACTIVITY, scan.intent.component!!.className)
        assertEquals("info", scan.intent.getStringExtra(Recognizer.INTENT_INFORMATION_FRAGMENT))
        // A cancelled scan returns no data and must show no dialog.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())

        activity.maasScanResultLauncher!!.launch(QrCodeData.Default())
        val second = shadowOf(activity).nextStartedActivityForResult
        // A successful scan of a code that matches no vehicle leads to the "No vehicle found"
        // dialog.
        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, Intent().putExtra(Recognizer.ACTIVITY_RESULT_OBJECT, "QR-NONE"))
        assertEquals("No vehicle found", newDialog(null).bodyText())
    }

    /** Around me: a car-sharing station's detail books its first car, once the user is signed in. */
    @Test
    fun theAroundMeDetailsButtonRunsThePlacesPrimaryAction() {
        // Opens the home screen from the main menu; the user is not signed in during this test.
        activity.menuRow(activity.getString(com.`is`.android.R.string.menu_item_home)).performClick()
        val home = waitForValue { activity.navController.currentFragment as? HomeFragment }
        val google = waitForValue { (home.mapViewModel.getDoNotUseThisMap() as? GoogleMapKit)?.googleMap }
        // The station is found through two levels of tags: the map marker holds a Marker, whose
        // tag is the MapItem with the id.
        val station = waitForValue { google.markers.firstOrNull { ((it.tag as? Marker)?.tag as? MapItem)?.id == "carsharing:brotteaux" } }
        google.tapMarker(station)
        val button = home.binding.detailPrimaryActionButton
        until { button.isShown && button.text == app.getString(R.string.maas_action_book) }

        button.performClick()
        // Signed out, so the booking button shows the sign-up prompt instead of booking.
        val cancelled = newDialog(null)
        assertEquals(app.getString(R.string.signup_alert_title), cancelled.titleText())
        // Counts the booking requests so far, to show that cancelling the prompt sends none.
        fun booked() = backend.requests().count { it == "POST /maas/vehicles/car:12/book" }
        val sent = booked()
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sent, booked())

        // "Sign in" opens the app's log-in screen. Back from it, the sheet shows the place as it was
        // (the screen's view is made again); signed in and back, the booking runs again.
        button.performClick()
        // newDialog(cancelled) makes sure a new prompt appears rather than the closed one.
        val login = newDialog(cancelled)
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { activity.navController.currentFragment is AuthenticationFlowFragment }
        @Suppress("DEPRECATION") activity.onBackPressed()
        until { activity.navController.currentFragment is HomeFragment }
        // The binding is read again because the home screen's view is made anew after the back
        // navigation.
        val back = (activity.navController.currentFragment as HomeFragment).binding
        assertEquals("Brotteaux", back.detailTitle.text.toString())
        assertTrue(back.detailPrimaryActionButton.isShown && back.detailPrimaryActionButton.text == app.getString(R.string.maas_action_book))
        back.detailPrimaryActionButton.performClick()
        val again = newDialog(login)
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.logIn("ana@example.org")
        until { activity.navController.currentFragment is HomeFragment }
        // After logging in, the pending booking runs and its confirmation appears.
        assertEquals(app.getString(R.string.maas_booking_validated_title), newDialog(again).titleText())
    }

    @Test
    fun unlinkingAProviderAsksFirstAndAFailureShowsAToast() {
        signIn()
        Action.Maas.UnlinkProvider("bikeco").onClickEventFromType(bundle(), loader, null, null)
        val confirm = newDialog(null)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first unlink is confirmed and its DELETE request reaches the backend.
        until { "DELETE /maas/providers/bikeco" in backend.requests() }

        Action.Maas.UnlinkProvider("bikeco").onClickEventFromType(bundle(), loader, null, null)
        // The second unlink of the same provider fails, and the failure is shown as a toast, not a
        // dialog.
        newDialog(confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { ShadowToast.getTextOfLatestToast() == "No account linked with bikeco" }
    }
}
