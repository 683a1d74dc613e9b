/*
 * Inflates the ride-sharing station row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBinding

internal object RideSharingStationDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemRideSharingStationBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list can add the view
     * itself.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemRideSharingStationBinding.inflate(inflater, parent, false)
}
