package com.`is`.android.domain.disruptions

import com.ncapdevi.fragnav.NotificationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The disruptions badge: whoever learns the number of unread disruptions sets it with [update],
 * the menu and the main screen collect it.
 */
class NotificationCountUpdater {
    private val state = MutableStateFlow<NotificationState>(NotificationState.Hidden)

    operator fun invoke(): Flow<NotificationState> = state

    /** 0 hides the badge, a negative count shows a dot, any other count shows the number. */
    fun update(count: Int) {
        state.value = when {
            count == 0 -> NotificationState.Hidden
            count < 0 -> NotificationState.Dot
            else -> NotificationState.Number(count)
        }
    }
}
