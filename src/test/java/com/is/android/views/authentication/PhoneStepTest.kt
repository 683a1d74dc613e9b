/*
 * Tests PhoneFragment hosted by RecordingRegistration, a ManagerActivity whose first step is the
 * phone fragment. Its callbacks do nothing except record the resend flag of each validation-code
 * request. Submit stays disabled until a number is typed. Submitting stores the normalized number
 * on currentUser and asks for a code once, with resend false. A national number gains the +33
 * prefix, and an international one keeps its own; both lose spaces and dashes.
 */
package com.`is`.android.views.authentication

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.commons.ManagerActivity
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback
import com.`is`.android.views.authentication.registration.fragments.PhoneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The phone step of the registration, in a registration host that records its calls. */
@RunWith(RobolectricTestRunner::class)
class PhoneStepTest {

    /**
     * Registration host whose only recorded callback is onRequestValidationCode, so tests can
     * check how many code requests were made and their resend flags.
     */
    class RecordingRegistration : ManagerActivity<RegistrationFlowCallback>(), RegistrationFlowCallback {
        val codeRequests = mutableListOf<Boolean>()
        override fun firstStep(): Fragment = PhoneFragment()
        override fun onNext() = Unit
        override fun sendUser() = Unit
        override fun onRequestValidationCode(resend: Boolean) {
            codeRequests += resend
        }
        override fun sendPhoto(photo: Bitmap, extension: String) = Unit
        override fun skipPhotoUpload() = Unit
        override fun viewUrl(url: String, title: Int) = Unit
    }

    @Test
    fun nationalNumberGetsTheCountryCodeAndLosesItsSeparators() {
        val activity = Robolectric.buildActivity(RecordingRegistration::class.java).setup().get()
        // Attaches the first step's fragment, so its views can be found below.
        ShadowLooper.idleMainLooper()
        val submit = activity.findViewById<View>(R.id.ButtonSubmit)!!
        assertFalse(submit.isEnabled)
        activity.findViewById<RegisterItem>(R.id.phone)!!.setText("06 12-34 56 78")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // "06 12-34 56 78" loses its separators to give "0612345678", and its leading 0 becomes
        // +33, giving "+33612345678".
        assertEquals("+33612345678", activity.currentUser.phone)
        // Exactly one code request, and it is not a resend.
        assertEquals(listOf(false), activity.codeRequests)
    }

    @Test
    fun internationalNumberIsKeptWithoutSeparators() {
        val activity = Robolectric.buildActivity(RecordingRegistration::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<RegisterItem>(R.id.phone)!!.setText("+44 20 7946 0958")
        activity.findViewById<View>(R.id.ButtonSubmit)!!.performClick()
        // "+44 20 7946 0958" keeps its +44 prefix and only loses its spaces: "+442079460958".
        assertEquals("+442079460958", activity.currentUser.phone)
    }
}
