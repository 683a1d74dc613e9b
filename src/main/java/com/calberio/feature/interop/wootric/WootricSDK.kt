package com.calberio.feature.interop.wootric

/** Where a satisfaction survey is asked. */
enum class WootricEvents { SETTINGS }

/** The Wootric satisfaction-survey SDK, when the app is built with it. */
interface WootricSDK {
    fun launchSurvey(event: WootricEvents)
}
