/*
 * Converts a MapFilter into a settings row with a toggle. It picks the switch variant by checking
 * whether any of the filter's types is filterable. Both variants share the id, title, icon and
 * checked state, which are derived from the filter's category and state. Each callback captures
 * this filter, so the handler receives the clicked row together with its filter.
 */
package com.calberio.homearoundme.domain.aroundme.v2

import android.content.res.Resources
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.category.getCorrespondingMode
import com.calberio.homearoundme.data.category.getNameRes
import com.calberio.model.feature.homearoundme.v2.MapFilter

fun MapFilter.toSettingsItem(
    resources: Resources,
    onItemClicked: (SettingsItem, MapFilter) -> Unit,
    onItemCategoryClicked: (SettingsItem, MapFilter) -> Unit
): SettingsItem {
    // A custom tinted icon is built only when the category has no corresponding mode. Otherwise
    // the icon is null and the mode is passed to the row instead.
    val icon = when (filters.category.getCorrespondingMode()) {
        null -> SettingsItem.Icon(
            backgroundTint = filters.category.getColorResAndIconRes().second,
            iconTint = R.color.white,
            background = R.drawable.ic_mode_circle,
            icon = filters.category.getColorResAndIconRes().first
        )
        else -> null
    }

    // The row is checked for every filter state except Disabled.
    return if (filters.types.any { it.filterable }) {
        SettingsItem.SwitchValue(
            id = filters.category.name,
            icon = icon,
            mode = filters.category.getCorrespondingMode(),
            title = resources.getString(filters.category.getNameRes()),
            clickable = true,
            checked = this.state != MapFilter.FilterState.Disabled,
            operatorsLine = filters.types.map { it.operators().keys }.flatten().takeIf { it.isNotEmpty() }?.joinToString { operator -> operator.operatorLabel() },
            onChecked = { item, _ -> onItemClicked(item, this) },
            onIconClicked = { item -> onItemCategoryClicked(item, this) },
        )
    } else {
        // The plain switch has no icon-click callback, and it labels operators with
        // operatorSwitchLabel instead of operatorLabel.
        SettingsItem.Switch(
            id = filters.category.name,
            mode = filters.category.getCorrespondingMode(),
            title = resources.getString(filters.category.getNameRes()),
            clickable = true,
            icon = icon,
            checked = this.state != MapFilter.FilterState.Disabled,
            operatorsLine = filters.types.map { it.operators().keys }.flatten().takeIf { it.isNotEmpty() }?.joinToString { operator -> operator.operatorSwitchLabel() },
            onChecked = { item, _ -> onItemClicked(item, this) },
        )
    }
}
