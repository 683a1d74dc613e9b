package com.calberio.feature.interop.batch

/** The Batch push SDK, when the app is built with it. */
interface BatchSDK {
    val channelId: String?
}
