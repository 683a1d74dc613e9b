/*
 * Shows the BookThisTaxiErrorAlert dialog when alert returns one, then posts false to the loader
 * if present; postValue lets this run off the main thread.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData

import com.calberio.core.utilities.result.Result
import com.`is`.android.sharedextensions.alert

class BookThisTaxiErrorHandler(
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>?,
    private val error: Result.Error
) : () -> Unit {
    override fun invoke() {
        navigation.context.alert(action = BookThisTaxiErrorAlert(error))?.show()
        loader?.postValue(false)
    }
}
