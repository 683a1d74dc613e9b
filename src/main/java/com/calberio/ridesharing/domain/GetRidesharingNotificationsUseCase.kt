/*
 * Loads the list of ridesharing notifications from the notification repository, forwarding the
 * caller's fetch flag without interpreting it.
 */
package com.calberio.ridesharing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.ridesharing.data.notifications.RidesharingNotificationRepository
import com.`is`.android.domain.notification.Notification

class GetRidesharingNotificationsUseCase(
    private val repository: RidesharingNotificationRepository,
) {

    suspend operator fun invoke(fetch: Boolean): Result<List<Notification>> {
        // Success data is rewrapped in a new Result, and errors are returned unchanged.
        return when (val resultRsc = repository.getNotifications(fetch)) {
            is Result.Success -> Result.Success(resultRsc.data)
            is Result.Error -> resultRsc
        }
    }

}
