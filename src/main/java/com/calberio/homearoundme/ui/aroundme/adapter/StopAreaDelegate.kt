/*
 * Inflates the line stop area row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopAreaBinding

internal object StopAreaDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemLineStopAreaBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list adds the view.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemLineStopAreaBinding.inflate(inflater, parent, false)
}
