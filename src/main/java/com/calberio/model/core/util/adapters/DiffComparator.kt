package com.calberio.model.core.util.adapters

/**
 * Lets a list adapter tell whether two items are the same entry, and whether it changed.
 */
interface DiffComparator<T> {
    fun isTheSameAs(newItem: T): Boolean
    fun hasTheSameContentAs(newItem: T): Boolean
}
