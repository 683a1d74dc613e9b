package com.ncapdevi.fragnav

/**
 * The badge shown on a navigation entry.
 */
sealed class NotificationState {
    object Hidden : NotificationState()
    object Dot : NotificationState()
    data class Number(val value: Int) : NotificationState()
}
