/*
 * Models a nearby point of interest as a proximity list entry and builds one from a place record.
 * The icon, color and detail-screen label all follow the sub-category, whose id is exposed as poi.
 * List diffing compares identity by id alone and content by full data-class equality. The mapping
 * function unpacks an action triple into the three action slots and leaves fetchedMoreInfo at its
 * default of false.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.colorRes
import com.calberio.core.data.transport.iconRes
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.type.StringResource

data class PointOfInterest(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override var fetchedMoreInfo: Boolean = false,

    override val description: String?,

    val name: String,
    val category: Place.PointOfInterest.Category,
    val subCategory: Place.PointOfInterest.Category,
    val city: String?,
    val address: String?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.HasPoi {
    override val iconRes
        get() = poi.iconRes

    override val colorRes
        get() = poi.colorRes

    /**
     * Nulls become empty strings before address and city are joined with one space, so address
     * "Main St" with a null city gives "Main St " and both null give a single space.
     */
    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(
            iconRes,
            colorRes,
            // Sub-category label, or the generic places title when it has none
            subCategory.label?.let { StringResource(it) } ?: StringResource(R.string.poi_places),
            null,
            name,
            listOf(address.orEmpty(), city.orEmpty()).joinToString(" "),
            distance,
            description,
            emptyList()
        )

    override val poi: PointOfInterestSubCategory
        get() = subCategory.id

    /**
     * Identity for list diffing: two entries with the same id count as the same row even when
     * their other fields differ.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is PointOfInterest && this.id == newItem.id
    }

    /**
     * Data-class equality covers every constructor property, including the mutable fetchedMoreInfo
     * flag, so flipping that flag alone makes the content differ.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return newItem is PointOfInterest && this == newItem
    }
}

/**
 * actions.first becomes the primary action, second the secondary list and third the info action.
 */
fun Place.PointOfInterest.toPointOfInterest(
    distance: Int,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
) =
    PointOfInterest(
        id = id,
        latLng = latLng,
        distance = distance,
        name = name,
        primaryAction = actions.first,
        secondaryActions = actions.second,
        infoAction = actions.third,
        category = category,
        subCategory = subCategory,
        description = description,
        address = address,
        city = city,
        categories = categories
    )
