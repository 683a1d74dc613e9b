package com.calberio.route

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.calberio.stubs.StubServer
import com.`is`.android.R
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

/** The registration (J19-J22): credentials, identity, phone, photo, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RegistrationFlowTest {
    private lateinit var backend: StubServer

    @Before
    fun setUp() { backend = startBackend() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun registrationRunsThroughItsSteps() {
        val activity = Robolectric.buildActivity(RegistrationManagerActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        fun submit() = activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!.requireView().findViewById<View>(R.id.ButtonSubmit)!!
        activity.findViewById<RegisterItem>(R.id.EditLogin)!!.setText(" ada@example.org ")
        activity.findViewById<RegisterItem>(R.id.EditPassword)!!.setText("secret1")
        submit().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentStep is RegisterUserInfoFragment<*>)
        assertEquals("ada@example.org", activity.currentUser.email)

        activity.findViewById<RegisterItem>(R.id.last_name)!!.setText("Lovelace")
        activity.findViewById<RegisterItem>(R.id.first_name)!!.setText("Ada")
        assertFalse(submit().isEnabled)
        activity.findViewById<CheckBox>(R.id.cguCheck)!!.isChecked = true
        activity.findViewById<CheckBox>(R.id.privacyCheck)!!.isChecked = true
        assertTrue(submit().isEnabled)
        submit().performClick()
        waitUntil { activity.currentStep is PhoneFragment }
        assertEquals("Ada", activity.currentUser.firstname)

        activity.findViewById<RegisterItem>(R.id.phone)!!.setText("06 12 34 56 78")
        submit().performClick()
        waitUntil { activity.currentStep is ChooseUserPhotoFragment }
        assertEquals("+33612345678", activity.currentUser.phone)

        activity.findViewById<View>(R.id.ignore_photo_step_text)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("POST /users", "POST /users/u1/sms-code"), backend.requests())
    }
}
