/*
 * Drives a one-step log in. LoginFragment checks the email and password fields and hands the
 * trimmed login and the password to login(). On success, login() stores the returned id and email
 * in the shared user, freshes the user token with the refresh token, and finishes with RESULT_OK.
 * Any failure shows a generic toast and leaves the form open for another try.
 */
package com.`is`.android.views.authentication.login

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.`is`.android.R
import com.`is`.android.views.authentication.commons.ManagerActivity
import com.`is`.android.views.authentication.commons.fragments.AuthenticationFlowBaseFragment
import com.`is`.android.views.authentication.data.AuthenticationRepository
import com.calberio.repository.core.data.token.TokenRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Log in with an email and a password; ends with RESULT_OK once the backend accepts them.
 */
class LoginManagerActivity : ManagerActivity<LoginManagerActivity>() {

    private val repository: AuthenticationRepository by inject()
    private val tokens: TokenRepository by inject()

    override fun firstStep(): Fragment = LoginFragment()

    fun login(login: String, password: String) {
        // lifecycleScope cancels the call when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val user = repository.login(login, password)
                currentUser.id = user.id
                currentUser.email = user.email
                // The session's token signs the next requests; the app loads its user when told
                // that the user is connected (UserSessionReceiver).
                user.refreshToken?.let { tokens.userToken.fresh(it) }
                // Reached only after the token step, so a failing token refresh also ends in the
                // toast.
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                Toast.makeText(this@LoginManagerActivity, R.string.error_generic, Toast.LENGTH_SHORT).show()
            }
        }
    }

    class LoginFragment : AuthenticationFlowBaseFragment<LoginManagerActivity>() {
        /**
         * Only the login is trimmed; the password is sent as typed.
         */
        override fun onSubmit() = manager.login(login.text.trim(), password.text)

        override fun validate(): Boolean {
            login.setDisplayError(displayError)
            password.setDisplayError(displayError)
            // The non-short-circuit and computes both checks, so the password is checked even when
            // the email is invalid.
            return login.isValidEmail() and password.isValid()
        }

        override fun getSubmitLabel(): String = getString(R.string.route_log_in)

        override fun getLayoutRes(): Int = R.layout.route_login_fragment

        override fun getTitle(): String = getString(R.string.route_login_title)
    }
}
