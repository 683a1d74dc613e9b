/*
 * Configures the dialog shown after a car booking succeeds: a custom view with an animated success
 * header, a validated title and body, a close button that pops to the root fragment, and a second
 * button that redirects to the booking. The repository, bookingId and action are used only to
 * build BookThisCarRedirect.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import android.view.LayoutInflater

import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.ui.Paul
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.setCustomView

class BookThisCarSuccessAlert(
    private val navigation: NavigationBundle,
    private val repository: MaasActionRepository,
    private val bookingId: String,
    private val action: Action.Maas.BookThisCar
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // Inflated with no parent and without attaching, because the root is passed to
        // setCustomView below rather than placed in a layout here.
        val alertView = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(navigation.context), null, false)
        alertView.animation.addView(Paul.success(navigation.context))
        alertView.title.setText(R.string.maas_booking_validated_title)
        alertView.body.text = navigation.context.getString(R.string.maas_booking_validated_body)
        alert.setCustomView(alertView.root)
        alert.negativeButton(R.string.book_successfull_close, BookThisCarPopToRoot(navigation))
        val redirect = BookThisCarRedirect(repository, navigation, bookingId, action)
        alert.positiveButton(R.string.maas_book_successfull_redirect_booking, redirect)
    }
}
