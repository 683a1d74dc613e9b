/*
 * Configures the no-vehicle dialog with an unlock-failure title resource, the hard-coded message
 * "No vehicle found" and a close button that only dismisses the dialog.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.setMessage

object BookVehicleNoVehicleAlert : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.maas_unlock_failure_title)
        alert.setMessage("No vehicle found")
        alert.negativeButton(R.string.close, BookVehicleNoVehicleDismiss)
    }
}
