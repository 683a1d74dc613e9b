/*
 * Exercises the identity-proof and IBAN view models, taken from the global Koin context, with a
 * stub backend started before each test and stopped after it. Tests call the view model setters,
 * then send, and poll with waitUntil until a LiveData value arrives from the backend call. The
 * proof tests check the validation flag, loading around the upload, and how a too-large file is
 * told apart from other errors. The IBAN tests check validation and whether the number is saved or
 * refused.
 */
package com.calberio.route

import com.calberio.core.startStubBackend
import android.net.Uri
import com.calberio.authentication.ui.profile.documents.AddIdentityProofViewModel
import com.calberio.authentication.ui.profile.documents.InputIbanViewModel
import com.calberio.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Identity proof upload and banking details: the view models, through Koin and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    private lateinit var backend: StubServer
    /**
     * Read afresh on each access from Robolectric's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = startStubBackend()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Writes size bytes of 'x' into the cache dir and returns the file's Uri; size is what sets a
     * file apart in these tests.
     */
    private fun file(name: String, size: Int): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(ByteArray(size) { 'x'.code.toByte() }) })

    private fun proofViewModel() = GlobalContext.get().get<AddIdentityProofViewModel>()

    @Test
    fun bothSidesEnableValidationAndAreUploaded() {
        val viewModel = proofViewModel()
        viewModel.setFrontProof(file("front.pdf", 1000))
        // With only the front set, enableValidation holds no value at all.
        assertEquals(null, viewModel.enableValidation.value)
        viewModel.setBackProof(file("back.jpg", 1000))
        assertNotNull(viewModel.enableValidation.value)

        viewModel.sendProof(context)
        // sendProof sets loading at once, before the upload answers.
        assertEquals(true, viewModel.loading.value)
        waitUntil { viewModel.proofSent.value != null }
        assertEquals(false, viewModel.loading.value)
        // The app first takes its public token (TokenInterceptor), then uploads once.
        assertEquals(listOf("POST /users/identity-proof"), backend.requests().filterNot { it.startsWith("POST /oauth/token") })
    }

    @Test
    fun tooLargeAnswerIsToldApart() {
        val viewModel = proofViewModel()
        // The front is 3 * 1024 * 1024 = 3,145,728 bytes, and this send is expected to end in
        // errorFileTooLarge.
        viewModel.setFrontProof(file("front.jpg", 3 * 1024 * 1024))
        viewModel.setBackProof(file("back.jpg", 10))
        viewModel.sendProof(context)
        waitUntil { viewModel.errorFileTooLarge.value != null }
        // The too-large case has its own LiveData, and the generic error stays empty.
        assertEquals(null, viewModel.error.value)
    }

    /**
     * Fills every field but country and expects validation off, then sets the country and expects
     * it on.
     */
    private fun fillIban(viewModel: InputIbanViewModel, iban: String) {
        viewModel.updateIban(iban)
        viewModel.updateAddress("1 Main Street")
        viewModel.updatePostCode("75001")
        viewModel.updateCity("Paris")
        assertEquals(false, viewModel.enableValidation.value!!.peekContent())
        viewModel.updateCountry("France")
        assertEquals(true, viewModel.enableValidation.value!!.peekContent())
    }

    @Test
    fun validIbanIsSaved() {
        val viewModel = GlobalContext.get().get<InputIbanViewModel>()
        fillIban(viewModel, "FR7630006000011234567890189")
        viewModel.sendIban()
        waitUntil { viewModel.savedIban.value != null }
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun ibanWithWrongCheckDigitsIsRefused() {
        val viewModel = GlobalContext.get().get<InputIbanViewModel>()
        // Same digits as the valid IBAN except the check digits, 77 in place of 76, so the
        // checksum no longer holds.
        fillIban(viewModel, "FR7730006000011234567890189")
        viewModel.sendIban()
        waitUntil { viewModel.error.value != null }
        // A refused IBAN leaves savedIban unset.
        assertEquals(null, viewModel.savedIban.value)
    }
}
