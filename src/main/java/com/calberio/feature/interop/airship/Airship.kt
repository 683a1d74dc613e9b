package com.calberio.feature.interop.airship

/** The Airship push SDK, when the app is built with it. */
interface Airship {
    val channelId: String?
}
