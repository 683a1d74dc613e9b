package com.calberio.core.feature.rocket

import android.os.Bundle
import androidx.fragment.app.Fragment

/** An entry of a rocket bottom-sheet menu. */
sealed class RocketBottomSheetMenuItem {
    /** Opens [fragmentClass] with [bundle] as its arguments. */
    data class NavigationFragment(
        val fragmentClass: Class<out Fragment>,
        val bundle: Bundle?
    ) : RocketBottomSheetMenuItem()
}
