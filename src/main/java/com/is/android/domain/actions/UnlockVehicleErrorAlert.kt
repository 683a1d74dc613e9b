/*
 * Sets up the generic error alert with a custom view. The view has an animated error header, a
 * fixed title and body, and a close button that only dismisses the dialog.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import android.view.LayoutInflater

import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.ui.Paul
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.setCustomView

class UnlockVehicleErrorAlert(private val navigation: NavigationBundle) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // The view is inflated with no parent and is not attached. setCustomView then hands it to
        // the alert, which decides where the view goes.
        val binding = AlertDialogWithAnimHeaderBinding.inflate(
            LayoutInflater.from(navigation.context),
            null,
            false
        )
        binding.animation.addView(
            Paul.error(navigation.context)
        )
        binding.title.setText(R.string.maas_generic_error_alert_title)
        binding.body.text = navigation.context.getString(R.string.maas_generic_error_alert_body)

        // Only the custom view is set, with no plain title or message, so the header, title and
        // body above are all the dialog displays.
        alert.setCustomView(binding.root)
        alert.negativeButton(R.string.book_successfull_close, UnlockVehicleErrorDismiss)
    }
}
