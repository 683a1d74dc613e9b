/*
 * Adapts an error callback to MaasActionRepository.bookVehicleFromQrCodeResultsRestart: each time
 * an error arrives, that function is called with the captured repository, navigation, QR-code
 * action, scope, loader and success block, plus the error as the last argument. Nothing in this
 * class inspects the error itself.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

import kotlinx.coroutines.CoroutineScope

class BookVehicleRestartOnError(
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
    private val action: Action.Maas.QrCodeVehiclesWebService,
    private val scope: CoroutineScope,
    private val loader: MutableLiveData<Boolean>,
    private val successBlock: suspend () -> Unit
) : (Result.Error) -> Unit {
    override fun invoke(ifError: Result.Error) {
        MaasActionRepository.bookVehicleFromQrCodeResultsRestart(
            repository,
            navigation,
            action,
            scope,
            loader,
            successBlock,
            ifError
        )
    }
}
