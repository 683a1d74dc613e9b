/*
 * A dialog callback that closes the dialog, then requests the unlink for the action's brandId in
 * the given scope.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Confirms the unlink: asks the backend to unlink the provider; a failure shows a toast. */
class UnlinkProviderLogout(
    private val coroutineScope: CoroutineScope,
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UnlinkProvider,
    private val navigation: NavigationBundle
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        coroutineScope.launch {
            val result = repository.maasRepository.unlinkProvider(action.brandId)
            // Only an Error reaches the toast; a success gives no feedback from here, and the
            // launch is cancelled with the scope.
            if (result is Result.Error) UnlinkProviderErrorToast(navigation).invoke(result)
        }
    }
}
