package com.calberio.core.feature.rocket

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** An entry of a rocket bottom-sheet menu, labelled [titleRes]. */
sealed class RocketBottomSheetMenuItem {
    @get:StringRes
    abstract val titleRes: Int

    /** Opens [fragmentClass] with [bundle] as its arguments. */
    data class NavigationFragment(
        val fragmentClass: Class<out Fragment>,
        val bundle: Bundle?,
        @StringRes override val titleRes: Int
    ) : RocketBottomSheetMenuItem()
}
