/*
 * Builds the profile pager pages. It returns the ride-sharing profile page for the USER tab and
 * leaves every other tab to the base adapter, so the order of the tabs list decides which page
 * each position shows.
 */
package com.calberio.ridesharing.ui.profile.display

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calberio.authentication.ui.profile.display.UserProfilePagerAdapter
import com.calberio.authentication.ui.profile.display.UserProfileTabFragment.Tab

open class RideSharingUserProfilePagerAdapter(fm: FragmentManager, private val tabs: List<Tab> = arrayListOf(), context: Context) : UserProfilePagerAdapter(fm, tabs, context) {

    override fun getItem(position: Int): Fragment {
        // The position must index into tabs, or this throws.
        val tab = tabs[position]

        return when (tab) {
            Tab.USER -> RideSharingUserProfileFragment()
            else -> super.getItem(position)
        }
    }
}
