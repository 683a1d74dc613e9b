/*
 * Runs registration as a chain of fragments that call back through RegistrationFlowCallback. Each
 * backend step goes through call(), which runs it in lifecycleScope and then moves on with
 * onNext(), so the next step depends on which fragment is on screen. The photo step ends the flow
 * instead: sendPhoto and skipPhotoUpload both lead to finishRegistration, which may log the new
 * account in before finishing with RESULT_OK. All calls share currentUser, which the steps fill
 * and the backend completes with its id.
 */
package com.`is`.android.views.authentication.registration

import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.`is`.android.R
import com.`is`.android.views.authentication.commons.ManagerActivity
import com.`is`.android.views.authentication.data.AuthenticationRepository
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback
import com.`is`.android.views.authentication.registration.fragments.ChooseUserPhotoFragment
import com.`is`.android.views.authentication.registration.fragments.CredentialsFragment
import com.`is`.android.views.authentication.registration.fragments.PhoneFragment
import com.`is`.android.views.authentication.registration.fragments.RegisterUserInfoFragment
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.calberio.repository.core.data.token.TokenRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Registration: credentials, then identity (the account is created on the backend), then the
 * phone number (a code is sent by SMS), then the profile photo. Ends with RESULT_OK.
 */
class RegistrationManagerActivity : ManagerActivity<RegistrationFlowCallback>(), RegistrationFlowCallback {

    private val repository: AuthenticationRepository by inject()
    private val tokens: TokenRepository by inject()

    override fun firstStep(): Fragment = CredentialsFragment.newInstance(CredentialsFragment::class.java, this)

    override fun onNext() {
        // Chooses by the step on screen: credentials go to identity, identity goes to phone, and
        // any other step, the phone step included, goes to the photo choice.
        when (currentStep) {
            is CredentialsFragment -> showStep(RegisterUserInfoFragment<RegistrationFlowCallback>())
            is RegisterUserInfoFragment<*> -> showStep(PhoneFragment())
            else -> showStep(ChooseUserPhotoFragment())
        }
    }

    /**
     * register stores the new id in currentUser; the SMS and photo calls read it with !!, so
     * without it they throw and call() shows the toast.
     */
    override fun sendUser() = call { repository.register(currentUser) }

    override fun onRequestValidationCode(resend: Boolean) = call { repository.requestSmsCode(currentUser, resend) }

    /**
     * Once the photo is stored, this moves on to finishRegistration rather than onNext.
     */
    override fun sendPhoto(photo: Bitmap, extension: String) = call(next = ::finishRegistration) {
        repository.sendPhoto(currentUser, photo, extension)
    }

    override fun skipPhotoUpload() = finishRegistration()

    override fun viewUrl(url: String, title: Int) {
        startActivity(Intent(this, BaseContentWebViewActivity::class.java)
            .putExtra(BaseContentWebViewActivity.INTENT_HTML, url)
            .putExtra(BaseContentWebViewActivity.INTENT_TITLE, getString(title)))
    }

    /** Where the app connects a new account at once (user_connected_directly_after_registration), its session opens here. */
    private fun finishRegistration() = call(next = {
        Toast.makeText(this, R.string.route_registration_done, Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        finish()
    }) {
        // With the flag off, the block does nothing and the flow finishes at once.
        if (resources.getBoolean(R.bool.user_connected_directly_after_registration)) {
            // Logs in with the email and password kept in currentUser; a failure here shows the
            // error toast and keeps the photo step open.
            repository.login(currentUser.email, currentUser.password).refreshToken?.let { tokens.userToken.fresh(it) }
        }
    }

    /** Runs a backend call, then [next] on success; a failure shows an error and stays on the step. */
    private fun call(next: () -> Unit = ::onNext, block: suspend () -> Unit) {
        // The launched work is cancelled with the activity, so next never runs after destroy.
        lifecycleScope.launch {
            try {
                block()
            } catch (e: Exception) {
                Toast.makeText(this@RegistrationManagerActivity, R.string.error_generic, Toast.LENGTH_SHORT).show()
                // Skips next, so the user stays on the current step and can retry.
                return@launch
            }
            next()
        }
    }
}
