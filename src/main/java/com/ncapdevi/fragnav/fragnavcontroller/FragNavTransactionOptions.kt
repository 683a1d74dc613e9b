/*
 * Carries the four animation resources of one fragment transaction, which NavController passes to
 * setCustomAnimations; only Builder creates it, keeping them in enter, exit, popEnter, popExit
 * order with 0 for each unset value.
 */
package com.ncapdevi.fragnav.fragnavcontroller

import androidx.annotation.AnimRes

/**
 * The animations of one fragment transaction.
 */
class FragNavTransactionOptions private constructor(
    @AnimRes val enterAnimation: Int,
    @AnimRes val exitAnimation: Int,
    @AnimRes val popEnterAnimation: Int,
    @AnimRes val popExitAnimation: Int
) {
    class Builder {
        private var animations = intArrayOf(0, 0, 0, 0)

        fun customAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) =
            apply { animations = intArrayOf(enter, exit, popEnter, popExit) }

        fun build() = FragNavTransactionOptions(animations[0], animations[1], animations[2], animations[3])
    }
}
