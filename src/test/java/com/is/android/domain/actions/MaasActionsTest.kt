package com.`is`.android.domain.actions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.calberio.core.R
import com.calberio.core.data.actions.ActionErrorHandler
import com.calberio.core.data.actions.ActionErrorHandlerRepository
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.feature.maas.MaasBookingFragment
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.recognizer.Recognizer
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import com.dropbox.android.external.store4.fresh
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A screen of the app that scans QR codes for the MaaS actions. */
class MaasHostActivity : FragmentActivity(), RegisterMaasQrCodeScan, RegisterLocationPermission, NavController.Host {
    override var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>? = null
    override lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        navController = NavController(supportFragmentManager, CONTAINER)
        maasScanResultLauncher = registerMaasQrCodeScan(this, { navController })
    }

    companion object { const val CONTAINER = 7 }
}

class SopFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
class MaasActionsTest {
    private lateinit var backend: StubServer
    private lateinit var activity: MaasHostActivity
    private val app get() = RuntimeEnvironment.getApplication()
    private val loader = MutableLiveData(false)

    @Before
    fun start() {
        backend = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PREF_SERVER_ADDRESS, backend.url()).commit()
        activity = Robolectric.buildActivity(MaasHostActivity::class.java).setup().get()
    }

    @After
    fun stop() = backend.stop()

    private fun bundle(fragment: Fragment? = null) =
        NavigationBundle(activity.lifecycleScope, activity.navController, activity, activity, activity, activity, fragment)

    private fun signIn() = runBlocking { get<TokenRepository>(TokenRepository::class.java).userToken.fresh("seed-refresh-u1") }

    private fun standAt(lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
    }

    /** Lets the main looper and the HTTP calls run until [condition] holds. */
    private fun until(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out; requests: ${backend.requests()}")
    }

    private fun newDialog(previous: android.app.Dialog?): AlertDialog {
        until { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.titleText() = findViewById<TextView>(com.calberio.core.R.id.title)?.text?.toString()
    private fun AlertDialog.bodyText() = (findViewById<TextView>(com.calberio.core.R.id.body) ?: findViewById(android.R.id.message))?.text?.toString()

    @Test
    fun anUnknownCodeGoesToTheCallersErrorAndAPromptIsNotRepeatedForTheSameAction() {
        val handled = mutableListOf<Int?>()
        val handler = object : ActionErrorHandler {
            override val errorCode = 499
            override fun handle(error: Result.Error, context: Context, navController: NavController, retry: () -> Unit) {
                handled += error.code
            }
        }
        val errors = ActionErrorHandlerRepository(get(com.calberio.model.core.data.network.AppNetworkManager::class.java), get(com.calberio.core.feature.maas.MaasRepository::class.java), listOf(handler))
        val action = Action.Maas.UsageWebservice("bike-1", "bikeco")
        var custom = 0
        var retried = 0
        val retry = ActionFunction(action) { retried++ }
        fun error(code: Int) = errors.processAuthError(Result.Error(Exception("e"), code), bundle(), retry, { custom++ })

        error(500)
        assertEquals(1, custom)
        assertNull(ShadowDialog.getLatestDialog())
        error(499)
        assertEquals(listOf<Int?>(499), handled)

        error(401)
        val login = newDialog(null)
        assertEquals(app.getString(R.string.signup_alert_title), login.titleText())
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { retried == 1 }
        error(401)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(login, ShadowDialog.getLatestDialog())
        assertEquals(1, custom)
        error(401)
        newDialog(login)
    }

    @Test
    fun aVehicleIsUnlockedAtTheUsersPositionAndItsBookingOpens() {
        signIn()
        standAt(45.764, 4.8357)
        var succeeded = false
        Action.Maas.UsageWebservice("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null) { succeeded = true }

        val dialog = newDialog(null)
        assertEquals(app.getString(R.string.maas_booking_validated_title), dialog.titleText())
        until { succeeded && loader.value == false }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until {
            (activity.navController.currentFragment as? MaasBookingFragment)?.view
                ?.findViewById<TextView>(R.id.maas_booking_details)?.text?.contains("IN_PROGRESS") == true
        }

        // The user now has a ride in progress: a second unlock is refused.
        Action.Maas.UsageWebservice("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null, null)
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
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aProviderWithoutAccountIsActivatedOnceTheUserAcceptsItsTerms() {
        signIn()
        standAt(45.765, 4.836)
        Action.Maas.UsageWebservice("scoot-1", "scootgo").onClickEventFromType(bundle(), loader, null, null)

        val dialog = newDialog(null)
        assertTrue(dialog.bodyText()!!.contains("ScootGo"))
        dialog.findViewById<TextView>(R.id.body)!!.performClick()
        assertEquals("http://127.0.0.1:8089/terms/scootgo", shadowOf(activity).nextStartedActivity.data.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { "POST /maas/providers/scootgo/activate" in backend.requests() }
    }

    @Test
    fun aTypedCodeUnlocksItsVehicleAndAWrongOneShowsTheBackendsMessage() {
        signIn()
        standAt(45.764, 4.8357)
        val repository = get<MaasActionRepository>(MaasActionRepository::class.java)
        val action = Action.Maas.UsageWebservice("", "bikeco")

        repository.unlockVehicleWithCode(action, activity.lifecycleScope, bundle(), loader, "0000")
        val failure = newDialog(null)
        assertEquals("Invalid code", failure.bodyText())
        failure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        repository.unlockVehicleWithCode(action, activity.lifecycleScope, bundle(), loader, "1234")
        val success = newDialog(failure)
        assertEquals(app.getString(R.string.maas_unlock_successfull_title), success.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun bookingACarOrATaxiReportsItsOutcome() {
        signIn()
        Action.Maas.BookThisCar("bike-1", "bikeco").onClickEventFromType(bundle(), loader, null, null)
        val booked = newDialog(null)
        assertEquals(app.getString(R.string.maas_booking_validated_title), booked.titleText())
        booked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        BookThisCarErrorHandler(bundle(), Result.Error(Exception("No car")))()
        val carError = newDialog(booked)
        assertEquals("No car", carError.bodyText())
        assertNull(carError.getButton(DialogInterface.BUTTON_POSITIVE).text.takeIf { it.isNotEmpty() })

        val taxiLoader = MutableLiveData(true)
        BookThisTaxiErrorHandler(bundle(), taxiLoader, Result.Error(Exception("No taxi")))()
        val taxiError = newDialog(carError)
        assertEquals("No taxi", taxiError.bodyText())
        until { taxiLoader.value == false }

        // The taxi provider is not linked to this user's account.
        Action.Maas.BookThisTaxi("offer-1", "taxigo").onClickEventFromType(bundle(), loader, null, null)
        assertEquals(app.getString(R.string.maas_provider_alert_title), newDialog(taxiError).titleText())
    }

    @Test
    fun aScannedQrCodeUnlocksItsVehicleAndAnUnknownOneSaysSo() {
        signIn()
        standAt(45.764, 4.8357)
        activity.maasScanResultLauncher!!.launch(QrCodeData.Default("info"))
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Recognizer.QR_CODE_ACTIVITY, scan.intent.component!!.className)
        assertEquals("info", scan.intent.getStringExtra(Recognizer.INTENT_INFORMATION_FRAGMENT))

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Recognizer.ACTIVITY_RESULT_OBJECT, "QR-NONE"))
        val none = newDialog(null)
        assertEquals("No vehicle found", none.bodyText())
        none.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        activity.maasScanResultLauncher!!.launch(QrCodeData.Default())
        val second = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, Intent().putExtra(Recognizer.ACTIVITY_RESULT_OBJECT, "QR-BIKE-1"))
        assertEquals(app.getString(R.string.maas_booking_validated_title), newDialog(none).titleText())
    }

    @Test
    fun aFeatureFragmentsResultComesBackAndWithoutAFragmentNullDoes() {
        val host = Fragment()
        activity.navController.setRoot(host)
        var sop: String? = "unset"
        activity.lifecycleScope.launch {
            sop = bundle(host).getResultFromFragment(SopFragment::class.java.name, "sop", null, BookVehicleSopIdReader)
        }
        until { activity.navController.currentFragment is SopFragment }
        host.parentFragmentManager.setFragmentResult("sop", Bundle().apply { putString("sop_bundle_key", "SOP-3") })
        activity.navController.popBack()
        until { sop == "SOP-3" }

        var none: String? = "unset"
        activity.lifecycleScope.launch { none = bundle().getResultFromFragment("x.Missing", "sop", null, BookVehicleSopIdReader) }
        until { none == null }
        assertNull(BookVehicleSopIdReader(Bundle()))
    }

    @Test
    fun unlinkingAProviderAsksFirstAndAFailureShowsAToast() {
        signIn()
        Action.Maas.UnlinkProvider("bikeco").onClickEventFromType(bundle(), loader, null, null)
        val confirm = newDialog(null)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { "DELETE /maas/providers/bikeco" in backend.requests() }

        Action.Maas.UnlinkProvider("bikeco").onClickEventFromType(bundle(), loader, null, null)
        newDialog(confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { ShadowToast.getTextOfLatestToast() == "No account linked with bikeco" }
    }
}
