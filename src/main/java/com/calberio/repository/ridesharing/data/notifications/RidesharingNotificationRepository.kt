package com.calberio.repository.ridesharing.data.notifications

import com.calberio.core.utilities.result.Result
import com.calberio.repository.authentication.api.call
import com.calberio.repository.ridesharing.api.RidesharingService
import com.`is`.android.domain.notification.Notification

/**
 * The ride-sharing notification inbox. The last list loaded is kept: a read without [fetch]
 * answers from it, a fetch always asks the server.
 */
class RidesharingNotificationRepository(private val service: RidesharingService) {

    private var cache: List<Notification>? = null

    suspend fun getNotifications(fetch: Boolean): Result<List<Notification>> {
        val cached = cache
        if (!fetch && cached != null) return Result.Success(cached)
        return call { service.getNotifications() }.also { if (it is Result.Success) cache = it.data }
    }

    suspend fun readNotifications(): Result<Unit> = call<Unit> { service.readNotifications() }.forget()

    suspend fun readNotification(id: String?): Result<Unit> = call<Unit> { service.readNotification(id) }.forget()

    suspend fun archiveNotification(id: String?): Result<Unit> = call<Unit> { service.archiveNotification(id) }.forget()

    /** A change on the server makes the kept list stale. */
    private fun Result<Unit>.forget(): Result<Unit> = also { if (it is Result.Success) cache = null }
}
