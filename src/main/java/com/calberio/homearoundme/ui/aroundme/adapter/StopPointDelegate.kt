/*
 * Inflates the stop point row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemStopPointBinding

internal object StopPointDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemStopPointBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list adds the view.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemStopPointBinding.inflate(inflater, parent, false)
}
