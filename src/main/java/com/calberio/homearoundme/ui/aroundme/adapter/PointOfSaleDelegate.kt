/*
 * Inflates the point of sale row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBinding

internal object PointOfSaleDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemPointOfSaleBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list adds the view.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemPointOfSaleBinding.inflate(inflater, parent, false)
}
