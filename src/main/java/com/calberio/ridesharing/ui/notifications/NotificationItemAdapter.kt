/*
 * Builds a list adapter for notifications from a diff callback and a single delegate. The delegate
 * inflates the item binding, assigns the notification to its data variable, and routes taps on the
 * row and on its trash icon to the two callbacks. Because the adapter diffs asynchronously, new
 * lists are compared against the shown one away from the main thread.
 */
package com.calberio.ridesharing.ui.notifications

import android.content.Context
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.ridesharing.databinding.NotificationListItemLayoutBinding
import com.`is`.android.domain.notification.Notification

fun notificationItemAdapter(
    context: Context,
    onItemClicked: (Notification) -> Unit,
    onTrashClicked: (Notification) -> Unit,
): AsyncListDifferDelegationAdapter<Notification> = AdapterBuilder<Notification>()
    .apply {
        // NotificationItemDiff decides which entries count as the same item and whether their
        // contents changed between submitted lists.
        diffCallback(NotificationItemDiff)
        withDataView(notificationItemDelegate(onItemClicked, onTrashClicked))
    }
    .build(LayoutInflater.from(context))

private fun notificationItemDelegate(onClickListener: (Notification) -> Unit, onTrashClickListener: (Notification) -> Unit): AdapterDelegateDataBuilder<Notification, Notification, NotificationListItemLayoutBinding> =
    AdapterDelegateDataBuilder<Notification, Notification, NotificationListItemLayoutBinding>(Notification::class.java)
        .apply {
            // attachToParent is false because the RecyclerView attaches the row itself.
            bindBinding { inflater, parent -> NotificationListItemLayoutBinding.inflate(inflater, parent, false) }
            bindLayout { data, binding, _ -> binding.data = data }
            // data() is invoked at tap time, so each listener reports whatever notification data()
            // returns at that moment.
            bindEvents { data, binding ->
                binding.root.setOnClickListener { onClickListener(data()) }
                binding.trash.setOnClickListener { onTrashClickListener(data()) }
            }
        }
