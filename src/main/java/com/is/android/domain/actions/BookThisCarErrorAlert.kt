package com.`is`.android.domain.actions

import android.content.DialogInterface

import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.setMessage

/**
 * Builds the booking-failure dialog: fixed title, the error's localized message, and one close
 * button handled by BookVehicleNoVehicleDismiss.
 */
class BookThisCarErrorAlert(private val error: Result.Error) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.book_failure_title)
        alert.setMessage(error.localizedMessage)
        alert.negativeButton(R.string.book_successfull_close, BookVehicleNoVehicleDismiss)
    }
}
