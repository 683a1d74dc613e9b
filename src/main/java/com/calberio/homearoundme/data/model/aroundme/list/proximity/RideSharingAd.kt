package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.type.StringResource

/** A ride sharing ad of the around-me list: its driver's photo ([imageUrl]) is the row's icon. */
data class RideSharingAd(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val imageUrl: String?,
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem() {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.aroundme_category_ride_sharing), null,
            name, null, distance, description
        )
}

/** The row of an ad: its driver ([Place.RideSharingAd.description]) and photo, its trip and departure in the detail. */
fun Place.RideSharingAd.toRideSharingAd(distance: Int, categories: List<ProximityFilters.Category>) =
    RideSharingAd(id, distance, latLng, name, categories, listOfNotNull(description, departureTime).joinToString(" · "), imageUrl)
