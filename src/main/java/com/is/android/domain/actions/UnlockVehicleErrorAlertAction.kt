/*
 * Builds the generic error alert in the navigation context and shows it. Because of the safe call,
 * nothing is shown when alert returns null.
 */
package com.`is`.android.domain.actions

import com.`is`.android.sharedextensions.alert

class UnlockVehicleErrorAlertAction(
    private val navigation : NavigationBundle
) : () -> Unit {
    override fun invoke() {
        navigation.context.alert {
            UnlockVehicleErrorAlert(navigation).invoke(this)
        }?.show()
    }
}
