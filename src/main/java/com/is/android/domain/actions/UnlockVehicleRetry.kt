package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/** Runs the unlock again once the user has met the prerequisite the backend asked for. */
class UnlockVehicleRetry(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UsageWebservice,
    private val coroutineScope: CoroutineScope,
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>,
    private val successBlock: suspend () -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.unlockVehicle(action, coroutineScope, navigation, loader, successBlock)
    }
}
