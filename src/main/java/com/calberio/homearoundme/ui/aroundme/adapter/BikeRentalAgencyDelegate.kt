/*
 * Inflates the bike rental agency row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeRentalAgencyBinding

internal object BikeRentalAgencyDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemBikeRentalAgencyBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list can add the view
     * itself.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemBikeRentalAgencyBinding.inflate(inflater, parent, false)
}
