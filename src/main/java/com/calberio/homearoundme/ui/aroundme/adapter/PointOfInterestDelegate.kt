/*
 * Inflates the point of interest row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfInterestBinding

internal object PointOfInterestDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemPointOfInterestBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list can add the view
     * itself.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemPointOfInterestBinding.inflate(inflater, parent, false)
}
