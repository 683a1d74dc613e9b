package com.calberio.core.utilities.uicomponents.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * A row of a settings list (settingsAdapter). Rows are told apart by [id]; a row is updated by
 * replacing it with a copy under the same id.
 */
sealed class SettingsItem {
    abstract val id: String

    data class Header(override val id: String, val title: StringResource) : SettingsItem()

    data class Divider(override val id: String) : SettingsItem()

    data class Default(
        override val id: String,
        val titleText: String,
        val valueDescription: String? = null,
        val onItemClick: (Default) -> Unit = {}
    ) : SettingsItem()

    /** A row showing a chosen [value] through its [description]; a tap opens the choice. */
    data class Value<T>(
        override val id: String,
        val title: String,
        val value: T,
        val description: String?,
        val onClick: (Value<T>) -> Unit
    ) : SettingsItem()

    data class Switch(
        override val id: String,
        val title: String,
        val checked: Boolean,
        val description: String? = null,
        val mode: Modes? = null,
        val icon: Icon? = null,
        val clickable: Boolean = true,
        val operatorsLine: String? = null,
        val debug: Boolean = false,
        val onChecked: (Switch, SwitchMaterial) -> Unit
    ) : SettingsItem()

    /** A switch whose row also opens details ([onClick]) and whose icon may be tapped on its own. */
    data class SwitchValue(
        override val id: String,
        val title: String,
        val checked: Boolean,
        val mode: Modes? = null,
        val description: String? = null,
        val enabled: Boolean = true,
        val icon: Icon? = null,
        val clickable: Boolean = true,
        val operatorsLine: String? = null,
        val onChecked: (SwitchValue, SwitchMaterial) -> Unit,
        val onClick: (SwitchValue) -> Unit = {},
        val onIconClicked: ((SwitchValue) -> Unit)? = null
    ) : SettingsItem()

    data class IconValue(
        override val id: String,
        val title: String,
        val description: String?,
        @DrawableRes val iconResource: Int,
        val onIconClick: (IconValue) -> Unit,
        val onClick: (IconValue) -> Unit
    ) : SettingsItem()

    data class SeekBar(
        override val id: String,
        val title: String,
        val step: Int,
        val min: Int,
        val max: Int,
        val value: Int,
        val unit: String,
        val onValueChange: (Int) -> Unit
    ) : SettingsItem()

    /** A round toggle button; buttons of one [groupId] are shown together in a [CheckableCircleList]. */
    data class CheckableCircleButton(
        override val id: String,
        val groupId: String,
        val title: String,
        val checked: Boolean,
        val icon: Icon? = null,
        val iconUrl: String? = null,
        val onClick: (CheckableCircleButton) -> Unit
    ) : SettingsItem() {
        companion object {
            /** Payload key of a change of [checked] alone. */
            const val BUNDLE_CHECKED = "checked"
        }
    }

    data class CheckableCircleList(
        override val id: String,
        val groupId: String,
        val items: List<CheckableCircleButton>
    ) : SettingsItem()

    /** An icon drawn from resources: [icon] over [background], each tinted when a tint is given. */
    data class Icon(
        @DrawableRes val icon: Int,
        @DrawableRes val background: Int = 0,
        @ColorRes val backgroundTint: Int = 0,
        @ColorRes val iconTint: Int = 0
    )
}
