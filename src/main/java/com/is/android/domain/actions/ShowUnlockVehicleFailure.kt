/*
 * Handles a failed vehicle unlock by giving the error to the error handler together with two
 * options: a retry of the same unlock with the same code and loader, and a fallback alert that
 * shows the error message.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.setMessage
import kotlinx.coroutines.CoroutineScope

internal fun MaasActionRepository.showUnlockVehicleFailure(
    navigationBundle: NavigationBundle,
    action: Action.Maas.UsageWebservice,
    coroutineScope: CoroutineScope,
    loader: MutableLiveData<Boolean>,
    code: String,
    error: Result.Error
) {
    // Positional destructuring keeps only the fourth property, context, so reordering
    // NavigationBundle's constructor would change what lands here.
    val (_, _, _, context) = navigationBundle
    errorHandler.processAuthError(
        error,
        navigationBundle,
        ActionFunction(
            action,
            unlockRetryAction(
                action,
                coroutineScope,
                navigationBundle,
                loader,
                code
            )
        ),
        {
            // alert may yield null, and then no dialog appears.
            context.alert {
                setTitleResource(R.string.maas_unlock_failure_title)
                setMessage(error.localizedMessage)
                negativeButton(R.string.book_successfull_close, UnlockVehicleErrorDismiss)
            }?.show()
        }
    )
}
