package com.`is`.android.views.menu.data.model

/**
 * json/menu.json read by menu version 1: its groups are shown as one flat list of cards.
 */
data class MenuItemsResponse(val items: List<MenuItemsResponseV2.Group>?)

/**
 * json/menu.json read by menu version 2 (account-forward): groups of entries, each group with an
 * optional category header and message.
 */
data class MenuItemsResponseV2(val items: List<Group>) {
    data class Group(
        val groupId: String?,
        val messageTitle: String?,
        val messageDescription: String?,
        val items: List<Entry>
    )

    /** One entry: [id] names a [MenuIdentifier]; [type] ("card"/"default") and [override] are optional. */
    data class Entry(val id: String?, val type: String? = null, val override: OverrideType? = null)
}
