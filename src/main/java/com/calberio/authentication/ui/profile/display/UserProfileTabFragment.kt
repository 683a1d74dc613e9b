/*
 * Inflates the pager layout, puts an optional header into its header container, gives the pager an
 * adapter over every Tab and links the tab strip to it. Subclasses change the screen through the
 * three open hooks, which onCreateView calls in that order.
 */
package com.calberio.authentication.ui.profile.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager
import com.calberio.authentication.R
import com.google.android.material.tabs.TabLayout
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The user's profile screen: a header above one page per [Tab]. Subclasses give the header, the
 * layout holding the pager, and the adapter that builds the pages.
 */
open class UserProfileTabFragment : NavigationFragment() {

    enum class Tab(@StringRes val title: Int) {
        USER(R.string.user_profile_tab_user),
        DOCUMENT(R.string.user_profile_document),
    }

    /**
     * Null adds no header; a non-null view needs userHeaderContainer in the layout.
     */
    open fun setUserHeaderView(inflater: LayoutInflater): View? = null

    @LayoutRes
    open fun setPagerView(): Int = R.layout.user_profile_tab_fragment

    /**
     * The child fragment manager nests the pages in this fragment.
     */
    open fun getPagerAdapter(tabs: List<Tab>): UserProfilePagerAdapter =
        UserProfilePagerAdapter(childFragmentManager, tabs, requireContext())

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.user_profile_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(setPagerView(), container, false)
        setUserHeaderView(inflater)?.let { ViewCompat.requireViewById<ViewGroup>(view, R.id.userHeaderContainer).addView(it) }
        val pager = ViewCompat.requireViewById<ViewPager>(view, R.id.userProfilePager)
        // Declaration order sets page order: USER first, then DOCUMENT.
        pager.adapter = getPagerAdapter(Tab.values().toList())
        // The tab labels come from the adapter's getPageTitle.
        ViewCompat.requireViewById<TabLayout>(view, R.id.userProfileTabs).setupWithViewPager(pager)
        return view
    }
}
