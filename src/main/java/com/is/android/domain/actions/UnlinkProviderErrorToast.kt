/*
 * Shows the error's localized message as a short toast in the navigation context. It is a suspend
 * function so it fits where suspend error callbacks are expected.
 */
package com.`is`.android.domain.actions

import android.widget.Toast

import com.calberio.core.utilities.result.Result

class UnlinkProviderErrorToast(
    private val navigation: NavigationBundle
) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(e: Result.Error) {
        Toast.makeText(navigation.context, e.localizedMessage, Toast.LENGTH_SHORT).show()
    }
}
