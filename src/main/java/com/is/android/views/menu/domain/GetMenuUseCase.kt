/*
 * Reads the menu json through MenuLocalDataSource on the IO dispatcher, flattens its groups into
 * one entry list, and turns each entry into a card or a plain row through transform. Entries that
 * fail to convert are logged and dropped, so one bad id does not lose the whole menu.
 */
package com.`is`.android.views.menu.domain

import android.content.Context
import com.calberio.log.Timber
import com.`is`.android.views.menu.MenuItemHandler
import com.`is`.android.views.menu.data.MenuLocalDataSource
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.menu.data.model.MenuItemsResponseV2
import com.`is`.android.views.menu.data.model.getTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The menu entries of json/menu.json as menu items: one card (or plain row) per entry whose id
 * names a [MenuIdentifier]; the user entry gets the id the user card is updated under.
 */
class GetMenuUseCase(private val context: Context) {

    enum class Type { Card, Default }

    private val dataSource = MenuLocalDataSource(context.resources)
    private val handler = MenuItemHandler(context)

    suspend operator fun invoke(menuVersion: Int): List<MenuItem> = withContext(Dispatchers.IO) {
        var position = 0
        // A null response yields an empty menu; group ids and messages are not carried into the
        // items.
        dataSource.getMenuItems()?.items.orEmpty().flatMap { it.items.orEmpty() }.mapNotNull { entry ->
            try {
                // position++ runs before transform, so a dropped entry still uses its number: ids
                // HOME, FOO, SETTINGS give SETTINGS position 2. Only the exact type "default"
                // gives a plain row; null or "card" gives a card.
                transform(entry, menuVersion, position++, if (entry.type == "default") Type.Default else Type.Card)
            } catch (e: Exception) {
                Timber.i(e)
                null
            }
        }
    }

    fun transform(entry: MenuItemsResponseV2.Entry, menuVersion: Int, position: Int, type: Type): MenuItem? {
        // Throws on a null id or on a name with no constant; invoke catches both.
        val identifier = MenuIdentifier.valueOf(entry.id!!)
        val target = identifier.getTarget(context, menuVersion, handler, position)
        val id = if (identifier.name.contains(MenuIdentifier.LOGGED_USER.name)) MenuItem.CARD_USER_ID else identifier.name
        return when (type) {
            Type.Card -> MenuItem.Card(id = id, menuIdentifier = identifier, target = target, overrideType = entry.override)
            Type.Default -> MenuItem.Default(id = id, menuIdentifier = identifier, target = target, overrideType = entry.override)
        }
    }
}
