/*
 * A shared, stateless button callback that only dismisses the dialog.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

object UnlockVehicleErrorDismiss : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
