package com.ncapdevi.fragnav

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A stack of fragments in one container: the root stays, every [navigate] pushes a fragment on
 * the back stack.
 */
class NavController(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {
    /** The activity that owns the controller, so that its fragments can find it. */
    interface Host {
        val navController: NavController
    }

    val currentFragment: Fragment?
        get() = fragmentManager.findFragmentById(containerId)

    fun setRoot(fragment: Fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    }

    fun navigate(fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        (fragment as? NavigationFragment)?.transactionOptions()?.let {
            transaction.setCustomAnimations(it.enterAnimation, it.exitAnimation, it.popEnterAnimation, it.popExitAnimation)
        }
        transaction.replace(containerId, fragment).addToBackStack(fragment.javaClass.name).commit()
    }

    /** Returns false when only the root is left. */
    fun popBack(): Boolean {
        if (fragmentManager.backStackEntryCount == 0) return false
        fragmentManager.popBackStack()
        return true
    }

    fun popBackToRootFragment() {
        if (fragmentManager.backStackEntryCount == 0) return
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
