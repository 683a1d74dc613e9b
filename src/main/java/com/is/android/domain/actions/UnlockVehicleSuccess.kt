/*
 * Handles a successful unlock. It first tells the error handler that the action no longer needs
 * handling, then shows the success alert for the returned booking id.
 */
package com.`is`.android.domain.actions

import com.calberio.model.core.data.action.Action
import com.`is`.android.sharedextensions.alert

class UnlockVehicleSuccess(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UsageWebservice,
    private val navigation: NavigationBundle
) : suspend (String) -> Unit {
    override suspend fun invoke(it: String) {
        // This runs before the alert is built and does not depend on it. The action is cleared
        // even when alert returns null and nothing is shown.
        repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
        navigation.context.alert {
            UnlockVehicleSuccessAlert(
                navigation,
                repository,
                bookingId = it,
                action = action
            ).invoke(this)
        }?.show()
    }

}
