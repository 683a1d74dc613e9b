/*
 * Binds the view model to the layout and builds the list adapter with one callback for reading and
 * one for archiving. Wires the two bulk buttons to the view model. The list is refilled by
 * replacing the adapter's items each time notificationsLiveData emits, observed with the view's
 * lifecycle so it stops when the view is destroyed.
 */
package com.calberio.ridesharing.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.ridesharing.R
import com.calberio.ridesharing.databinding.NotificationsFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The ride-sharing notification inbox: tapping a row marks it read, its trash icon archives it;
 * the two buttons mark every notification read or delete them all.
 */
class NotificationsFragment : NavigationFragment() {

    /**
     * Resolved through Koin on first use in onCreateView; NONE skips synchronisation, so it must
     * first be read on a single thread.
     */
    private val viewModel: NotificationViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<NotificationViewModel>() }

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.notifications_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NotificationsFragmentBinding.inflate(inflater, container, false)
        // The lifecycle owner lets the layout's binding expressions observe the view model's
        // LiveData.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        val adapter = notificationItemAdapter(requireContext(), { viewModel.readNotification(it) }) { viewModel.archiveNotification(it) }
        binding.notificationsList.layoutManager = LinearLayoutManager(requireContext())
        binding.notificationsList.adapter = adapter
        binding.readAllButton.setOnClickListener { viewModel.readNotifications() }
        binding.archiveAllButton.setOnClickListener { viewModel.archiveNotifications() }
        // Assigning the whole list to items on each emission is how every change reaches the
        // screen.
        viewModel.notificationsLiveData.observe(viewLifecycleOwner) { adapter.items = it }
        return binding.root
    }
}
