package com.calberio.sdk.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * A value sent once through LiveData: observers take it with [getContentIfNotHandled].
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}

/** Observes the events that no one has handled yet, those whose content is null included. */
fun <T> LiveData<out Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { event ->
        if (event != null && !event.hasBeenHandled) {
            event.getContentIfNotHandled()
            block(event.peekContent())
        }
    }
}
