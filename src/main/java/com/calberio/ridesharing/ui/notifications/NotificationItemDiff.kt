package com.calberio.ridesharing.ui.notifications

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.domain.notification.Notification

/** Rows are the same notification when their ids match, unchanged when every value does. */
internal object NotificationItemDiff : DiffUtil.ItemCallback<Notification>() {

    override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
}
