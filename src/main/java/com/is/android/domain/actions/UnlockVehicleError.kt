/*
 * Handles a failed unlock by passing the error to the repository's error handler, together with
 * three possible reactions. The first is an ActionFunction that pairs the action with
 * UnlockVehicleRetry, which carries successBlock. The second is UnlockVehicleErrorAlertAction,
 * which shows the generic error dialog. The third is UnlockVehicleErrorRetry, which is built
 * without successBlock.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData

import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

import kotlinx.coroutines.CoroutineScope

class UnlockVehicleError(
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
    private val action: Action.Maas.UsageWebservice,
    private val coroutineScope: CoroutineScope,
    private val loader: MutableLiveData<Boolean>,
    private val successBlock: suspend () -> Unit
) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(e: Result.Error) {
        // New retry objects are built on every error. They all share this instance's scope, loader
        // LiveData and action.
        repository.errorHandler.processAuthError(
            e,
            navigation,
            ActionFunction(
                action,
                UnlockVehicleRetry(
                    repository,
                    action,
                    coroutineScope,
                    navigation,
                    loader,
                    successBlock
                )
            ),
            UnlockVehicleErrorAlertAction(navigation),
            UnlockVehicleErrorRetry(
                repository,
                coroutineScope,
                navigation,
                loader,
                action
            )
        )
    }
}
