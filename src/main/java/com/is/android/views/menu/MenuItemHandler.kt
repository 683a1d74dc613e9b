package com.`is`.android.views.menu

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.`is`.android.views.menu.data.model.MenuTarget

/**
 * Turns a menu target into the screen it opens. Screens are named by class, so an entry whose
 * screen is not part of the app is left without destination.
 */
class MenuItemHandler(private val context: Context) {

    fun canOpen(className: String): Boolean = try {
        Fragment::class.java.isAssignableFrom(Class.forName(className, false, context.classLoader))
    } catch (e: ClassNotFoundException) {
        false
    }

    fun fragmentFor(target: MenuTarget): Fragment? =
        target.destination?.let { FragmentFactory().instantiate(context.classLoader, it) }
}
