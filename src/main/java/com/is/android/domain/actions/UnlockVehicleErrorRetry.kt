package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/** After the payment the backend asked for (402): a paid result unlocks again, a failed one stops the loader. */
class UnlockVehicleErrorRetry(
    private val repository: MaasActionRepository,
    private val coroutineScope: CoroutineScope,
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>,
    private val action: Action.Maas.UsageWebservice
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        when (result) {
            is Result.Success -> repository.unlockVehicle(action, coroutineScope, navigation, loader) {}
            is Result.Error -> loader.postValue(false)
        }
    }
}
