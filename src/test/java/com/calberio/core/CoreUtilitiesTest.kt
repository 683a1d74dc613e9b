/*
 * Robolectric tests of small core helpers: UserSession keeps its app id in shared preferences
 * while each instance makes its own session id; resultComprehension stops at the first error and
 * still runs its end callback; the QR scan contract builds intents and reads results; and a few
 * feature descriptors and header item comparisons hold.
 */
package com.calberio.core

import android.app.Activity
import android.content.Intent
import com.calberio.core.data.session.UserSession
import com.calberio.core.feature.payment.Payment
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.recognizer.Recognizer
import com.calberio.core.feature.recognizer.ScanQrCodeContract
import com.calberio.core.feature.rocket.ClickableHeaderItem
import com.calberio.core.feature.ticketing.Ticketing
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.resultComprehension
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CoreUtilitiesTest {

    @Test
    fun theAppIdSurvivesWhileEachSessionGetsItsOwnId() {
        // The session comes from Koin; a second one over the same preferences reads the stored app
        // id back but draws a different session id.
        val session = get<UserSession>(UserSession::class.java)
        val appId = session.getAppId()
        val next = UserSession(session.sharedPreferences)
        assertEquals(appId, next.getAppId())
        assertEquals(appId, session.sharedPreferences.getString("BI-Instance-ID", null))
        assertNotEquals(session.sessionId, next.sessionId)
    }

    @Test
    fun aComprehensionStopsAtTheFirstError() {
        // Success(2) unwraps to 2, times 3 gives Success(6).
        assertEquals(Result.Success(6), resultComprehension { Result.Success(abortOnError(Result.Success(2)) * 3) })
        val cause = IOException("x")
        // abortOnError on an Error ends the block there, so the Success(1) after it is not reached
        // and the very same exception object comes back.
        val error = resultComprehension<Int> { abortOnError(Result.Error(cause)); Result.Success(1) }
        assertSame(cause, (error as Result.Error).exception)
        // abort with a message yields an Error whose localized message is that text.
        assertEquals("why", (resultComprehension<Int> { abort("why") } as Result.Error).localizedMessage)
        var ended = 0
        // The block throws, yet the first lambda still runs exactly once; join waits for the job
        // so the count can be read.
        runBlocking { resultComprehension<Int>({ ended++ }) { error("boom") }.join() }
        assertEquals(1, ended)
    }

    @Test
    fun theScanContractSendsItsExtrasAndOnlyAnOkResultCarriesTheCode() {
        val contract = ScanQrCodeContract()
        val context = RuntimeEnvironment.getApplication()
        val ticket = contract.createIntent(context, QrCodeData.ValidTicket("OK"))
        assertEquals(Recognizer.QR_CODE_ACTIVITY, ticket.component!!.className)
        assertTrue(ticket.hasExtra(Recognizer.BARCODE_SUB_TITLE))
        // Default data adds no information-fragment extra, unlike the ticket data above.
        assertFalse(contract.createIntent(context, QrCodeData.Default()).hasExtra(Recognizer.INTENT_INFORMATION_FRAGMENT))
        val scanned = Intent().putExtra(Recognizer.ACTIVITY_RESULT_OBJECT, "abc")
        // Only RESULT_OK with an intent yields the scanned code; a cancelled result or a null
        // intent gives null.
        assertEquals("abc", contract.parseResult(Activity.RESULT_OK, scanned))
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, scanned))
        assertNull(contract.parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun featureDescriptorsAndHubItems() {
        assertEquals("com.calberio.payment.koin.PaymentModules", Payment.koinModule)
        assertEquals("pref_ticketing", Ticketing.Core.preferenceName)
        assertNull(Ticketing.Airweb.preferenceName)
        val item = ClickableHeaderItem("a", "T", null, 0, emptyList())
        // isTheSameAs ignores a title change while hasTheSameContentAs sees it.
        assertTrue(item.isTheSameAs(item.copy(title = "X")))
        assertFalse(item.hasTheSameContentAs(item.copy(title = "X")))
    }
}
