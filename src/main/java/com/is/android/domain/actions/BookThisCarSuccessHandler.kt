/*
 * Runs once a car booking succeeds, receiving the new bookingId: it first tells the error handler
 * the action no longer needs handling, then shows BookThisCarSuccessAlert if alert returns a
 * dialog.
 */
package com.`is`.android.domain.actions

import com.calberio.model.core.data.action.Action
import com.`is`.android.sharedextensions.alert

class BookThisCarSuccessHandler(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.BookThisCar,
    private val navigation: NavigationBundle
) : suspend (String) -> Unit {
    override suspend fun invoke(bookingId: String) {
        repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
        navigation.context.alert(action = BookThisCarSuccessAlert(navigation, repository, bookingId, action))?.show()
    }
}
