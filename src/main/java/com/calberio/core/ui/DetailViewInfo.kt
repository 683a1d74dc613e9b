package com.calberio.core.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.model.core.data.type.StringResource

/**
 * What the header of a place's detail shows: icon and colour, title and subtitle, name, address,
 * distance in metres, description and extra lines.
 */
data class DetailViewInfo(
    @DrawableRes val iconRes: Int,
    @ColorRes val colorRes: Int,
    val title: StringResource,
    val subtitle: StringResource?,
    val name: String,
    val address: String?,
    val distance: Int,
    val description: String?,
    val extra: List<String> = emptyList()
)
