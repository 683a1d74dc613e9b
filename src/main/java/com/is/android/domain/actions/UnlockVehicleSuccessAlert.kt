/*
 * Sets up the success alert shown after an unlock. It has an animated success header with
 * booking-validated text and two buttons. Close pops the navigation back to its root fragment, and
 * the redirect button opens the booking identified by bookingId and the action's brand.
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

class UnlockVehicleSuccessAlert(
    private val navigation: NavigationBundle,
    private val repository: MaasActionRepository,
    private val bookingId: String,
    private val action: Action.Maas.UsageWebservice
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {

        // The view is inflated without a parent or attachment, so setCustomView decides where it
        // goes.
        val binding = AlertDialogWithAnimHeaderBinding.inflate(
            LayoutInflater.from(navigation.context),
            null,
            false
        )
        binding.animation.addView(
            Paul.success(navigation.context)
        )
        binding.title.setText(R.string.maas_booking_validated_title)
        binding.body.text = navigation.context.getString(R.string.maas_booking_validated_body)

        alert.setCustomView(binding.root)
        // Unlike the error alert, closing here does more than dismiss: it leaves the current flow
        // and returns to the root fragment.
        alert.negativeButton(
            R.string.book_successfull_close,
            UnlockVehicleSuccessPopBack(navigation)
        )
        // bookingId and the action are passed on because the redirect needs both the booking id
        // and action.brandId to open the booking.
        alert.positiveButton(
            R.string.maas_book_successfull_redirect_booking,
            UnlockVehicleSuccessRedirect(
                repository,
                navigation,
                bookingId,
                action
            )
        )
    }

}
