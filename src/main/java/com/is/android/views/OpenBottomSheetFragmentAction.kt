/*
 * When invoked, opens a new instance of the item's fragment class with its bundle through the
 * rocket view model, and does nothing for other item kinds.
 */
package com.`is`.android.views

import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem

internal class OpenBottomSheetFragmentAction(
    private val item: RocketBottomSheetMenuItem,
    private val system: MainCalbeRio
) : () -> Unit {
    override fun invoke() {
        if (item is RocketBottomSheetMenuItem.NavigationFragment) {
            system.rocketViewModel.openFragment(item.fragmentClass.newInstance() to item.bundle)
        }
    }
}
