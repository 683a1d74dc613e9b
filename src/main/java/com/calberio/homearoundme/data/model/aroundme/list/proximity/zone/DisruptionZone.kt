package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import android.content.res.Resources
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.proximity.api.ProximityZoneResponse
import com.`is`.android.sharedextensions.toColorOrNull

/** A disrupted area: its outline is drawn on the map, its marker sits at [latLng]. */
data class DisruptionZone(
    override val id: String,
    override val latLng: LatLng,
    val name: String,
    override val description: String?,
    val color: Int,
    val outlines: List<List<LatLng>>,
    override val categories: List<ProximityFilters.Category>,
    override val distance: Int = 0,
    override var fetchedMoreInfo: Boolean = false
) : DisruptionPlace() {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.home_warning_background
    override val detailInfo
        get() = DetailViewInfo(iconRes, colorRes, StringResource(R.string.disruption_zone), null, name, null, distance, description)

    override fun getShapes(): List<ZoneShape> = outlines.map { ZoneShape.Polygon(it, color) }
    override fun isTheSameAs(newItem: ListItem) = newItem is DisruptionZone && newItem.id == id
    override fun hasTheSameContentAs(newItem: ListItem) = newItem == this
}

/**
 * The list row of an area of the proximity answer; its categories are those of the filters that
 * show disruptions. A kind of area with no row throws IllegalArgumentException.
 */
fun ProximityZoneResponse.toZoneItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    filters: List<ProximityFilters>,
): ZoneItem = when (kind) {
    "DISRUPTION" -> DisruptionZone(
        id, LatLng(lat, lng), name, description,
        color?.toColorOrNull() ?: resources.getColor(R.color.home_warning_background, null),
        polygons.map { ring -> ring.map { LatLng(it[0], it[1]) } },
        filters.filter { filter -> filter.types.any { it is ProximityFilters.Type.DisruptionPlace } }.map { it.category }
    )
    else -> throw IllegalArgumentException("No list row for zone $kind $id")
}
