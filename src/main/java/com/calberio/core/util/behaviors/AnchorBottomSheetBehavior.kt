/*
 * Each callback of this class's own type is wrapped in a Material callback that forwards state
 * changes and slides. The pair is kept in a map so that removal can find the registered wrapper.
 * Fit-to-contents is turned off at construction because Material only rests at the half-expanded
 * state, reused here as the anchor, when the sheet does not fit its contents.
 */
package com.calberio.core.util.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet that can also rest anchored part-way up (state 6, [STATE_ANCHORED]), with its
 * own callback type.
 */
class AnchorBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /**
     * Adding the same callback twice replaces its entry, so removal then unregisters only the
     * latest wrapper.
     */
    private val wrapped = mutableMapOf<BottomSheetCallback, BottomSheetBehavior.BottomSheetCallback>()

    init {
        isFitToContents = false
    }

    fun addAnchorSheetCallback(callback: BottomSheetCallback) {
        val material = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.onStateChanged(bottomSheet, newState)
            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.onSlide(bottomSheet, slideOffset)
        }
        wrapped[callback] = material
        addBottomSheetCallback(material)
    }

    fun removeAnchorSheetCallback(callback: BottomSheetCallback) {
        wrapped.remove(callback)?.let { removeBottomSheetCallback(it) }
    }

    companion object {
        const val STATE_ANCHORED = STATE_HALF_EXPANDED

        /**
         * BottomSheetBehavior.from throws when the view has no bottom-sheet behavior; the cast
         * throws when that behavior is not this class.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): AnchorBottomSheetBehavior<V> = BottomSheetBehavior.from(view) as AnchorBottomSheetBehavior<V>
    }
}
