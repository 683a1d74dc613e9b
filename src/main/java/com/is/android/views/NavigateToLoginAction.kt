/*
 * When invoked, navigates the system's nav controller to the login fragment supplied at
 * construction.
 */
package com.`is`.android.views

import com.ncapdevi.fragnav.NavigationFragment

internal class NavigateToLoginAction(
    private val system: MainCalbeRio,
    private val loginFragment: NavigationFragment
) : () -> Unit {
    override fun invoke() {
        system.navController.navigate(loginFragment)
    }
}
