/*
 * Runs one container of a FragmentManager as a step-by-step flow: fragments are registered in
 * order, and the one at the current index is shown while the previous one is hidden. Each flow
 * fragment is keyed by its class name, plus instanceTag for MultipleInstanceFlowFragment, so each
 * tag appears once per flow. Fragments pushed with forward(fragment) sit on a separate stack and
 * are all left on the next back. clear() empties every stack, removes the fragments and clears the
 * owned ViewModelStore.
 */
package com.calberio.navigation.bottomsheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.calberio.log.Timber
import kotlin.reflect.KClass

class BottomSheetNavigation(private val manager: FragmentManager, val containerViewId: Int) : ViewModelStoreOwner {

    var currentFragment: Fragment? = null
        private set

    /**
     * Kept in step with fragmentStack: entry i of both lists is the same fragment, which goTo
     * relies on to turn a tag into an index.
     */
    private val fragmentStackTags: MutableList<String> = mutableListOf()
    private val fragmentStack: MutableList<Fragment> = mutableListOf()
    private val nonFlowfragmentStack: MutableList<Fragment> = mutableListOf()
    private var index: Int = -1
    override val viewModelStore: ViewModelStore = ViewModelStore()

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun flowWithFragmentClass(frags: List<KClass<out Fragment>>): Fragment? {
        // Starts a fresh flow and shows its first fragment, so frags must not be empty.
        clear()
        frags.forEach { fragment(it) }
        return add(fragmentStack[++index])
    }

    fun startFlow(frags: List<Fragment>): Fragment? {
        clear()
        frags.forEach { fragment(it) }
        return add(fragmentStack[++index])
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun addToCurrentFlowWithFragmentClass(frags: List<KClass<out Fragment>>): Fragment? {
        frags.forEach { fragment(it) }
        return forward()
    }

    /**
     * If the tag is already in the flow, that fragment is shown. Otherwise the fragment is
     * appended, and forward steps one past the current index, which shows it only when the current
     * fragment was last.
     */
    fun addToCurrentFlow(it: Fragment): Fragment? {
        if (fragment(it)) {
            return goTo(it)
        }
        return forward()
    }

    fun getCloseableFragmentsInFlow(): List<CloseableFlowFragment> {
        return fragmentStack.filterIsInstance<CloseableFlowFragment>()
    }

    fun goTo(fragment: Fragment): Fragment? {
        val tag: String = if (fragment is MultipleInstanceFlowFragment) {
            fragment.javaClass.name + fragment.instanceTag
        } else {
            fragment.javaClass.name
        }
        index = fragmentStackTags.indexOf(tag)
        return add(fragmentStack[index])
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <T : Fragment> fragment(fragmentClass: KClass<out T>): Boolean {
        val tag: String = (if (fragmentClass is MultipleInstanceFlowFragment) {
            fragmentClass.java.name + fragmentClass.instanceTag
        } else {
            fragmentClass.java.name
        })
        // Reuses a fragment the manager already holds under this tag, or else builds one through
        // the no-argument constructor, which can throw the declared reflection exceptions.
        val fragment = manager.findFragmentByTag(tag) ?: fragmentClass.java.newInstance()

        // Returning true means the tag is already in the flow and nothing is added.
        if (fragmentStackTags.contains(tag)) {
            return true
        }

        fragmentStackTags.add(tag)
        fragmentStack.add(fragment)
        return false
    }

    fun fragment(fragment: Fragment): Boolean {
        val tag: String = (if (fragment is MultipleInstanceFlowFragment) {
            fragment.javaClass.name + fragment.instanceTag
        } else {
            fragment.javaClass.name
        })
        val oldFragment = manager.findFragmentByTag(tag)
        val newFragment = oldFragment ?: fragment

        if (fragmentStackTags.contains(tag)) {
            return true
        }

        fragmentStackTags.add(tag)
        fragmentStack.add(newFragment)
        return false
    }

    private fun add(fragment: Fragment): Fragment? {
        (manager.beginTransaction()).run {
            disallowAddToBackStack()
            currentFragment?.let {
                hide(it)
            }

            if (manager.fragments.contains(fragment)) {
                this.show(fragment)
            } else {
                // A fragment new to the manager is added under its own tag, or under the flow's
                // class-based tag, so findFragmentByTag can find it later.
                this.add(containerViewId, fragment, fragment.tag ?: if (fragment is MultipleInstanceFlowFragment) fragment.javaClass.name + fragment.instanceTag else fragment.javaClass.name)
            }

            currentFragment = fragment
            commitNow()
        }

        return currentFragment
    }

    fun forward(fragment: Fragment): Fragment? {
        nonFlowfragmentStack.add(fragment)
        return add(fragment)
    }

    fun forward(): Fragment? {
        // Stepping past the last flow fragment ends the flow by clearing everything, so the method
        // returns null.
        if (index >= fragmentStack.size - 1) {
            clear()
        } else {
            add(fragmentStack[++index])
        }

        return currentFragment
    }

    fun back(): Fragment? {
        manager.beginTransaction().run {
            disallowAddToBackStack()
            currentFragment?.let { hide(it) }

            // Leaves every pushed non-flow fragment in one step and returns to the flow fragment
            // at the unchanged index. If no flow fragment lies behind them, everything is cleared.
            if (nonFlowfragmentStack.isNotEmpty()) {
                if (fragmentStack.isEmpty()) {
                    clear()
                } else {
                    nonFlowfragmentStack.clear()
                    currentFragment = fragmentStack[index]
                    currentFragment?.let { show(it) }
                }
            } else {
                // Example: with three flow fragments and index 1, back shows index 0. A second
                // back makes the index -1 and clears the flow.
                index--

                if (fragmentStack.isNotEmpty()) {
                    if (index < 0) {
                        clear()
                    } else {
                        currentFragment = fragmentStack[index]
                        currentFragment?.let { show(it) }
                    }
                }
            }
            commitNow()
        }

        return currentFragment
    }

    fun clear() {
        (manager.beginTransaction()).run {
            fragmentStack.forEach {
                this.remove(it)
            }
            nonFlowfragmentStack.forEach {
                this.remove(it)
            }
            safeCommit(this)
            fragmentStackTags.clear()
            fragmentStack.clear()
            nonFlowfragmentStack.clear()
            index = -1
            currentFragment = null
            // Clears the ViewModels scoped to this owner, so the next flow starts with new ones.
            viewModelStore.clear()
        }
    }

    /**
     * Matches by class name only and returns the first match, so instanceTag is ignored.
     */
    fun findFragment(tag: String): Fragment? {
        for (f in manager.fragments) {
            if (f.javaClass.name == tag)
                return f
        }
        return null
    }

    /**
     * Tries commitNow, and if that throws, retries with commitNowAllowingStateLoss. A second
     * failure is never rethrown: "commit already called" is logged at debug level and any other
     * error at error level.
     */
    private fun safeCommit(fragmentTransaction: FragmentTransaction) {
        try {
            fragmentTransaction.commitNow()
        } catch (e: Exception) {
            try {
                Timber.d(e)
                fragmentTransaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                if (e.message == "commit already called") {
                    Timber.d(e)
                } else {
                    Timber.e(e)
                }
            }
        }
    }
}
