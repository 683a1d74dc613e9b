/*
 * Inflates the secure bike park row layout for the around-me bottom sheet list.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemSecureBikeParkBinding

internal object SecureBikeParkDelegate : (
    LayoutInflater,
    ViewGroup
) -> AroundMeBottomSheetItemSecureBikeParkBinding {
    /**
     * The parent supplies layout params, and attachToParent is false so the list can add the view
     * itself.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemSecureBikeParkBinding.inflate(inflater, parent, false)
}
