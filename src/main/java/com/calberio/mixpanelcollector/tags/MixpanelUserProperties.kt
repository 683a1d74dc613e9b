package com.calberio.mixpanelcollector.tags

/**
 * Names of the user properties sent to Mixpanel.
 */
enum class MixpanelUserProperties(val value: String) {
    SUBSCRIPTIONS("subscriptions")
}
