/*
 * Inflates the ride-sharing ad row layout that RideSharingAdBinder then fills in.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding

internal object RideSharingAdDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemRideSharingAdBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list adds the view.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemRideSharingAdBinding.inflate(inflater, parent, false)
}
