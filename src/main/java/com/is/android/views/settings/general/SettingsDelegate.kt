package com.`is`.android.views.settings.general

import com.calberio.core.utilities.uicomponents.data.SettingsItem

/**
 * What an app flavour changes in the general settings: the sections it hides, the rows it adds to
 * each, and the ids of the rows.
 */
interface SettingsDelegate {
    val disableGeneralItems: Boolean
    val disableAccessibilityItems: Boolean
    val disableAboutItems: Boolean

    fun addSpecificGeneralItems(items: MutableList<SettingsItem>)
    fun addSpecificAccessibilityItems(items: MutableList<SettingsItem>)
    fun addSpecificAboutItems(items: MutableList<SettingsItem>)

    /** A new id on each call, unique within the list. */
    fun getListId(): String
}

/** The app's own settings: every section, no extra rows. */
class DefaultSettingsDelegate : SettingsDelegate {
    private var lastId = 0

    override val disableGeneralItems = false
    override val disableAccessibilityItems = false
    override val disableAboutItems = false

    override fun addSpecificGeneralItems(items: MutableList<SettingsItem>) = Unit
    override fun addSpecificAccessibilityItems(items: MutableList<SettingsItem>) = Unit
    override fun addSpecificAboutItems(items: MutableList<SettingsItem>) = Unit

    override fun getListId(): String = "settings-item-${lastId++}"
}
