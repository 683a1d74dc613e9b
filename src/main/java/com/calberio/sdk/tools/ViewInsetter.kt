package com.calberio.sdk.tools

import android.view.ViewGroup
import androidx.core.view.ViewCompat

/**
 * Lets a scrolling container's content scroll above the system navigation bar: its bottom padding
 * grows by the bar's inset, and it no longer clips to that padding.
 */
fun ViewGroup.setBottomScrollingInsets() {
    clipToPadding = false
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialBottom + insets.systemWindowInsetBottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
