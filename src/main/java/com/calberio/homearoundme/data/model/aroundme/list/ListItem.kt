package com.calberio.homearoundme.data.model.aroundme.list

/** A row of the around-me lists, compared by the list's diff. */
interface ListItem {
    fun isTheSameAs(newItem: ListItem): Boolean
    fun hasTheSameContentAs(newItem: ListItem): Boolean
}
