package com.`is`.android.views.menu.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.`is`.android.R
import com.`is`.android.views.menu.MenuItemHandler

/**
 * What a menu entry shows (title, icon, badge count) and where it leads: [destination] is the
 * class name of the screen to open, [identifier] tells the handler what to do when there is none.
 */
data class MenuTarget(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val destination: String? = null,
    val identifier: MenuIdentifier? = null,
    val counterCount: Int = 0
)

object MenuTargets {
    val maasUserSwitchProfile = MenuTarget(R.string.menu_item_profile_change, R.drawable.ic_menu_user, identifier = MenuIdentifier.MAAS_PRO_USER_MOBILITY)
}

/**
 * The target of this identifier. A destination the handler cannot open (its screen is not in the
 * app) is dropped, so the entry does nothing rather than crash.
 */
fun MenuIdentifier.getTarget(context: Context, menuVersion: Int, handler: MenuItemHandler, extra: Any?): MenuTarget =
    MenuTarget(
        title = title,
        icon = icon,
        destination = destination?.takeIf { handler.canOpen(it) },
        identifier = this
    )

/** The look an entry of json/menu.json may ask for ("override"). */
enum class OverrideType { HIGHLIGHT }

/** The groups of the account-forward menu that get a category header (group ids, upper-cased). */
enum class MenuHeaders { ACCOUNT, MOBILITY, SERVICES, SETTINGS }

fun MenuHeaders.getTitleResource(): Int = when (this) {
    MenuHeaders.ACCOUNT -> R.string.menu_header_account
    MenuHeaders.MOBILITY -> R.string.menu_header_mobility
    MenuHeaders.SERVICES -> R.string.menu_header_services
    MenuHeaders.SETTINGS -> R.string.menu_header_settings
}
