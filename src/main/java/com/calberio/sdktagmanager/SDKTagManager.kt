/*
 * Records analytics calls: each tracked event is appended to an in-memory list and user properties
 * are merged into a map, each also logged and forwarded to the optional delegate. TrackBuilder
 * routes track(block) into track(event, block), and a MixpanelTrackBuilder collects the properties
 * of one call.
 */
package com.calberio.sdktagmanager

import com.calberio.log.Timber

/**
 * The app's analytics entry point. No analytics SDK is bundled: each tracked event and user
 * property is kept in memory and logged; a [MixpanelDelegate] receives them when one is given.
 */
class SDKTagManager(val mixpanelDelegate: MixpanelDelegate? = null) {

    interface MixpanelDelegate {
        val deviceId: String?
        fun track(event: String, properties: Map<String, Any?>)
        fun updateUserProperties(properties: Map<String, String>)
    }

    class MixpanelTrackBuilder {
        val properties = mutableMapOf<String, Any?>()

        fun property(key: String, value: Any?) {
            properties[key] = value
        }
    }

    inner class TrackBuilder {
        fun mixpanel(event: String, block: (MixpanelTrackBuilder) -> Unit) {
            track(event, block)
        }
    }

    /**
     * trackedEvents exposes this same list through a read-only type, so readers see later
     * additions.
     */
    private val _trackedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()
    val trackedEvents: List<Pair<String, Map<String, Any?>>> get() = _trackedEvents

    val userProperties = mutableMapOf<String, String>()

    fun track(block: (TrackBuilder) -> Unit) {
        block(TrackBuilder())
    }

    fun track(event: String, block: (MixpanelTrackBuilder) -> Unit) {
        val properties = MixpanelTrackBuilder().also(block).properties
        _trackedEvents += event to properties
        Timber.d("track $event $properties")
        mixpanelDelegate?.track(event, properties)
    }

    fun updateUserProperties(properties: Map<String, String>, block: (MixpanelTrackBuilder) -> Unit) {
        // Builder values override same-key entries of properties because they come second in the
        // plus; null values are dropped and the rest become strings, e.g. property("age", 30)
        // merges "age" as "30".
        val merged = properties + MixpanelTrackBuilder().also(block).properties
            .filterValues { it != null }.mapValues { it.value.toString() }
        userProperties += merged
        Timber.d("user properties $merged")
        mixpanelDelegate?.updateUserProperties(merged)
    }
}
