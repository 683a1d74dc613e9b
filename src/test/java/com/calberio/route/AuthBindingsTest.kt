/*
 * Inflates each account screen's generated view binding once; an inflate call throws if its layout
 * lacks a view the binding requires, so the test needs no assertions.
 */
package com.calberio.route

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.`is`.android.R
import com.`is`.android.databinding.AuthenticationFlowActivityBinding
import com.`is`.android.databinding.CredentialsFragmentBinding
import com.`is`.android.databinding.CredentialsRennesFragmentBinding
import com.`is`.android.databinding.ProfileCodeFragmentBinding
import com.`is`.android.databinding.ProfilePhoneFragmentBinding
import com.`is`.android.databinding.RegisterJoinCommunityFragmentBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The account screens' layouts hold every view their bindings require (bind throws on a missing one). */
@RunWith(RobolectricTestRunner::class)
class AuthBindingsTest {
    @Test
    fun everyLayoutBinds() {
        // The app theme is applied so theme attributes in the layouts resolve during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        AuthenticationFlowActivityBinding.inflate(inflater)
        CredentialsFragmentBinding.inflate(inflater)
        CredentialsRennesFragmentBinding.inflate(inflater)
        ProfileCodeFragmentBinding.inflate(inflater)
        ProfilePhoneFragmentBinding.inflate(inflater)
        RegisterJoinCommunityFragmentBinding.inflate(inflater)
    }
}
