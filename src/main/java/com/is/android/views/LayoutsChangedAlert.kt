/*
 * Fills an alert builder with a custom header view and a single restart action, telling the user
 * the layouts changed and restarting through the system object when confirmed.
 */
package com.`is`.android.views

import android.content.DialogInterface
import android.view.LayoutInflater
import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.ui.Paul
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.restart
import com.`is`.android.sharedextensions.setCancelable
import com.`is`.android.sharedextensions.setCustomView

internal class LayoutsChangedAlert(
    private val system: MainCalbeRio
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // Inflated with a null parent because the dialog, not an existing view group, hosts the
        // root view.
        val binding = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(system), null, false)
        with(binding) {
            animation.addView(Paul.error(system))
            title.setText(R.string.maas_generic_error_alert_title)
            body.setText(R.string.layouts_changed_message)
            alert.setCustomView(root)
        }
        // Back presses and outside taps cannot dismiss the alert, leaving restart as the only
        // action offered.
        alert.setCancelable(false)
        alert.positiveButton(R.string.layouts_changed_restart) {
            system.restart()
        }
    }
}
