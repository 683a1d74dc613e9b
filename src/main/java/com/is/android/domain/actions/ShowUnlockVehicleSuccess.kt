/*
 * After a successful unlock, tells the error handler the action needs no further handling and
 * shows a success dialog whose buttons run UnlockVehicleSuccessPopBack and
 * UnlockVehicleSuccessRedirect.
 */
package com.`is`.android.domain.actions

import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert

internal fun MaasActionRepository.showUnlockVehicleSuccess(
    navigationBundle: NavigationBundle,
    action: Action.Maas.UsageWebservice,
    bookingId: String
) {
    val (_, navController, _, context) = navigationBundle
    errorHandler.actionDontNeedToBeHandledAnymore(
        action
    )
    context.alert {
        setTitleResource(R.string.maas_unlock_successfull_title)
        setMessageResource(R.string.maas_unlock_successfull_message)
        negativeButton(
            R.string.book_successfull_close,
            UnlockVehicleSuccessPopBack(navigationBundle)
        )
        positiveButton(
            R.string.maas_book_successfull_redirect_booking,
            UnlockVehicleSuccessRedirect(this@showUnlockVehicleSuccess, navigationBundle, bookingId, action)
        )
    }?.show()
}
