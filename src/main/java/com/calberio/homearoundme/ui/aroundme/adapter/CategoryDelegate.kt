/*
 * Inflates the row layout that holds a nested category list in the around-me bottom sheet.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding

internal object CategoryDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemCategoryRecyclerViewBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list can add the view
     * itself.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemCategoryRecyclerViewBinding.inflate(inflater, parent, false)
}
