/*
 * Inflates the bike park row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeParkBinding

internal object BikeDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemBikeParkBinding {
    /**
     * Passing false leaves attaching to the list, which would fail if the view already had a
     * parent.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemBikeParkBinding.inflate(inflater, parent, false)
}
