/*
 * Fills a vertical layout with one text row per community name, read once from the use case in a
 * coroutine tied to the view's lifecycle.
 */
package com.`is`.android.views.communities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.calberio.ridesharing.R
import com.calberio.ridesharing.domain.GetCommunitiesUseCase
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** The ride-sharing communities, one name a row. */
class CommunitiesFragment : NavigationFragment() {

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.user_profile_communities))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.communities_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's root must be a LinearLayout, or this cast throws.
        val list = view as LinearLayout
        viewLifecycleOwner.lifecycleScope.launch {
            // first() waits for the flow's first list and then stops collecting; destroying the
            // view before that cancels the coroutine.
            get<GetCommunitiesUseCase>()().first().forEach { community ->
                list.addView(TextView(requireContext()).apply {
                    text = community.name
                    // Padding is in pixels.
                    setPadding(0, 16, 0, 16)
                })
            }
        }
    }
}
