/*
 * Builds a failure dialog through BookThisCarErrorAlert for the given error and shows it only when
 * alert returns one.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.`is`.android.sharedextensions.alert

class BookThisCarErrorHandler(
    private val navigation: NavigationBundle,
    private val error: Result.Error
) : () -> Unit {
    override fun invoke() {
        navigation.context.alert(action = BookThisCarErrorAlert(error))?.show()
    }
}
