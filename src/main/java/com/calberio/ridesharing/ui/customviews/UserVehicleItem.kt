/*
 * Custom view that inflates its binding into itself and refreshes every field whenever vehicle is
 * set. Setting null empties the texts, since each value is read through a safe call.
 */
package com.calberio.ridesharing.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.ridesharing.R
import com.calberio.ridesharing.databinding.RidesharingUserVehicleViewBinding
import com.`is`.android.sharedextensions.toColorOrNull

/** One vehicle of the user's profile: brand, model, colour and seats. */
class UserVehicleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = RidesharingUserVehicleViewBinding.inflate(LayoutInflater.from(context), this, true)

    var vehicle: Vehicle? = null
        set(value) {
            field = value
            binding.textVehicleBrand.text = value?.brand
            binding.textVehicleModel.text = value?.make
            binding.tvVehicleColor.text = value?.color
            // The seat text is formatted from nbSeats only when a vehicle is set.
            binding.textAvailablePlaces.text = value?.let { context.getString(R.string.user_vehicle_seats_format, it.nbSeats) }
            val color = value?.color?.toColorOrNull()
            // The colour string is parsed too; if it parses, the swatch is tinted, otherwise any
            // earlier tint is cleared so the swatch never keeps a stale colour.
            if (color != null) binding.ivVehicleColor.setColorFilter(color) else binding.ivVehicleColor.clearColorFilter()
        }
}
