/*
 * Sets up the provider-disconnect alert on a builder it receives. The class is itself a function
 * over that builder, so it can be passed wherever an alert-building block is expected.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder

import kotlinx.coroutines.CoroutineScope

/**
 * Fills the disconnect alert: confirming runs UnlinkProviderLogout with the same scope,
 * repository, action and navigation, and cancelling only dismisses.
 */
class UnlinkProviderAlert(
    private val coroutineScope: CoroutineScope,
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UnlinkProvider,
    private val navigation: NavigationBundle
) : (AlertBuilder<out DialogInterface>) -> Unit {
    /**
     * Each call creates a new UnlinkProviderLogout from the values captured in the constructor.
     * The builder therefore carries no state from one alert to the next.
     */
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.maas_services_disconnect_title)
        alert.setMessageResource(R.string.maas_services_disconnect_message)
        alert.positiveButton(
            R.string.maas_services_item_logout,
            UnlinkProviderLogout(
                coroutineScope,
                repository,
                action,
                navigation
            )
        )
        // The cancel button reuses the shared UnlockVehicleErrorDismiss object, which only
        // dismisses the dialog.
        alert.negativeButton(android.R.string.cancel, UnlockVehicleErrorDismiss)
    }
}
