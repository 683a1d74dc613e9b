/*
 * Dialog button callback that pops the navigation back stack to its root fragment, ignoring the
 * dialog argument.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

class BookThisCarPopToRoot(private val navigation: NavigationBundle) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        navigation.navController.popBackToRootFragment()
    }
}
