/*
 * Models a point of sale as a proximity list entry with a fixed icon and color rather than ones
 * chosen per item. Diffing matches rows by id and compares content with data-class equality, which
 * includes the mutable fetchedMoreInfo flag.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.type.StringResource

data class PointOfSale(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,

    val name: String,
    val info: String?
) : ProximityItem(), ProximityItem.Actions {
    /**
     * Every point of sale shares this drawable, unlike points of interest, whose icon follows
     * their sub-category.
     */
    override val iconRes
        get() = R.drawable.ic_point_of_sale_black_24dp

    override val colorRes
        get() = R.color.poi_point_of_sale

    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is PointOfSale && this.id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return newItem is PointOfSale && this == newItem
    }

    /**
     * The detail body prefers info and falls back to description; the name is the title and no
     * address line is shown.
     */
    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(
            iconRes,
            colorRes,
            StringResource(R.string.pos),
            null,
            name,
            null,
            distance,
            info ?: description,
            emptyList()
        )
}
