/*
 * Asks the notification repository to mark notifications as read, taking no id, and returns its
 * result unchanged.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.notifications.RidesharingNotificationRepository

class ReadNotificationsUseCase(
    private val repository: RidesharingNotificationRepository,
) {
    suspend operator fun invoke(): Result<Unit> = repository.readNotifications()
}
