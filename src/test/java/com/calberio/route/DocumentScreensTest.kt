/*
 * Drives the document screens of the main activity under Robolectric, against a stub backend that
 * is started before each test and stopped after it. Each test starts on UserDocumentFragment and
 * clicks one of its buttons. It then reaches into the child fragments or the current destination
 * to fill fields and tap through dialogs. Pickers and activity results go through Robolectric
 * shadows, and after each step the main looper is idled or polled with waitUntil, since backend
 * answers come back on other threads. Outcomes are checked both on screen and in the requests the
 * stub backend recorded.
 */
package com.calberio.route

import com.calberio.core.startStubBackend
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.calberio.authentication.ui.profile.display.UserDocumentFragment
import com.calberio.authentication.ui.profile.documents.AddIdentityProofFragment
import com.calberio.authentication.ui.profile.documents.DocumentsBottomSheet
import com.calberio.stubs.StubServer
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Identity proof and banking details, opened from the user's document screen. */
@RunWith(RobolectricTestRunner::class)
class DocumentScreensTest {
    /**
     * A new one is started in setUp and stopped in tearDown, so every test talks to its own
     * backend.
     */
    private lateinit var backend: StubServer
    private lateinit var activity: MainCalbeRio

    @Before
    fun setUp() {
        backend = startStubBackend()
        // setup() takes the activity through create, start and resume, so navController can
        // navigate straight away.
        activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        activity.navController.navigate(UserDocumentFragment())
        // Runs the queued fragment transaction, so the document screen's view exists before a test
        // looks it up.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Walks the view tree depth first and clicks a TextView whose text equals text exactly. any()
     * stops at the first child whose click reports a handled listener, so a matching view with no
     * listener lets the search go on. Returns false when nothing was clicked, and callers assert
     * on that.
     */
    private fun clickText(root: View, text: String): Boolean = when {
        root is TextView && root.text == text -> root.performClick()
        root is ViewGroup -> (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
        else -> false
    }

    /**
     * Writes 2000 bytes of 1 into the cache dir, overwriting any earlier file of that name, and
     * returns its file Uri.
     */
    private fun file(name: String): Uri = Uri.fromFile(File(activity.cacheDir, name).apply { writeBytes(ByteArray(2000) { 1 }) })

    /**
     * Taps a document field and chooses the document option in the dialog it opens. It then checks
     * that an ACTION_OPEN_DOCUMENT intent went out and feeds uri back as its OK result. The looper
     * is idled so the fragment handles the result before the caller checks anything.
     */
    private fun pickDocument(field: View, uri: Uri) {
        field.performClick()
        // The latest dialog is the chooser that the field click just showed; its decor view is
        // searched for the option text.
        assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.choose_document)))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun bothSidesAreSentAndTheSheetClosesOnceConfirmed() {
        val documents = activity.navController.currentFragment as UserDocumentFragment
        documents.requireView().findViewById<View>(R.id.addIdentityProofButton).performClick()
        ShadowLooper.idleMainLooper()
        // single() fails the test if the sheet is missing or was added more than once.
        val sheet = documents.childFragmentManager.fragments.filterIsInstance<DocumentsBottomSheet>().single()
        val proof = sheet.childFragmentManager.fragments.filterIsInstance<AddIdentityProofFragment>().single()
        val view = proof.requireView()
        val validate = view.findViewById<View>(R.id.validate)
        assertEquals(activity.getString(R.string.add_identity_proof_title), sheet.requireView().findViewById<TextView>(R.id.documents_bottom_sheet_title).text)

        pickDocument(view.findViewById(R.id.frontEditText), file("front.pdf"))
        pickDocument(view.findViewById(R.id.backEditText), file("back.pdf"))
        // Checked only once both sides have a file.
        assertTrue(validate.isEnabled)
        validate.performClick()
        // The upload answers on another thread, so the looper is polled until the confirmation
        // AlertDialog shows.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Only requests naming identity-proof are kept, so other calls don't affect the count;
        // exactly one POST is expected.
        assertEquals(listOf("POST /users/identity-proof"), backend.requests().filter { it.contains("identity-proof") })

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming the dialog is what removes the sheet.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theCameraOpensWithTheCameraPermissionAlone() {
        // Only CAMERA is granted, so the capture intent below must start with no other permission.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val documents = activity.navController.currentFragment as UserDocumentFragment
        documents.requireView().findViewById<View>(R.id.addIdentityProofButton).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = documents.childFragmentManager.fragments.filterIsInstance<DocumentsBottomSheet>().single()
        val proof = sheet.childFragmentManager.fragments.filterIsInstance<AddIdentityProofFragment>().single()

        proof.requireView().findViewById<View>(R.id.frontEditText).performClick()
        assertTrue(clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.take_photo)))

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun ibanIsSavedAndTheScreenCloses() {
        val documents = activity.navController.currentFragment as UserDocumentFragment
        documents.requireView().findViewById<View>(R.id.inputIbanButton).performClick()
        ShadowLooper.idleMainLooper()
        // The IBAN screen's class isn't imported, so it is matched by its simple name.
        val iban: Fragment = activity.navController.currentFragment!!
        assertEquals("InputIbanFragment", iban.javaClass.simpleName)
        val view = iban.requireView()
        view.findViewById<TextView>(R.id.ibanInputText).text = "FR7630006000011234567890189"
        view.findViewById<TextView>(R.id.inputAddress).text = "1 Main Street"
        view.findViewById<TextView>(R.id.postalCodeInputText).text = "75001"
        view.findViewById<TextView>(R.id.cityInputText).text = "Paris"
        // Every text field is filled but no country is chosen yet, so confirm stays disabled.
        assertFalse(view.findViewById<View>(R.id.confirm).isEnabled)
        view.findViewById<View>(R.id.countryInputText).performClick()
        val countries = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Country names are shown in the default locale, so France is found through Locale("",
        // "FR").displayCountry and not through a fixed string.
        val france = (0 until countries.adapter.count).first { countries.adapter.getItem(it) == java.util.Locale("", "FR").displayCountry }
        shadowOf(countries).performItemClick(france)
        assertTrue(view.findViewById<View>(R.id.confirm).isEnabled)

        view.findViewById<View>(R.id.confirm).performClick()
        // Saving returns to UserDocumentFragment, and the requests are checked only after that.
        waitUntil { activity.navController.currentFragment is UserDocumentFragment }
        // Exactly one PUT is expected among the requests whose text contains iban.
        assertEquals(listOf("PUT /users/iban"), backend.requests().filter { it.contains("iban") })
    }
}
