/*
 * Shows the authentication entry screen, with login and registration buttons and a skip or close
 * button whose visibility depends on resource flags. initViews binds the views, wires their clicks
 * and applies the visibility rules, then setAuthenticationLayout sets the background and fills the
 * welcome layout from the activity-shared view model. Both buttons go through launch, and
 * onActivityResult turns a successful result into a connection broadcast, a LOGIN_RESULT fragment
 * result and a pop back. onResume and onPause switch the status bar style for as long as this
 * screen is shown.
 */
package com.`is`.android.views.authentication.commons

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringDef
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainActivityViewModel
import com.`is`.android.views.authentication.login.LoginManagerActivity
import com.`is`.android.views.authentication.registration.RegistrationManagerActivity
import com.`is`.android.views.welcome.WelcomeLayout
import com.ncapdevi.fragnav.NavigationFragment
import dev.chrisbanes.insetter.applyInsetter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AuthenticationFlowFragment : NavigationFragment() {

    companion object {

        /**
         * Suffixes that launch appends to the package name to build the intent action; also the
         * only values allowed by Action.
         */
        const val REGISTER = "REGISTER"
        const val LOGIN = "LOGIN"

        /**
         * Distinguish the two flows in onActivityResult; any other request code is never treated
         * as a sign-in.
         */
        const val LOGIN_FROM_AUTHENTICATION_REQUEST_CODE = 2000
        const val REGISTRATION_FROM_AUTHENTICATION_REQUEST_CODE = 2001

        /** The fragment result set when this screen signs a user in. */
        const val LOGIN_RESULT = "AuthenticationFlowFragment.login"

    }

    /**
     * Shared with the host activity, so welcomeResources and sdkTagManager are the activity's
     * instances.
     */
    private val viewModel: MainActivityViewModel by sharedViewModel()

    /**
     * Null until initViews runs; every use goes through a safe call.
     */
    private var closeButton: AppCompatImageButton? = null
    private var authenticationLayout: ConstraintLayout? = null

    private var skipButton: Button? = null
    private var skipTopSeparator: View? = null
    private var registerButton: Button? = null
    private var submitLoginButton: Button? = null
    private var orLabel: TextView? = null

    private var welcomeLayout: WelcomeLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.authentication_flow_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onResume() {
        super.onResume()
        activity?.let { setLightStatusBar(it) }
    }

    /**
     * Restores the app-wide status bar style set in onResume, so the next screen is not left with
     * this screen's light bar.
     */
    override fun onPause() {
        super.onPause()
        if (resources.getBoolean(R.bool.has_light_status_bar)) {
            activity?.let { setLightStatusBar(it) }
        } else {
            activity?.let { clearLightStatusBar(it) }
        }
    }

    private fun initViews(rootView: View) {
        skipButton = rootView.findViewById(R.id.btn_skip)
        submitLoginButton = rootView.findViewById(R.id.ButtonSubmit)
        orLabel = rootView.findViewById(R.id.orLabel)
        registerButton = rootView.findViewById(R.id.registerButton)

        closeButton = rootView.findViewById(R.id.iv_login_close)
        authenticationLayout = rootView.findViewById(R.id.authentication_layout)

        welcomeLayout = rootView.findViewById(R.id.welcome_layout)

        skipTopSeparator = rootView.findViewById(R.id.separator)

        registerButton?.setOnClickListener {
            launch(RegistrationManagerActivity::class.java, REGISTER, REGISTRATION_FROM_AUTHENTICATION_REQUEST_CODE)
            viewModel.sdkTagManager.track { }
        }

        submitLoginButton?.setOnClickListener {
            launch(LoginManagerActivity::class.java, LOGIN, LOGIN_FROM_AUTHENTICATION_REQUEST_CODE)
        }

        val hasRidesharingAndTransport = Parameters.hasRidesharingAndTransport(rootView.context)

        skipButton?.visibility = if(hasRidesharingAndTransport) View.GONE else View.VISIBLE
        skipButton?.setOnClickListener {
            findNavController().popBack()
        }

        skipTopSeparator?.visibility = if(hasRidesharingAndTransport) View.GONE else View.VISIBLE

        // Adds the status bar height to the top margin so the button is not drawn under the status
        // bar.
        closeButton?.applyInsetter {
            type(statusBars = true) {
                margin(top = true)
            }
        }

        // Shown exactly when skip is first hidden; both pop back the same way.
        closeButton?.visibility = if(hasRidesharingAndTransport) View.VISIBLE else View.GONE
        closeButton?.setOnClickListener {
            findNavController().popBack()
        }

        authenticationLayout?.applyInsetter {
            type(statusBars = true) {
                margin(top = true)
            }
        }

        // Connection-only setups drop registration together with the "or" label between the two
        // buttons.
        if (rootView.resources.getBoolean(R.bool.has_connection_only)) {
            registerButton?.visibility = View.GONE
            orLabel?.visibility = View.GONE
        }

        val isLoginMandatory = rootView.resources.getBoolean(R.bool.has_login_mandatory)

        skipTopSeparator?.visibility = if (isLoginMandatory) View.GONE else View.VISIBLE
        skipButton?.visibility = if (isLoginMandatory) View.GONE else View.VISIBLE

        setAuthenticationLayout(rootView)
    }

    private fun setAuthenticationLayout(view: View) {

        // A result of 0 means no drawable of that name was found, and the layout keeps its default
        // background.
        Tools.getResourcesFromName(view.context, "bg_splash_layout").also { resource ->
            if (resource != 0) {
                authenticationLayout?.background = ContextCompat.getDrawable(view.context, resource)
            }
        }

        welcomeLayout?.build(viewModel.welcomeResources)
    }

    // Prefers an activity registered for the "<package>.<action>" intent, falling back to the given class
    private fun <T : ManagerActivity<*>> launch(clazz: Class<T>, action: String, requestCode: Int) {
        activity?.let {
            // With package "a.b" and action LOGIN this is "a.b.LOGIN"; if no activity resolves it,
            // the explicit intent for clazz is used instead.
            val intent = Intent(it.packageName + "." + action)
            startActivityForResult(
                    if (intent.resolveActivity(it.packageManager) == null) Intent(context, clazz) else intent,
                    requestCode
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when the fragment is no longer attached to a context.
        val ctx = context ?: return
        if (resultCode == Activity.RESULT_OK) {
            val isLogin = requestCode == LOGIN_FROM_AUTHENTICATION_REQUEST_CODE
            // A registration counts as sign-in only when
            // user_connected_directly_after_registration is true; otherwise it pops back without
            // the broadcast or the fragment result.
            val isRegister =
                requestCode == REGISTRATION_FROM_AUTHENTICATION_REQUEST_CODE && resources.getBoolean(R.bool.user_connected_directly_after_registration)
            if (isLogin || isRegister) {
                LocalBroadcastManager.getInstance(ctx)
                    .sendBroadcast(Intent("INTENT_USER_CONNECTED"))
                parentFragmentManager.setFragmentResult(LOGIN_RESULT, Bundle())
            }
            // Any RESULT_OK closes this screen, while a cancelled or failed flow leaves it in
            // place.
            findNavController().popBack()
        }
    }

    override fun onBackPressed(): Boolean {
        // When login is mandatory, back finishes the whole activity and returns false; otherwise
        // it returns true.
        return if(resources.getBoolean(R.bool.has_login_mandatory)) {
            activity?.finish()
            false
        } else {
            true
        }
    }


    /**
     * Lint-only constraint on String values to LOGIN or REGISTER; SOURCE retention leaves nothing
     * at runtime.
     */
    @StringDef(
            LOGIN,
            REGISTER
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Action

}
