/*
 * Opens the booking screen through the repository's navigation helper. It uses the current nav
 * controller, the booking id returned by the unlock, and the action's brand id.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

import com.calberio.model.core.data.action.Action

class UnlockVehicleSuccessRedirect(
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
    private val bookingId: String,
    private val action: Action.Maas.UsageWebservice
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        repository.maasRepository.navigateToBooking(
            navigation.navController,
            bookingId,
            action.brandId
        )
    }
}
