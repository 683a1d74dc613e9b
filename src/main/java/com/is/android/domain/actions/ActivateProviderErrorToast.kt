/*
 * Shows the error's localized message as a short toast, using the navigation bundle's context,
 * from a suspend error callback.
 */
package com.`is`.android.domain.actions

import android.widget.Toast

import com.calberio.core.utilities.result.Result

class ActivateProviderErrorToast(private val navigation: NavigationBundle) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) {
        Toast.makeText(navigation.context, error.localizedMessage, Toast.LENGTH_SHORT).show()
    }
}
