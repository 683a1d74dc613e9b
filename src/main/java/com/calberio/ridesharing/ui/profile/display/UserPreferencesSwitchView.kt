package com.calberio.ridesharing.ui.profile.display

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calberio.ridesharing.databinding.RidesharingUserPreferencesSwitchViewBinding

/**
 * A ride-sharing preference: its label (android:text) and a switch that only the user can turn
 * while the row [isEditable].
 */
class UserPreferencesSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = RidesharingUserPreferencesSwitchViewBinding.inflate(LayoutInflater.from(context), this, true)

    var isEditable: Boolean
        get() = binding.switchPreference.isEnabled
        set(value) {
            binding.switchPreference.isEnabled = value
        }

    val isChecked: Boolean
        get() = binding.switchPreference.isChecked

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            binding.txtPreference.text = getText(0)
            recycle()
        }
        isEditable = false
    }

    /** Shows the saved value of the preference. */
    fun setState(checked: Boolean) {
        binding.switchPreference.isChecked = checked
    }
}
