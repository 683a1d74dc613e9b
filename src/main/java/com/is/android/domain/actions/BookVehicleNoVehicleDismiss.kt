/*
 * Button callback, shared by several dialogs, that just dismisses the dialog.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

object BookVehicleNoVehicleDismiss : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
