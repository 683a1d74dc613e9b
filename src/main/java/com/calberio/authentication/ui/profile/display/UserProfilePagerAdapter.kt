/*
 * Builds the profile pages from the tab list: its size is the page count, each tab's string is the
 * page title, and each tab maps to a fresh fragment.
 */
package com.calberio.authentication.ui.profile.display

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calberio.authentication.ui.profile.display.UserProfileTabFragment.Tab
import com.calberio.authentication.ui.profile.edit.EditUserProfileFragment

/** One page per tab of the profile screen: the account details, then the identity document. */
open class UserProfilePagerAdapter(
    fm: FragmentManager,
    private val tabs: List<Tab>,
    private val context: Context,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabs.size

    override fun getPageTitle(position: Int): CharSequence = context.getString(tabs[position].title)

    /**
     * A new fragment is built on each call; the enum when has no else, so a new Tab needs a branch
     * here.
     */
    override fun getItem(position: Int): Fragment = when (tabs[position]) {
        Tab.USER -> EditUserProfileFragment()
        Tab.DOCUMENT -> UserDocumentFragment()
    }
}
