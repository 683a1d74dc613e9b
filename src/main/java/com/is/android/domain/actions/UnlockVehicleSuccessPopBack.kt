/*
 * Close-button callback for the success alert. It pops the navigation controller back to its root
 * fragment.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

class UnlockVehicleSuccessPopBack(
    private val navigation: NavigationBundle
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        navigation.navController.popBackToRootFragment()
    }
}
