package com.`is`.android.sharedextensions

/** A copy of the list in which every item matching [predicate] is replaced by [newItem]. */
fun <T> List<T>.replace(newItem: T, predicate: (T) -> Boolean): MutableList<T> =
    mapTo(mutableListOf()) { if (predicate(it)) newItem else it }
