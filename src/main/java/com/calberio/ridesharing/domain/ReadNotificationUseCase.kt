/*
 * Marks one notification as read by passing its possibly null id to the notification repository
 * and returning that result unchanged.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.notifications.RidesharingNotificationRepository

class ReadNotificationUseCase(
    private val repository: RidesharingNotificationRepository,
) {
    suspend operator fun invoke(id: String?): Result<Unit> = repository.readNotification(id)
}
