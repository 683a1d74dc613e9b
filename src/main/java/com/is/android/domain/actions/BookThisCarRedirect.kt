/*
 * Dialog button callback that has maasRepository navigate, through the bundle's nav controller, to
 * the booking for bookingId and the action's brandId; the dialog argument is unused.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

import com.calberio.model.core.data.action.Action

class BookThisCarRedirect(
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
    private val bookingId: String,
    private val action: Action.Maas.BookThisCar
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        repository
            .maasRepository
            .navigateToBooking(
                navigation.navController,
                bookingId, action.brandId
            )
    }
}
