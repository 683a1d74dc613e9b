package com.calberio.core.feature.rocket

/** An item of the rocket hub list, compared by identity and by content for diffing. */
abstract class RocketHubItem {
    abstract val id: String
    abstract fun isTheSameAs(newItem: RocketHubItem): Boolean
    abstract fun hasTheSameContentAs(newItem: RocketHubItem): Boolean

    /** An item offering buttons. */
    interface Clickable {
        val actions: List<Action>
    }

    /** A button of a hub item: its label, an optional tag, and whether it can be pressed. */
    abstract class Action {
        abstract val actionResName: Int
        abstract val tag: String?
        abstract val enabled: Boolean
    }
}
