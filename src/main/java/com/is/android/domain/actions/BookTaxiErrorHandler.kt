/*
 * Asks alert for a failure dialog configured by BookTaxiErrorAlert and shows it when one is
 * returned, then calls onError whether or not a dialog appeared.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.`is`.android.sharedextensions.alert

class BookTaxiErrorHandler(
    private val navigation: NavigationBundle,
    private val onError: () -> Unit,
    private val error: Result.Error
) : () -> Unit {
    override fun invoke() {
        navigation.context.alert(action = BookTaxiErrorAlert(error))?.show()
        onError()
    }
}
