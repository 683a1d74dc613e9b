/*
 * Clickable rocket hub header with title, optional description, icon and actions.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.DrawableRes

data class ClickableHeaderItem(
    override val id: String,
    val title: String,
    val description: String?,
    @DrawableRes val iconRes: Int,
    override val actions: List<RocketHubItem.Action>
) : RocketHubItem(), RocketHubItem.Clickable {

    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        // Compares only id, so an edited item stays the same item.
        return newItem is ClickableHeaderItem && this.id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        // Uses data class equality over every field, actions included.
        return newItem is ClickableHeaderItem && this == newItem
    }
}
