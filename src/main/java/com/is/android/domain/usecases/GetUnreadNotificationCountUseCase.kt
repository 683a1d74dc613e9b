package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The number of the user's unread ride-sharing notifications, asked of the backend
 * ([refresh]: not from its cache).
 */
class GetUnreadNotificationCountUseCase(private val retrofit: Retrofit) {

    data class UnreadCount(val count: Int)

    interface Service {
        @GET("ridesharing/notifications/unread")
        suspend fun unreadCount(@Query("refresh") refresh: Boolean): UnreadCount
    }

    suspend operator fun invoke(refresh: Boolean): Result<UnreadCount> = try {
        Result.Success(retrofit.create(Service::class.java).unreadCount(refresh))
    } catch (e: Exception) {
        Result.Error(e)
    }
}
