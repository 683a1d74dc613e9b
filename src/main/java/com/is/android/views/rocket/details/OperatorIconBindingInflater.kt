/*
 * Inflates the operator icon item binding for a given parent, as a reusable function object.
 */
package com.`is`.android.views.rocket.details

import android.view.LayoutInflater
import android.view.ViewGroup

import com.`is`.android.databinding.RocketHubItemDetailsOperatorBinding

internal object OperatorIconBindingInflater :
    Function2<LayoutInflater, ViewGroup, RocketHubItemDetailsOperatorBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup
    ): RocketHubItemDetailsOperatorBinding {
        // Passing false returns the binding without adding the view to root, while root still
        // supplies its layout parameters.
        return RocketHubItemDetailsOperatorBinding.inflate(inflater, root, false)
    }
}
