/*
 * Describes the toolbar a screen wants as an immutable data class; Builder keeps one instance and
 * each setter swaps it for a copy with one field changed, so build returns the latest copy.
 */
package com.ncapdevi.fragnav

import android.view.View
import androidx.annotation.DrawableRes

/**
 * What the host shows in its toolbar while a [NavigationFragment] is on top.
 */
data class ToolbarOptions(
    val title: String? = null,
    @DrawableRes val navigationIcon: Int = 0,
    val navigationClickListener: View.OnClickListener? = null,
    val hasElevation: Boolean = false
) {
    class Builder {
        /**
         * Starts from the defaults; hasElevation has no setter and stays false.
         */
        private var options = ToolbarOptions()

        fun setTitle(title: String?) = apply { options = options.copy(title = title) }

        fun setNavigationIcon(@DrawableRes icon: Int) = apply { options = options.copy(navigationIcon = icon) }

        fun setNavigationClickListener(listener: View.OnClickListener?) =
            apply { options = options.copy(navigationClickListener = listener) }

        fun build() = options
    }
}
