package com.calberio.core.util.generics

/** Calls [sender] with [given] only when it differs from the [tracked] (last sent) value. */
fun <T> sendWhenChanged(given: T, tracked: T, sender: (T) -> Unit) {
    if (given != tracked) sender(given)
}
