/*
 * Extends the generic profile tab screen with a ride-sharing header and pager adapter. The header
 * binds to a view model owned by this fragment. Pages are children of this fragment, and the USER
 * page asks its parent for that view model, so the header and the page share one instance.
 */
package com.calberio.ridesharing.ui.profile.display

import android.view.LayoutInflater
import android.view.View
import com.calberio.authentication.ui.profile.display.UserProfileTabFragment
import com.calberio.ridesharing.R
import com.calberio.ridesharing.databinding.RidesharingUserProfileHeaderViewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RideSharingUserProfileTabFragment : UserProfileTabFragment() {

    private val profileViewModel: RideSharingUserProfileViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<RideSharingUserProfileViewModel>() }


    override fun setUserHeaderView(inflater: LayoutInflater): View? {
        val rootView: View
        RidesharingUserProfileHeaderViewBinding.inflate(inflater).run {
            rootView = root
            // Setting the lifecycle owner lets LiveData bound in the header layout refresh the
            // views on change.
            lifecycleOwner = this@RideSharingUserProfileTabFragment
            viewModel = this@RideSharingUserProfileTabFragment.profileViewModel
        }
        return rootView
    }

    override fun setPagerView() = R.layout.user_profile_tab_fragment

    /**
     * Using childFragmentManager makes the pages children of this fragment, which the user page
     * relies on to look up its shared view model.
     */
    override fun getPagerAdapter(tabs: List<Tab>): RideSharingUserProfilePagerAdapter = RideSharingUserProfilePagerAdapter(childFragmentManager, tabs, requireContext())
}
